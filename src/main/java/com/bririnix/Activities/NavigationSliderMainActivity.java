/*
 * Builds the main screen's slider menu from a position table chosen by the account's user type,
 * payment setting and labels. It routes each entry either to a fragment in frame_container or to
 * openEntry, which the grid menu calls too. onCreate reads the table by reflection into two
 * parallel arrays, entry names and titles, which the click listener and handleIntent index by
 * position. GPS fixes pass through yourDesiredMethod into AllUserData and out on EventBus. The
 * static timers and handlers outlive any one instance and are torn down only in onDestroy.
 */
package com.bririnix.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.bririnix.asynctasks.SendFeedbackTask;
import com.bririnix.db.NotificationsTableAdapter;
import com.bririnix.delivery.R;
import com.bririnix.fragments.DeliveryFragment;
import com.bririnix.fragments.DeliveryMenu;
import com.bririnix.fragments.Ordernow;
import com.bririnix.fragments.TrackMyDeliveryFragment;
import com.bririnix.interfa.CallService;
import com.bririnix.locationtracking.LocationEvent;
import com.bririnix.navigationslider.MenuCons;
import com.bririnix.navigationslider.MenuConsForCustomer;
import com.bririnix.navigationslider.MenuConsForDeliveryBoyForAll;
import com.bririnix.navigationslider.MenuConsForDeliveryBoyOnlyPayment;
import com.bririnix.navigationslider.MenuConsForDeliveryBoyPaymentWithCal;
import com.bririnix.navigationslider.MenuConsForDeliveryBoyPaymentWithOrder;
import com.bririnix.navigationslider.MenuConsForDeliveryBoyWithoutPaymentWithAll;
import com.bririnix.navigationslider.MenuConsForDeliveryWithDefault;
import com.bririnix.navigationslider.MenuConsForDeliverywithoutPaymentWithCal;
import com.bririnix.navigationslider.MenuConsForDeliverywithoutPaymentWithOrder;
import com.bririnix.navigationslider.MenuConsForRestaurant;
import com.bririnix.navigationslider.MenuConsForRestaurant1;
import com.bririnix.navigationslider.SlideLeftArrayAdapter;
import com.bririnix.util.AllUserData;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.Timer;

/**
 * The main screen with the left slider menu. The menu's rows follow the MenuCons position table
 * of the account's branch (the one SlideLeftArrayAdapter draws), each row titled from the
 * account's labels. An entry opens its fragment here or its screen on top. It also keeps
 * AllUserData.CurrentMyLocation from the LocationManager, posting a LocationEvent per fix, and
 * owns the timers and handlers DeliveryFragment runs its refresh and offline-sync loops on.
 */
public class NavigationSliderMainActivity extends AppCompatActivity implements CallService {
    /**
     * Unread message count, refreshed in onResume just before the menu adapter is rebuilt.
     */
    public static int mNotifCount;
    /**
     * Static so the loops scheduled on them survive fragment changes; null means that loop is not
     * set up.
     */
    public static Timer timer, timer1;
    public static Handler Myorderhandler, handler1;

    DrawerLayout drawerLayout;
    ListView drawerList;
    ActionBarDrawerToggle drawerToggle;
    /** The menu entries by position: the field names of the branch's MenuCons table. */
    String[] menuEntries;
    String[] menuTitles;
    LocationManager locationManager;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            yourDesiredMethod(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_slider_main);
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerList = findViewById(R.id.list_slidermenu);

        // The field values are the positions. Each public int field of the table must hold a
        // distinct value from 0 to the field count minus one; otherwise an entry stays null or the
        // index falls out of range.
        Class<?> table = menuTable();
        int size = table.getFields().length;
        menuEntries = new String[size];
        menuTitles = new String[size];
        for (Field field : table.getFields()) {
            try {
                menuEntries[field.getInt(null)] = field.getName();
                // Titles come from the account's labels, so an entry whose label is "" gets a
                // blank title, and handleIntent skips such rows when it picks the first entry.
                menuTitles[field.getInt(null)] = menuTitle(field.getName());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        // The clicked position indexes both arrays; this works because the adapter is built from
        // menuTitles in the same order.
        drawerList.setOnItemClickListener((parent, view, position, id) -> {
            drawerLayout.closeDrawer(drawerList);
            displayView(menuEntries[position], menuTitles[position]);
        });

        // The toggle drives the up button; onPostCreate, onConfigurationChanged and
        // onOptionsItemSelected all forward to it.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open_menu, R.string.close_menu);
        drawerLayout.addDrawerListener(drawerToggle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // DeliveryFragment's offline-sync loop is scheduled only when these exist.
        if (timer1 == null) {
            // Created on the main thread, so the handler posts back to it, and the timer thread is
            // a daemon; both are made only while timer1 is null, so a later instance reuses them.
            handler1 = new Handler();
            timer1 = new Timer(true);
        }
        // Location starts before handleIntent so the first fragment can find a last known fix
        // already in AllUserData.
        startLocationUpdates();
        // On re-creation the fragment manager restores the fragment that was shown, so the default
        // first entry opens only on a fresh start.
        handleIntent(getIntent(), savedInstanceState == null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so onBackPressed and the Order_Now entry read the new extras.
        setIntent(intent);
        handleIntent(intent, true);
    }

    /**
     * Messages are counted unread each time the screen shows, and the menu is drawn again with
     * that count.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Any database failure keeps the previous count, and the menu is still drawn.
        try {
            NotificationsTableAdapter notifDBA = new NotificationsTableAdapter(this);
            notifDBA.open();
            Cursor unread = notifDBA.fetchDeviceByReadStatus();
            mNotifCount = unread.getCount();
            unread.close();
            notifDBA.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new adapter is built each time so the rows pick up the fresh count.
        drawerList.setAdapter(new SlideLeftArrayAdapter(this, menuTitles));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the toggle's icon in line with the drawer state restored after onCreate.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle takes the home button to open or close the drawer; other items get the
        // default handling.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(drawerList)) {
            drawerLayout.closeDrawer(drawerList);
        } else if (getIntent().getStringExtra("menuTag") != null) {
            // An entry a grid tile opened here returns to the grid, this screen staying below it.
            getIntent().removeExtra("menuTag");
            // The extra is removed first, so the next back press on this screen leaves normally
            // instead of opening the grid again.
            startActivity(new Intent(this, GridMenuActivity.class));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (locationManager != null) {
            // Stops the GPS fixes sent to this activity's listener.
            locationManager.removeUpdates(locationListener);
        }
        // The refresh and offline-sync loops end with the main screen.
        if (timer != null) {
            // Each timer is cancelled together with its handler's pending posts, and the field is
            // set to null so the next main screen starts afresh; Myorderhandler must be set
            // whenever timer is.
            timer.cancel();
            Myorderhandler.removeCallbacksAndMessages(null);
            timer = null;
        }
        if (timer1 != null) {
            timer1.cancel();
            handler1.removeCallbacksAndMessages(null);
            timer1 = null;
        }
        super.onDestroy();
    }

    /** Each location fix becomes the current location, and DeliveryFragment hears of it on EventBus. */
    @Override
    public void yourDesiredMethod(Location location) {
        // The previous fix moves to LastMyLocation before the new one replaces it; on the first
        // update that is the seeded last known fix, or null.
        AllUserData.LastMyLocation = AllUserData.CurrentMyLocation;
        AllUserData.CurrentMyLocation = location;
        // The event carries no data; subscribers read AllUserData.CurrentMyLocation.
        EventBus.getDefault().post(new LocationEvent());
    }

    private void startLocationUpdates() {
        // No permission is requested here; without it the screen runs with no fixes, and
        // CurrentMyLocation keeps any earlier value.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        try {
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            // Seeds the current location with the last GPS fix so readers have a value before the
            // first update.
            Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last != null) {
                AllUserData.CurrentMyLocation = last;
            }
            // The minimum time comes from the account setting in milliseconds; a distance of 0
            // means every fix is reported, however small the move.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    AllUserData.deliveryBoyLocUpdateFastestIntervalMillis, 0, locationListener);
        } catch (Exception e) {
            // A failure, such as a missing GPS provider, leaves updates off without stopping the
            // screen.
            e.printStackTrace();
        }
    }

    /**
     * What the screen opens with: an entry a grid tile asked for ("menuTag"), an order sent back by
     * the order screens ("Camefrom"), or else the account's first menu entry, then the grid menu
     * for accounts in grid-menu mode.
     */
    private void handleIntent(Intent intent, boolean fresh) {
        String intentFrom = intent.getStringExtra("intentfrom");
        if ("messageview".equals(intentFrom)) {
            // Set for any intent marked as coming from the message view, whatever else it carries.
            AllUserData.MessageNotification = "MessageNotification";
        }
        // menuTag wins over Camefrom, and both win over the default; a grid tile intent with
        // menuTag "Calender" opens the calendar screen over this one.
        if (intent.getStringExtra("menuTag") != null) {
            displayView(intent.getStringExtra("menuTag"), intent.getStringExtra("menuName"));
        } else if (intent.getStringExtra("Camefrom") != null) {
            showOrderNow(intent.getExtras());
        } else if (fresh) {
            // The first row with a title that is not a divider opens; a table whose row 0 is a
            // header titled "" opens row 1.
            for (int position = 0; position < menuEntries.length; position++) {
                if (!menuTitles[position].isEmpty() && !menuEntries[position].startsWith("DIVIDER")) {
                    displayView(menuEntries[position], menuTitles[position]);
                    break;
                }
            }
            // The grid opens on top only when the account uses grid mode and the intent named
            // where it came from.
            if (AllUserData.gridMenu.equalsIgnoreCase("true") && intentFrom != null) {
                startActivity(new Intent(this, GridMenuActivity.class));
            }
        }
    }

    /** The position table that SlideLeftArrayAdapter draws for this account. */
    static Class<?> menuTable() {
        int legsType = AllUserData.deliveryVendorLegsType;
        // userType "21" with legs type 2 or 1 picks a restaurant table; any other legs type falls
        // through to the generic MenuCons at the end.
        if (AllUserData.userType.equals("21") && legsType == 2) {
            return MenuConsForRestaurant.class;
        } else if (AllUserData.userType.equals("21") && legsType == 1) {
            return MenuConsForRestaurant1.class;
        } else if (AllUserData.userType.equals("2")) {
            return MenuConsForCustomer.class;
        } else if (AllUserData.userType.equals("22")) {
            // A feature counts as on when its label is non-empty.
            boolean calendar = !AllUserData.labelmenuDBCalendar.equals("");
            boolean orderNow = !AllUserData.labelmenuDBOrderNow.equals("");
            // Payment "TRUE" with a calendar label and no order-now label gives
            // MenuConsForDeliveryBoyPaymentWithCal.
            if (AllUserData.Payment.equalsIgnoreCase("true")) {
                return calendar && orderNow ? MenuConsForDeliveryBoyForAll.class
                        : calendar ? MenuConsForDeliveryBoyPaymentWithCal.class
                        : orderNow ? MenuConsForDeliveryBoyPaymentWithOrder.class
                        : MenuConsForDeliveryBoyOnlyPayment.class;
            } else if (AllUserData.Payment.equalsIgnoreCase("false")) {
                return calendar && orderNow ? MenuConsForDeliveryBoyWithoutPaymentWithAll.class
                        : calendar ? MenuConsForDeliverywithoutPaymentWithCal.class
                        : orderNow ? MenuConsForDeliverywithoutPaymentWithOrder.class
                        : MenuConsForDeliveryWithDefault.class;
            }
            // A Payment value that is neither true nor false, in any letter case, falls back to
            // the default executive table.
            return MenuConsForDeliveryWithDefault.class;
        }
        return MenuCons.class;
    }

    /** A menu entry's title: the account's label for it, a fixed name, or "" for header and divider rows. */
    private String menuTitle(String entry) {
        // Executives and other accounts use separate labels for the two order entries.
        boolean executive = AllUserData.userType.equals("22");
        switch (entry) {
            case "TRACK_DELIVERY":
                return getString(R.string.menu_track_delivery);
            case "DELIVERY":
                return AllUserData.labelmenuDBmyOrders;
            case "Optimize_route":
                return AllUserData.labelmenuDBOptimizeRoute;
            case "Show_route":
                return AllUserData.labelmenuDBCustomersNearby;
            case "Estimate":
                return AllUserData.labelmenuEstimate;
            case "Attendance":
                return AllUserData.labelCaptureAttendance;
            case "Collections":
                return AllUserData.labelmenuMyCollections;
            case "Recommendation":
                return getString(R.string.menu_recommendation);
            case "Confirm_Payment":
                return AllUserData.labelmenuDBPaymentCollect;
            case "Calender":
                return AllUserData.labelmenuDBCalendar;
            case "Order_Now":
                // With userType "22" this shows labelmenuDBOrderNow; any other type shows
                // labelmenuOrderNow.
                return executive ? AllUserData.labelmenuDBOrderNow : AllUserData.labelmenuOrderNow;
            case "Order_later":
                return executive ? AllUserData.labelmenuDBOrderLater : AllUserData.labelmenuOrderLater;
            case "Order_Bulk":
                return AllUserData.labelmenuBulkOrders;
            case "PROCESS_NEXT_LEG_ORDER":
                return getString(R.string.menu_next_leg);
            case "Locate_deliveries":
                return AllUserData.labelmenuLocateOrders;
            case "Delivery_summary":
                return AllUserData.labelmenuOrderSummary;
            case "Delivery_history":
                return AllUserData.labelmenuDateRangeOrders;
            case "Online_Delivery_boys":
                return AllUserData.labelmenuMyDeliveryBoys;
            case "MESSAGES":
                return getString(R.string.menu_messages);
            case "SHARE_SCREEN":
                return getString(R.string.menu_share);
            case "RATE_US_SCREEN":
                return getString(R.string.menu_rate_us);
            case "FEEDBACK_SCREEN":
                return getString(R.string.menu_feedback);
            case "HELP_SCREEN":
                return getString(R.string.menu_help);
            case "FAQ_SCREEN":
                return getString(R.string.menu_faq);
            case "ABOUT_SCREEN":
                return getString(R.string.menu_about);
            default:
                // Any name not listed, such as a header or a DIVIDER field, gets "", which the
                // first-entry search skips.
                return "";
        }
    }

    /**
     * Opens a menu entry by its MenuCons name: its fragment here (DELIVERY, the executive's
     * DeliveryFragment; a vendor's Order_Now) or its screen or dialog on top.
     */
    void displayView(String entry, String title) {
        // Screens and dialogs are tried first; only the entries openEntry declines are shown here
        // as fragments.
        if (openEntry(this, entry)) {
            return;
        }
        switch (entry) {
            case "TRACK_DELIVERY":
            case "Locate_deliveries":
                showFragment(new TrackMyDeliveryFragment(), title);
                break;
            case "DELIVERY":
                // The shared flag is set to 1 before the fragment is built.
                AllUserData.LoadFragment = 1;
                showFragment(new DeliveryFragment(), title);
                break;
            case "Order_Now":
                // Only accounts other than executives reach this case, because openEntry declines
                // their Order_Now; the current intent's extras become the fragment's arguments.
                showOrderNow(getIntent().getExtras());
                break;
            default:
                // Other names, headers and dividers included, do nothing.
                break;
        }
    }

    /**
     * Opens an entry that is a screen or a dialog over the given screen (the grid menu's tiles
     * too); false for the entries the main screen shows itself.
     */
    static boolean openEntry(Activity activity, String entry) {
        switch (entry) {
            case "MESSAGES":
                activity.startActivity(new Intent(activity, NotificationMessagesActivity.class));
                break;
            case "Confirm_Payment":
                activity.startActivity(new Intent(activity, ConfirmPayment.class));
                break;
            case "Order_Bulk":
                activity.startActivity(new Intent(activity, Bulkorders.class));
                break;
            case "Online_Delivery_boys":
                activity.startActivity(new Intent(activity, MyDeliveryBoylist.class));
                break;
            case "Attendance":
                DeliveryMenu.markAttendance(activity);
                break;
            case "Optimize_route":
                DeliveryMenu.showRoute(activity, true);
                break;
            case "Show_route":
                DeliveryMenu.showRoute(activity, false);
                break;
            case "SHARE_SCREEN":
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_text));
                activity.startActivity(Intent.createChooser(share, activity.getString(R.string.menu_share)));
                break;
            case "RATE_US_SCREEN":
                rateUs(activity);
                break;
            case "FEEDBACK_SCREEN":
                feedbackDialog(activity);
                break;
            case "HELP_SCREEN":
                infoDialog(activity, R.string.menu_help, R.string.help_text);
                break;
            case "FAQ_SCREEN":
                infoDialog(activity, R.string.menu_faq, R.string.faq_text);
                break;
            case "ABOUT_SCREEN":
                infoDialog(activity, R.string.menu_about, R.string.about_text);
                break;
            case "Order_Now":
                // An executive's Order_Now opens ActivityOrderNow; for any other account, false
                // hands it back to displayView.
                if (!AllUserData.userType.equals("22")) return false;
                activity.startActivity(new Intent(activity, ActivityOrderNow.class));
                break;
            case "Order_later":
                activity.startActivity(new Intent(activity, Orderlater.class));
                break;
            case "PROCESS_NEXT_LEG_ORDER":
                activity.startActivity(new Intent(activity, ProcessNextLegOrder.class));
                break;
            case "Delivery_summary":
                activity.startActivity(new Intent(activity, DeliverySummary.class));
                break;
            case "Delivery_history":
                activity.startActivity(new Intent(activity, DeliveryHistory.class));
                break;
            case "Collections":
                // Collections reuses the history screen and is told apart by the camefrom extra.
                activity.startActivity(new Intent(activity, DeliveryHistory.class).putExtra("camefrom", "Collections"));
                break;
            case "Estimate":
                activity.startActivity(new Intent(activity, EstimateActivity.class));
                break;
            case "Calender":
                activity.startActivity(new Intent(activity, CalenderActivity.class));
                break;
            case "Recommendation":
                activity.startActivity(new Intent(activity, RecommendationActivity.class));
                break;
            default:
                // Names not listed return false so the caller can handle them.
                return false;
        }
        // Every listed case that opened something ends here.
        return true;
    }

    /**
     * An order sent back here by the order screens (extra "Camefrom": Ordernow, Update,
     * UpdateStatus, Progress to next leg) opens in the Ordernow fragment, with these extras as its
     * arguments; so does a vendor's Order_Now entry.
     */
    private void showOrderNow(Bundle arguments) {
        Ordernow ordernow = new Ordernow();
        // A null bundle leaves the fragment with no arguments.
        ordernow.setArguments(arguments);
        showFragment(ordernow, AllUserData.labelmenuOrderNow);
    }

    private void showFragment(Fragment fragment, String title) {
        // replace keeps one fragment in frame_container, and with no back stack the back button
        // never returns to the previous entry.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
        setTitle(title);
    }

    /** The store page, when the server allows rating for this account (login_prefs can_show_rate_dialog). */
    private static void rateUs(Activity activity) {
        // A missing preference counts as allowed.
        if (!activity.getSharedPreferences(SplashScreen.loginPrefName, MODE_PRIVATE).getBoolean("can_show_rate_dialog", true)) {
            Toast.makeText(activity, R.string.rating_off, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Opens the store app through its market link; when no app can handle that, the web
            // page opens instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    /** A comment box; Send posts the comment to rest/user/feedback. */
    private static void feedbackDialog(Activity activity) {
        final EditText comment = new EditText(activity);
        comment.setHint(R.string.feedback_hint);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.menu_feedback)
                .setView(comment)
                .setPositiveButton(R.string.start_send, (dialog, which) -> {
                    // A blank or whitespace-only comment sends nothing, though the dialog still
                    // closes.
                    if (!comment.getText().toString().trim().isEmpty()) {
                        new SendFeedbackTask(activity, comment.getText().toString().trim()).execute();
                        // The toast shows as soon as the task starts, before any reply.
                        Toast.makeText(activity, R.string.feedback_sent, Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(R.string.start_cancel, null)
                .show();
    }

    private static void infoDialog(Activity activity, int title, int text) {
        // Static so openEntry can show it over any screen.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(text).setPositiveButton(R.string.start_ok, null).show();
    }
}
