// Plain stand-in for the outside beacon and place SDK (not the real one), used so the project's code runs.
package com.ralrelix.android;

import java.util.HashMap;
import java.util.Map;

public class Attributes {
    private final Map<String, String> values;

    public Attributes(Map<String, String> values) {
        this.values = new HashMap<>(values);
    }

    public String getValue(String key) {
        return values.get(key);
    }
}
