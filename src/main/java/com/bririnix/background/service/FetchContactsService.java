/*
 * A started service, not a bound one, that loads the phone's contacts on its own thread.
 * readContacts walks the phone numbers sorted by display name and strips each number to digits and
 * "+". It skips empty or already-seen numbers. Only at the end does it replace SplashScreen's two
 * static lists, which stay index-aligned: the contact at i has the number at i.
 */
package com.bririnix.background.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.IBinder;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import androidx.core.content.ContextCompat;

import com.bririnix.Activities.SplashScreen;
import com.bririnix.friends.data.FriendsResponseData;

import java.util.ArrayList;

/**
 * Reads the phone's contacts (name and number, each number once) into SplashScreen.phoneContacts
 * and SplashScreen.phonenoList on a background thread, then stops. Without READ_CONTACTS it stops
 * at once.
 */
public class FetchContactsService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // stopSelf with the startId stops the service only if no later start request has
            // arrived. The lists are left as they were.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                readContacts();
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    void readContacts() {
        Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER},
                null, null, Phone.DISPLAY_NAME + " ASC");
        if (cursor == null) {
            return;
        }
        ArrayList<FriendsResponseData> contacts = new ArrayList<FriendsResponseData>();
        ArrayList<String> numbers = new ArrayList<String>();
        while (cursor.moveToNext()) {
            // String.valueOf turns a null number into "null", which the filter strips to "", so
            // the check below skips it. Example: "+91 98765-43210" becomes "+919876543210".
            String number = String.valueOf(cursor.getString(1)).replaceAll("[^0-9+]", "");
            // Rows arrive sorted by name, so the first name seen for a number is the one kept.
            if (!number.isEmpty() && !numbers.contains(number)) {
                FriendsResponseData contact = new FriendsResponseData();
                contact.setFrName(cursor.getString(0));
                contact.setFrPhone(number);
                contacts.add(contact);
                numbers.add(number);
            }
        }
        cursor.close();
        SplashScreen.phoneContacts = contacts;
        SplashScreen.phonenoList = numbers;
    }
}
