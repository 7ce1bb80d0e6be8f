package com.bririnix.locationtracking;

/**
 * Posted on EventBus (on the main thread) for each new location fix; the fix itself is in
 * AllUserData.CurrentMyLocation.
 */
public class LocationEvent {
}
