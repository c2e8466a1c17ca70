// Plain stand-in for the outside Kontakt SDK (not the real one), used so the project's code runs.
package com.kontakt.sdk.android.ble.manager;

import com.kontakt.sdk.android.ble.connection.OnServiceReadyListener;
import com.kontakt.sdk.android.ble.manager.configuration.FiltersConfigurator;
import com.kontakt.sdk.android.ble.manager.listeners.EddystoneListener;
import com.kontakt.sdk.android.common.profile.IEddystoneDevice;
import com.kontakt.sdk.android.common.profile.IEddystoneNamespace;
import java.util.ArrayList;
import java.util.List;

public class ProximityManager {
    private static final List<ProximityManager> MANAGERS = new ArrayList<>();

    private final FiltersConfigurator filters = new FiltersConfigurator();
    private EddystoneListener eddystoneListener;
    private boolean connected;
    private boolean scanning;

    ProximityManager() {
        synchronized (MANAGERS) {
            MANAGERS.add(this);
        }
    }

    public void setEddystoneListener(EddystoneListener listener) {
        eddystoneListener = listener;
    }

    public FiltersConfigurator filters() {
        return filters;
    }

    /** The stand-in's service is ready at once. */
    public void connect(OnServiceReadyListener listener) {
        connected = true;
        listener.onServiceReady();
    }

    public void startScanning() {
        scanning = true;
    }

    public void stopScanning() {
        scanning = false;
    }

    public void disconnect() {
        scanning = false;
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isScanning() {
        return scanning;
    }

    /** Hands a discovered Eddystone to the listener of every ProximityManager that is scanning. */
    public static void deliverEddystone(IEddystoneDevice eddystone, IEddystoneNamespace namespace) {
        List<EddystoneListener> targets = new ArrayList<>();
        synchronized (MANAGERS) {
            for (ProximityManager m : MANAGERS) {
                if (m.scanning && m.eddystoneListener != null) {
                    targets.add(m.eddystoneListener);
                }
            }
        }
        for (EddystoneListener l : targets) {
            l.onEddystoneDiscovered(eddystone, namespace);
        }
    }
}
