// Plain stand-in for the outside beacon and place SDK (not the real one), used so the project's code runs.
package com.ralrelix.android;

public class Place {
    private final String name;
    private final Attributes attributes;

    public Place(String name, Attributes attributes) {
        this.name = name;
        this.attributes = attributes;
    }

    public String getName() {
        return name;
    }

    public Attributes getAttributes() {
        return attributes;
    }
}
