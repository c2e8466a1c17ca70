// Plain stand-in for the outside beacon and place SDK (not the real one), used so the project's code runs.
package com.ralrelix.android;

import java.util.ArrayList;
import java.util.List;

public class BeaconManager {
    private static final List<BeaconManager> MANAGERS = new ArrayList<>();

    private final List<BeaconEventListener> listeners = new ArrayList<>();
    private boolean listening;

    public BeaconManager() {
        synchronized (MANAGERS) {
            MANAGERS.add(this);
        }
    }

    public void addListener(BeaconEventListener listener) {
        listeners.add(listener);
    }

    public void startListening() {
        listening = true;
    }

    public void stopListening() {
        listening = false;
    }

    public boolean isListening() {
        return listening;
    }

    /** Hands a sighting to the listeners of every BeaconManager that is listening. */
    public static void deliverSighting(BeaconSighting sighting) {
        List<BeaconEventListener> targets = new ArrayList<>();
        synchronized (MANAGERS) {
            for (BeaconManager m : MANAGERS) {
                if (m.listening) {
                    targets.addAll(m.listeners);
                }
            }
        }
        for (BeaconEventListener l : targets) {
            l.onBeaconSighting(sighting);
        }
    }
}
