/*
 * Process-wide static state that every screen reads and writes directly, with no locking or
 * accessors. String settings start as "" so that comparisons and concatenation never meet null,
 * until the account data fills them. DeliveryMenu, for example, reads token, deviceImeNo,
 * labelEntity and the two locations.
 */
package com.bririnix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;

import com.bririnix.data.Deliverycustomers;
import com.bririnix.delivery.BuildConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The account's configuration from the server's checkuser reply and the app's shared runtime state.
 */
public class AllUserData {

    // Server configuration flags, "true" or "false"
    public static String Payment = "";
    /**
     * Each flag is a string, so a check has to compare against the text "true".
     */
    public static String loginScreen = "";
    public static String listBasedPreLandingPage = "";
    public static String showAmount = "";
    public static String showComments = "";
    public static String showDetails = "";
    public static String showInvoiceNo = "";
    public static String showOrderType = "";
    public static String showPaymentMode = "";
    public static String showVendorData = "";
    public static String showBarcode = "";
    public static String showBatteryOptPopup = "";
    public static String showCF1 = "";
    public static String showCF2 = "";
    public static String showCF3 = "";
    public static String slotBooking = "";
    public static String statusChangeBySlider = "";
    public static String demographicsMandatory = "";
    public static String invoiceNoOptional = "";
    public static String is_assignExecs = "";
    public static String paymentModeAlt = "";
    public static String allowMobileInputPayment = "";
    public static String prepopulateEstimateData = "";
    public static String isNumberMasking = "";
    public static String dateTimeOnImage = "";
    public static String autoAddressChangeOnCameraPan = "";

    // Server configuration values
    public static String userType = "";
    public static String userID = "";
    /**
     * DeliveryMenu sends it both in the attendance query string and in the form body.
     */
    public static String token = "";
    public static String mobileno = "";
    public static String mobileNumber = "";
    public static String loginPIN = "";
    /**
     * Sent as the mobileorimeino parameter of attendance.
     */
    public static String deviceImeNo = "";
    public static String imageQuality = "";
    public static String imageUploadMode = "";
    public static String numImagesMax = "";
    public static String OrderworkStartHour = "";
    public static String OrderworkEndHour = "";
    public static String GenderValues = "";
    public static String GenderOrdinalsValues = "";
    public static String labelOrderStatusDropdownItems = "";
    public static String labelVendorOrderStatusDropdownItems = "";
    public static String customDataIcons = "";
    public static String labelCustomData = "";
    public static String labelOrderDocs = "";
    public static String labelOrderImages = "";
    public static String vendorLogoUrl = "";
    public static String vendorName = "";
    public static String deliveryBoyRefreshPriority = "";
    /**
     * Starts as the build's version name instead of "".
     */
    public static String version = BuildConfig.VERSION_NAME;
    public static String API_KEY = "";
    // Tags telling which of an order's two addresses is being captured or edited
    public static String firstAddress = "firstAddress";
    public static String secondAddress = "secondAddress";

    // Captions from the server; empty hides the field
    public static String labelAddInfo = "";
    public static String labelAmount = "";
    public static String labelBtnCreateOrder = "";
    public static String labelCF1 = "";
    public static String labelCF2 = "";
    public static String labelCF3 = "";
    public static String labelCF4 = "";
    public static String labelCF5 = "";
    public static String labelCF6 = "";
    public static String labelCaptureImage = "";
    public static String labelComments = "";
    public static String labelCustName = "";
    public static String labelCustPhone = "";
    public static String labelCustPrefDate = "";
    public static String labelDOB = "";
    public static String labelDetails = "";
    public static String labelDiscount = "";
    public static String labelEmail = "";
    public static String labelEntities = "";
    /**
     * Used in DeliveryMenu's "No active ..." toast when there are no stops to route.
     */
    public static String labelEntity = "";
    public static String labelEtd = "";
    public static String labelExec = "";
    public static String labelFeedback = "";
    public static String labelGender = "";
    public static String labelInvoiceNo = "";
    public static String labelNoDBOnline = "";
    public static String labelNumVisitsDone = "";
    public static String labelNumVisitsReqd = "";
    public static String labelOdometer = "";
    public static String labelOrderDate = "";
    public static String labelOrderStatus = "";
    public static String labelOrderType = "";
    public static String labelPaymentMode = "";
    public static String labelPaymentStatus = "";
    public static String labelQuantity = "";
    public static String labelSecondaryAddress = "";
    public static String labelServiceFee = "";
    public static String labelSignature = "";
    public static String labelUploadDocs = "";
    public static String labelVendAddress = "";
    public static String labelVendName = "";
    public static String labelVendPhone = "";
    public static String labelustAddress = "";
    public static String labelmenuDBCalendar = "";
    public static String labelmenuDBOrderLater = "";
    public static String labelmenuDBOrderNow = "";
    public static String labelmenuDBPaymentCollect = "";
    public static String labelmenuDateRangeOrders = "";
    public static String labelmenuEstimate = "";
    public static String labelmenuMyCollections = "";
    public static String labelmenuOrderNow = "";
    public static String labelmenuOrderSummary = "";

    // Runtime state
    public static String CameFrom = "";
    public static String MessageNotification = "";
    public static String labelCaptureOdometer = "";
    public static String LOCATION_PERMISSSION = "";
    public static String LastLatLongsenttoServer = "";
    public static String OrderDetails = "";
    public static String Filter_charText = "";
    public static String Filternaame = "";
    public static String HistFilter_charText = "";
    public static String HistFilternaame = "";

    /**
     * These ints start at 0 until assigned.
     */
    public static int deliveryVendorLegsType, locupdatecutoff, deliveryBoyRefreshLocationSpeedKmph, deliveryBoyRefreshLocationPeriodSec;
    public static int DeferredDateWindowDays, DateDifferenceDays, DateOffsetDays, Index, BatteryPercentage;
    /**
     * Holds 60000 until replaced.
     */
    public static int deliveryBoyRefreshMyOrdersPeriodMints = 60000;
    public static int autoRefreshPeriod = 10000;
    /**
     * Starts at -1, which is outside any list index.
     */
    public static int estimateCatSelected = -1;
    public static int estimateSubCatSelected = -1;
    public static int LoadFragment = 1;

    /**
     * 5000 and 60000, read as milliseconds as the names say: 5 s and 1 min.
     */
    public static long deliveryBoyLocUpdateFastestIntervalMillis = 5000L;
    public static long deliveryBoyLocUpdateSlowestIntervalMillis = 60000L;
    /**
     * Start at 0 until first set.
     */
    public static long LastMyorderUpdate, LastlocationPendingUpdatetoServer, LastlocationUpdatetoServer, LastofflineBulklocationApi, MYORDER_SERVER_CALL;
    public static long MYORDER_CALL_FILTER = 30000L;
    public static long offlineBulklocationApi = 60000L;
    public static long offlineSyncPeriodMills = 60000L;

    public static float CalculatedDistance;

    /**
     * All of these start false; isappStarted below is the only flag that starts true.
     */
    public static boolean is_listBasedPreLandingPageCalled, ISCAPTURE_ADDRESS, IS_REFRESH, NotificationRefresh, addedAllOfflineData, appOptimzation, powerSaver, locationSwitch, isCustomform, isFeedbackQuestion, isDefaultModified, isEstimated, isOrderEditFlow, isOrderLater, isOrderNowActivity, isOrderNowFragment, isShowAdapterBtn, isShowConfirmBtn, is_cacheEstimatePerOrder, uiLoaded;
    public static boolean isappStarted = true;

    /**
     * Null until a fix arrives; DeliveryMenu.here() falls back from CurrentMyLocation to
     * LastMyLocation.
     */
    public static Location CurrentMyLocation, LastMyLocation, Capture_address, Capture_address2;
    public static Bitmap Viewimage;
    /**
     * A static Context kept for the whole process once set.
     */
    public static Context context;

    /**
     * These lists stay null until assigned, unlike the initialised collections below, so check
     * them before use.
     */
    public static ArrayList<String> listofSp_Custname, Payment_listofSp_Custname, Payment_ListofCust;
    public static ArrayList<String> TemparrOrderStatus = new ArrayList<>();
    public static ArrayList<Deliverycustomers> ListofCust;
    /**
     * LinkedHashMap keeps the order in which executives were added.
     */
    public static LinkedHashMap<String, String> assignExecs = new LinkedHashMap<>();
    public static ArrayList<String> labelList = new ArrayList<>();
    /**
     * HashMaps have no order, so iteration over them is unordered.
     */
    public static HashMap<String, ArrayList<String>> map_selectIdList = new HashMap<>();
    public static HashMap<String, ArrayList<String>> map_selectNameList = new HashMap<>();

    // Start: the menu's captions and the grid-menu switch ("true"/"false") from the account reply
    public static String labelmenuDBmyOrders = "";
    public static String labelmenuDBOptimizeRoute = "";
    public static String labelmenuDBCustomersNearby = "";
    public static String labelCaptureAttendance = "";
    public static String labelmenuOrderLater = "";
    public static String labelmenuBulkOrders = "";
    public static String labelmenuLocateOrders = "";
    public static String labelmenuMyDeliveryBoys = "";
    /**
     * Compared as text like the flags above.
     */
    public static String gridMenu = "";
}
