// Plain stand-in for the outside Kontakt SDK (not the real one), used so the project's code runs.
package com.kontakt.sdk.android.ble.manager;

import android.content.Context;

public final class ProximityManagerFactory {
    private ProximityManagerFactory() {}

    public static ProximityManager create(Context context) {
        return new ProximityManager();
    }
}
