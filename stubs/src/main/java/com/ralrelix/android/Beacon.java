// Plain stand-in for the outside beacon and place SDK (not the real one), used so the project's code runs.
package com.ralrelix.android;

public class Beacon {
    private final String identifier;

    public Beacon(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
