// Plain stand-in for the outside Kontakt SDK (not the real one), used so the project's code runs.
package com.kontakt.sdk.android.ble.filter.eddystone;

public class EddystoneFilter {
    private final String namespace;

    EddystoneFilter(String namespace) {
        this.namespace = namespace;
    }

    public String getNamespace() {
        return namespace;
    }
}
