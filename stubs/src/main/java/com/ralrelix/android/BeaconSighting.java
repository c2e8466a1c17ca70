// Plain stand-in for the outside beacon and place SDK (not the real one), used so the project's code runs.
package com.ralrelix.android;

public class BeaconSighting {
    private final Beacon beacon;
    private final Integer rssi;
    private final long timeInMillis;

    public BeaconSighting(Beacon beacon, int rssi, long timeInMillis) {
        this.beacon = beacon;
        this.rssi = rssi;
        this.timeInMillis = timeInMillis;
    }

    public Beacon getBeacon() {
        return beacon;
    }

    public Integer getRSSI() {
        return rssi;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }
}
