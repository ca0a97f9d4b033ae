package com.zenremex.orange.jo2024.model.event;

import android.location.Location;

/**
 * Carries the newest device location to subscribers.
 */
public class LocationChangedEvent {
    private final Location location;

    public LocationChangedEvent(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
