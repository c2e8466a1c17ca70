// Plain stand-in for the outside Kontakt SDK (not the real one), used so the project's code runs.
package com.kontakt.sdk.android.ble.filter.eddystone;

public final class EddystoneFilters {
    private EddystoneFilters() {}

    public static EddystoneFilter newNamespaceFilter(String namespace) {
        return new EddystoneFilter(namespace);
    }
}
