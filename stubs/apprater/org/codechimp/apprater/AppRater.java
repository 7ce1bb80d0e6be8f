/*
 * Stand-in for org.codechimp.apprater.AppRater (the "rate this app" prompt library), which no
 * package registry serves. Written from the app's calls in RecommendationFetchTask, with just
 * those members: each app_launched call counts a launch, and once enough days and launches have
 * passed since the first launch (or since "Later"), it asks the user to rate the app. A value of
 * -1 drops that condition; with both dropped (app_launched(context, -1, -1), used when the
 * account says not to ask) it never asks.
 */
package org.codechimp.apprater;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppRater {
    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    private static boolean dontRemindButtonVisible;
    private static boolean versionCodeCheckEnabled;

    /** Shows the "No, thanks" button, which stops the prompts for good. */
    public static void setDontRemindButtonVisible(boolean visible) {
        dontRemindButtonVisible = visible;
    }

    /** Starts the counts again when the app's version code changes. */
    public static void setVersionCodeCheckEnabled(boolean enabled) {
        versionCodeCheckEnabled = enabled;
    }

    public static void app_launched(Context context, int daysUntilPrompt, int launchesUntilPrompt) {
        app_launched(context, daysUntilPrompt, launchesUntilPrompt, daysUntilPrompt, launchesUntilPrompt);
    }

    /** After "Later", daysForRemind and launchesForRemind count from that moment instead. */
    public static void app_launched(Context context, int daysUntilPrompt, int launchesUntilPrompt, int daysForRemind, int launchesForRemind) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        long now = System.currentTimeMillis();
        int version = versionCode(context);
        if (versionCodeCheckEnabled && prefs.getInt("versioncode", version) != version) {
            prefs.edit().clear().commit();
        }
        SharedPreferences.Editor editor = prefs.edit().putInt("versioncode", version);
        long launches = prefs.getLong("launchcount", 0) + 1;
        long since = prefs.getLong("datefirstlaunch", now);
        editor.putLong("launchcount", launches).putLong("datefirstlaunch", since).commit();

        boolean reminded = prefs.getBoolean("remindlater", false);
        int days = reminded ? daysForRemind : daysUntilPrompt;
        int launchLimit = reminded ? launchesForRemind : launchesUntilPrompt;
        if (reminded) {
            since = prefs.getLong("dateremind", now);
            launches -= prefs.getLong("launchesatremind", 0);
        }
        boolean daysMet = days < 0 || now - since >= days * DAY_MS;
        boolean launchesMet = launchLimit < 0 || launches >= launchLimit;
        if ((days >= 0 || launchLimit >= 0) && daysMet && launchesMet) {
            showRateDialog(context, prefs);
        }
    }

    private static void showRateDialog(final Context context, final SharedPreferences prefs) {
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy using " + appName + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("dontshowagain", true).commit();
                        Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                        if (rate.resolveActivity(context.getPackageManager()) == null) {
                            rate.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                        }
                        context.startActivity(rate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("remindlater", true).putLong("dateremind", System.currentTimeMillis())
                                .putLong("launchesatremind", prefs.getLong("launchcount", 0)).commit();
                    }
                });
        if (dontRemindButtonVisible) {
            builder.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    prefs.edit().putBoolean("dontshowagain", true).commit();
                }
            });
        }
        builder.show();
    }

    private static int versionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
