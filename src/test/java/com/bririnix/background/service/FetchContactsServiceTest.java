package com.bririnix.background.service;

import static com.bririnix.ServerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.provider.ContactsContract;

import com.bririnix.Activities.SplashScreen;
import com.bririnix.RowsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FetchContactsServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theContactsServiceReadsThePhonesContacts() {
        Robolectric.setupContentProvider(RowsProvider.class, ContactsContract.AUTHORITY);
        RowsProvider.rows.clear();
        RowsProvider.rows.add(Map.of(ContactsContract.Contacts.DISPLAY_NAME, "Asha", ContactsContract.CommonDataKinds.Phone.NUMBER, "+91 98000 01101"));
        RowsProvider.rows.add(Map.of(ContactsContract.Contacts.DISPLAY_NAME, "Ravi", ContactsContract.CommonDataKinds.Phone.NUMBER, "98000-01102"));
        RowsProvider.rows.add(Map.of(ContactsContract.Contacts.DISPLAY_NAME, "Asha work", ContactsContract.CommonDataKinds.Phone.NUMBER, "+919800001101"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        SplashScreen.phonenoList = null;
        Robolectric.buildService(FetchContactsService.class).create().startCommand(0, 1);
        waitFor(() -> SplashScreen.phonenoList != null);
        assertEquals(Arrays.asList("+919800001101", "9800001102"), SplashScreen.phonenoList);
        assertEquals("Ravi", SplashScreen.phoneContacts.get(1).getFrName());
    }
}
