// Plain stand-in for the outside beacon and place SDK (not the real one), used so the project's code runs.
package com.ralrelix.android;

public abstract class BeaconEventListener {
    public void onBeaconSighting(BeaconSighting sighting) {
    }
}
