// Plain stand-in for the outside beacon and place SDK (not the real one), used so the project's code runs.
package com.ralrelix.android;

import java.util.ArrayList;
import java.util.List;

public class PlaceManager {
    private static final PlaceManager INSTANCE = new PlaceManager();

    private final List<PlaceEventListener> listeners = new ArrayList<>();
    private boolean monitoring;

    private PlaceManager() {}

    public static PlaceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(PlaceEventListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeListener(PlaceEventListener listener) {
        listeners.remove(listener);
    }

    public void startMonitoring() {
        monitoring = true;
    }

    public void stopMonitoring() {
        monitoring = false;
    }

    public boolean isMonitoring() {
        return monitoring;
    }

    /** Hands a visit start to the registered listeners while monitoring. */
    public void deliverVisitStart(Visit visit) {
        for (PlaceEventListener l : targets()) {
            l.onVisitStart(visit);
        }
    }

    /** Hands a visit end to the registered listeners while monitoring. */
    public void deliverVisitEnd(Visit visit) {
        for (PlaceEventListener l : targets()) {
            l.onVisitEnd(visit);
        }
    }

    /** Hands a sighting made during the given visits to the registered listeners while monitoring. */
    public void deliverBeaconSighting(BeaconSighting sighting, List<Visit> visits) {
        for (PlaceEventListener l : targets()) {
            l.onBeaconSighting(sighting, visits);
        }
    }

    private synchronized List<PlaceEventListener> targets() {
        return monitoring ? new ArrayList<>(listeners) : new ArrayList<>();
    }
}
