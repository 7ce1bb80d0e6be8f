/*
 * Permission arrays grouped by feature, with check methods that pass a set to
 * Utility.hasPermissions. That returns false at the first permission not granted, so each check is
 * true only when the whole set is granted.
 */
package com.bririnix.util;

import android.Manifest;
import android.content.Context;
import android.os.Build;

/**
 * The permission sets the screens request, and checks for them.
 */
public class PermissionUtils {

    /**
     * Chosen once, when the class loads: below Android 10 (Q), READ_PHONE_STATE is requested too.
     */
    public static String[] checkLocation_permissions = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
            ? new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_PHONE_STATE}
            : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static String[] calender_Permissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    public static String[] call_Permissions = {Manifest.permission.CALL_PHONE};
    // a recommendation's call, and what OutGoingCallReceiver needs to see it
    public static String[] callTracking_permissions = {Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.PROCESS_OUTGOING_CALLS};
    public static String[] contacts_permissions = {Manifest.permission.READ_CONTACTS};
    public static String[] storage_permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * The media-images permission, as the _33 name says, plus the camera.
     */
    public static String[] storage_permissions_33 = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA};
    public static String[] camera_permissions_34 = {Manifest.permission.CAMERA};

    /**
     * Checks the whole _33 set, not just one permission.
     */
    public static boolean checkPermissionFor_33(Context context) {
        return Utility.hasPermissions(context, storage_permissions_33);
    }

    public static boolean checkPermissionForBelow_33(Context context) {
        return Utility.hasPermissions(context, storage_permissions);
    }

    public static boolean checkOdoPermissionFor_34(Context context) {
        return Utility.hasPermissions(context, camera_permissions_34);
    }
}
