// Plain stand-in for the outside Kontakt SDK (not the real one), used so the project's code runs.
package com.kontakt.sdk.android.ble.manager.listeners.simple;

import com.kontakt.sdk.android.ble.manager.listeners.EddystoneListener;
import com.kontakt.sdk.android.common.profile.IEddystoneDevice;
import com.kontakt.sdk.android.common.profile.IEddystoneNamespace;

public class SimpleEddystoneListener implements EddystoneListener {
    @Override
    public void onEddystoneDiscovered(IEddystoneDevice eddystone, IEddystoneNamespace namespace) {
    }
}
