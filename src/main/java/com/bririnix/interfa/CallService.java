/*
 * Declares one callback that receives an android.location.Location.
 */
package com.bririnix.interfa;

import android.location.Location;

public interface CallService {
    void yourDesiredMethod(Location location);
}
