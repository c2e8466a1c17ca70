// Plain stand-in for the outside Kontakt SDK (not the real one), used so the project's code runs.
package com.kontakt.sdk.android.ble.manager.listeners;

import com.kontakt.sdk.android.common.profile.IEddystoneDevice;
import com.kontakt.sdk.android.common.profile.IEddystoneNamespace;

public interface EddystoneListener {
    void onEddystoneDiscovered(IEddystoneDevice eddystone, IEddystoneNamespace namespace);
}
