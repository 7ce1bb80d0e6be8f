/*
 * Checks under Robolectric that the executive's calendar screen writes the device's order as a
 * calendar event and keeps the event id per order in the "Calender" preferences, so that a refresh
 * writes again without adding a second key. It also checks that the floating button leads to
 * Orderlater. The nested provider is registered under the calendar authority and records every
 * insert and update in one static list, which each test clears first; it answers every query with
 * a single calendar row of id 7. A second test repeats the first write under a French default
 * locale.
 */
package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.navigationslider.MenuConsForDeliverywithoutPaymentWithCal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The executive's calendar, opened from the main screen's menu, with the seeded executive-cal-device's order. */
@RunWith(RobolectricTestRunner.class)
public class CalenderActivityTest extends StartedApp {

    /** The device calendar, recording the events written to it; its one writable calendar has the id 7. */
    public static class Calendar extends ContentProvider {
        /**
         * Static, so both tests share it and each clears it before registering the provider;
         * inserts and updates both append, so the list grows by one per write of either kind.
         */
        static final List<ContentValues> events = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * The returned URI ends in the list's new size, so the first insert comes back with id 1
         * appended.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { events.add(values); return ContentUris.withAppendedId(uri, events.size()); }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { events.add(values); return 1; }
        /**
         * Every query yields one row with 7 in its first column, whatever the selection, which is
         * why the written event carries calendar_id 7.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor calendars = new MatrixCursor(p);
            calendars.addRow(new Object[]{7L});
            return calendars;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    }

    @Test
    public void calendarWritesTheOrdersAsEventsAndOpensOrderlater() throws Exception {
        Calendar.events.clear();
        // Registered under the calendar contract's authority so the screen's writes reach this
        // provider's list.
        Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
        // Both permissions are granted before the screen opens, because the first event is awaited
        // right after it opens.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        CalenderActivity screen = menu(main("executive-cal-device"), MenuConsForDeliverywithoutPaymentWithCal.Calender);
        // The write is awaited rather than asserted at once; exactly one event is expected for the
        // single seeded order.
        waitFor(() -> Calendar.events.size() == 1);
        assertEquals(1, CommonValues.arrayCalenderData.size());
        assertTrue(Calendar.events.get(0).getAsString("title").startsWith("Optilive 5006"));
        assertEquals(7L, (long) Calendar.events.get(0).getAsLong("calendar_id"));
        // Each order's event id is kept, so the next run updates instead of adding
        assertNotNull(screen.getSharedPreferences("Calender", 0).getString("5006", null));
        // Refresh writes again: two recorded writes while the preferences still hold one entry
        // show the order's key was reused.
        screen.findViewById(R.id.imageViewRefresh).performClick();
        waitFor(() -> Calendar.events.size() == 2);
        assertEquals(1, screen.getSharedPreferences("Calender", 0).getAll().size());

        screen.findViewById(R.id.fab).performClick();
        Intent later = shadowOf(screen).getNextStartedActivity();
        // Steps past other started activities until one targets Orderlater; running out yields
        // null, which the next assertion rejects.
        while (later != null && !Orderlater.class.getName().equals(later.getComponent() == null ? null : later.getComponent().getClassName())) {
            later = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull(later);
        assertTrue(screen.isFinishing());
    }

    /** On a French device the order's English month ("09:15 Dec-17") still parses, so its event is written. */
    @Test
    public void aFrenchDeviceStillWritesTheOrdersEvent() throws Exception {
        // The default locale is global to the JVM, so it is saved here and restored in finally to
        // keep later tests in their own locale.
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.FRENCH);
        try {
            Calendar.events.clear();
            Robolectric.setupContentProvider(Calendar.class, "com.android.calendar");
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
            menu(main("executive-cal-device"), MenuConsForDeliverywithoutPaymentWithCal.Calender);
            waitFor(() -> Calendar.events.size() == 1);
            assertTrue(Calendar.events.get(0).getAsString("title").startsWith("Optilive 5006"));
        } finally {
            Locale.setDefault(before);
        }
    }
}
