// Plain stand-in for the outside beacon and place SDK (not the real one), used so the project's code runs.
package com.ralrelix.android;

public class Visit {
    private final Place place;
    private final long arrivalTimeInMillis;
    private final long departureTimeInMillis;

    public Visit(Place place, long arrivalTimeInMillis, long departureTimeInMillis) {
        this.place = place;
        this.arrivalTimeInMillis = arrivalTimeInMillis;
        this.departureTimeInMillis = departureTimeInMillis;
    }

    public Place getPlace() {
        return place;
    }

    public long getArrivalTimeInMillis() {
        return arrivalTimeInMillis;
    }

    public long getDepartureTimeInMillis() {
        return departureTimeInMillis;
    }
}
