package com.bririnix.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.bririnix.delivery.CommonValues;
import com.bririnix.model.ServicePojo;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helpers shared by the screens: network, keyboard, permissions, battery, dates, offline queue
 * keys, the estimate cart and photo processing.
 */
public class Utility {
    private static final String DOB_FORMAT = "dd-MM-yyyy";

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static int getBatteryPercentage(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? 0 : level * 100 / scale;
    }

    /**
     * The value under which an offline request was queued, read from RequestParams.toString()
     * ("k=v&k2=v2"): the otp for a payment, orderid + operation for a status change, orderid +
     * actionDate for a file or image upload, else the orderid.
     */
    public static String getOfflineOrderID(String requestParams, String kind) {
        if ("payment".equals(kind)) {
            return paramValue(requestParams, "otp");
        }
        if ("updateStatus".equals(kind)) {
            return paramValue(requestParams, "orderid") + paramValue(requestParams, "operation");
        }
        if ("file".equals(kind) || "image".equals(kind)) {
            // with the time it was queued, so two uploads of one order are kept apart
            return paramValue(requestParams, "orderid") + paramValue(requestParams, "actionDate");
        }
        return paramValue(requestParams, "orderid");
    }

    public static String getOfflineOperation(String requestParams, String kind) {
        return paramValue(requestParams, "operation");
    }

    private static String paramValue(String requestParams, String key) {
        for (String pair : requestParams.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && pair.substring(0, equals).trim().equals(key)) {
                return pair.substring(equals + 1);
            }
        }
        return "";
    }

    /**
     * Queues a post for DeliveryFragment's offline replay, as the other queues are kept: in memory,
     * and in the "offlineData" preferences under key with its step in the sequence.
     */
    public static <T> void queueOffline(Context context, List<T> queue, List<T> saved, String key, T entry) {
        saved.clear();
        queue.add(entry);
        saved.add(entry);
        SharedPreferences.Editor editor = context.getSharedPreferences("offlineData", Context.MODE_PRIVATE).edit();
        editor.putString(key, new Gson().toJson(saved));
        CommonValues.SEQUENCE_DETAILS += key;
        editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
        editor.apply();
    }

    /** Clears the estimate cart and the order text built from it. */
    public static void reset_EstimationData(String orderdetailsData, EditText orderdetailsdialog) {
        CommonValues.AddToCard_servicePojo = new ArrayList<>();
        CommonValues.Defaulted_servicePojo = new ArrayList<>();
        CommonValues.AddDefaulted_servicePojo = new ArrayList<>();
        CommonValues.TotalCost = 0;
        CommonValues.isEstimateDataClear = false;
        ConstantData.Details = "";
        ConstantData.orderDetailsForApi = "";
        AllUserData.OrderDetails = "";
        AllUserData.isEstimated = false;
        if (orderdetailsdialog != null) {
            orderdetailsdialog.setText("");
        }
    }

    /** Writes the estimate cart as order text and its total into the amount field. */
    public static void setEstimationDataToDetails(EditText etAmount) {
        if (CommonValues.AddToCard_servicePojo == null || CommonValues.AddToCard_servicePojo.isEmpty()) {
            return;
        }
        StringBuilder details = new StringBuilder();
        for (ServicePojo pojo : CommonValues.AddToCard_servicePojo) {
            if (details.length() > 0) {
                details.append(" | \n\n");
            }
            details.append(pojo.getServiceName());
        }
        ConstantData.orderDetailsForApi = details.toString();
        ConstantData.Details = ConstantData.orderDetailsForApi;
        if (etAmount != null) {
            etAmount.setText(String.valueOf(CommonValues.TotalCost));
        }
    }

    private static long parse(String pattern, String text) {
        try {
            Date date = new SimpleDateFormat(pattern, Locale.US).parse(text.trim());
            return date == null ? 0L : date.getTime();
        } catch (ParseException | NullPointerException e) {
            return 0L;
        }
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /** "MM-dd-yyyy H:m" from the custom form's date and time pickers. */
    public static long ConverStringToLong(String dateValue) {
        return parse("MM-dd-yyyy H:m", dateValue);
    }

    public static String DisplyDate(long millis) {
        return format("dd MMM yyyy hh:mm a", millis);
    }

    public static String PostDate(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    public static String ConvertMilliSecondsToFormattedDateWithYear(String millis) {
        return format("HH:mm MMM-dd-yyyy", Long.parseLong(millis.trim()));
    }

    /** "d-M-yyyy" from a date picker to the display date. */
    public static String dobConvert(String date) {
        long millis = parse("d-M-yyyy", date);
        return millis == 0L ? date : format(DOB_FORMAT, millis);
    }

    public static String DateFromAge(int age) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -age);
        return format(DOB_FORMAT, calendar.getTimeInMillis());
    }

    /** The display date in ms; 0 when it is empty. */
    public static long DobConverStringToLong(String dob) {
        return parse(DOB_FORMAT, dob);
    }

    /** "<display date> HH:mm" of a slot in ms. */
    public static long slotDateConverStringToLong(String slot) {
        return parse(DOB_FORMAT + " H:mm", slot);
    }

    /** Stamps the current date and time on a copy of the photo. */
    public static Bitmap addText(Bitmap bitmap) {
        Bitmap stamped = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.YELLOW);
        paint.setTextSize(Math.max(12, stamped.getWidth() / 20));
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        new Canvas(stamped).drawText(format("dd-MM-yyyy HH:mm:ss", System.currentTimeMillis()), 10, stamped.getHeight() - 10, paint);
        return stamped;
    }

    /** Crops the photo to a centred square and scales it to size x size. */
    public static Bitmap crupAndScale(Bitmap source, int size) {
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        return Bitmap.createScaledBitmap(square, size, size, true);
    }
}
