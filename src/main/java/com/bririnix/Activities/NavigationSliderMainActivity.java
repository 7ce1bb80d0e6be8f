package com.bririnix.Activities;

import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;

/**
 * The main screen with the left slider menu.
 */
public class NavigationSliderMainActivity extends AppCompatActivity {
    public static int mNotifCount;
    public static Timer timer, timer1;
    public static Handler Myorderhandler, handler1;
}
