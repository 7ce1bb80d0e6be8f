package com.bririnix.locationtracking;

/**
 * EventBus event posted on the main thread when a new fix has been stored in
 * AllUserData.CurrentMyLocation; DeliveryFragment then reports the location.
 */
public class LocationEvent {
}
