/*
 * Holds a configuration and user payload as Gson reads it from JSON. Each private field is bound
 * by its @SerializedName key, and nested objects under data, userPojo and dropdowns are filled in
 * the same pass. Callers then read values only through the getters, since the class has no setters
 * and no logic of its own. Keys missing from the payload leave Java defaults: false, 0, 0.0 or
 * null. Binding goes by key name alone, so the way fields and getters are interleaved has no
 * effect on it.
 */
package com.bririnix.jsonParser;

import com.google.gson.annotations.SerializedName;

/**
 * Gson creates instances through the implicit no-argument constructor, so each field starts at its
 * Java default before any key is applied. No method here validates or derives anything, so any
 * range or consistency rule for these values must be enforced by the code that reads them.
 */
public class NameValuePairs {

    /**
     * Binding uses the annotation value, not the field name, so renaming this Java field keeps the
     * JSON key "loginScreen". Each field in the class carries such an annotation, with a value
     * equal to its own name. A boolean that is absent or sent as JSON null stays false, so a
     * missing flag reads the same as an explicit false.
     */
    @SerializedName("loginScreen")
    private boolean loginScreen;

    @SerializedName("gridMenu")
    private boolean gridMenu;

    /**
     * Key matching is case-sensitive, so only the all-lowercase key "enablefeedback" reaches this
     * field. A payload sending "enableFeedback" is ignored here and the flag stays false. The same
     * holds for landingpage, rateus, gcmswitch and locupdatecutoff.
     */
    @SerializedName("enablefeedback")
    private boolean enablefeedback;

    /**
     * Gson accepts a whole JSON number or a numeric string such as "2" for this int. A fractional
     * value such as 2.5 makes the whole parse fail rather than being truncated, and so does a
     * value above 2,147,483,647.
     */
    @SerializedName("landingpage")
    private int landingpage;

    /**
     * String fields are null when the key is absent or JSON null, so callers need a null check
     * before using them. If the object is written back with a default Gson instance, null strings
     * are left out of the output while primitives are always written.
     */
    @SerializedName("message")
    private String message;

    @SerializedName("rateus")
    private boolean rateus;

    @SerializedName("label")
    private String label;

    @SerializedName("labelCustName")
    private String labelCustName;

    @SerializedName("labelCustPhone")
    private String labelCustPhone;

    /**
     * The label and its showCF1 flag arrive as separate keys and nothing here links them, so a
     * label may be present while the flag is false, or the reverse. CF2 and CF3 follow the same
     * pattern, while CF4 to CF6 have labels but no show flags.
     */
    @SerializedName("labelCF1")
    private String labelCF1;

    @SerializedName("labelCF2")
    private String labelCF2;

    @SerializedName("showCF1")
    private boolean showCF1;

    @SerializedName("showCF2")
    private boolean showCF2;

    @SerializedName("showLatlongNewOrderScreen")
    private boolean showLatlongNewOrderScreen;

    @SerializedName("showCustomersNearby")
    private boolean showCustomersNearby;

    /**
     * The labelmenu keys are plain strings with no fallback text, so an absent key makes the
     * getter return null, not an empty string.
     */
    @SerializedName("labelmenuOrderNow")
    private String labelmenuOrderNow;

    @SerializedName("labelmenuOrderLater")
    private String labelmenuOrderLater;

    @SerializedName("labelmenuMyCollections")
    private String labelmenuMyCollections;

    @SerializedName("labelmenuMyDeliveryBoys")
    private String labelmenuMyDeliveryBoys;

    @SerializedName("labelmenuLocateOrders")
    private String labelmenuLocateOrders;

    @SerializedName("labelmenuDateRangeOrders")
    private String labelmenuDateRangeOrders;

    @SerializedName("labelmenuOrderSummary")
    private String labelmenuOrderSummary;

    @SerializedName("labelmenuDBPaymentCollect")
    private String labelmenuDBPaymentCollect;

    @SerializedName("labelmenuDBOrderNow")
    private String labelmenuDBOrderNow;

    @SerializedName("labelmenuDBOptimizeRoute")
    private String labelmenuDBOptimizeRoute;

    @SerializedName("labelmenuDBCalendar")
    private String labelmenuDBCalendar;

    @SerializedName("labelmenuDBCustomersNearby")
    private String labelmenuDBCustomersNearby;

    @SerializedName("labelmenuDBmyOrders")
    private String labelmenuDBmyOrders;

    @SerializedName("labelmenuDBOrderLater")
    private String labelmenuDBOrderLater;

    @SerializedName("labelDetails")
    private String labelDetails;

    @SerializedName("labelCaptureImage")
    private String labelCaptureImage;

    @SerializedName("labelCaptureAttendance")
    private String labelCaptureAttendance;

    /**
     * No range is enforced here: any int, including 0 or a negative number, is stored as sent.
     */
    @SerializedName("imageQuality")
    private int imageQuality;

    @SerializedName("optiliveID")
    private int optiliveID;

    @SerializedName("dateFormat")
    private String dateFormat;

    @SerializedName("dateTimeFormat")
    private String dateTimeFormat;

    @SerializedName("dateTimeOnImage")
    private boolean dateTimeOnImage;

    @SerializedName("showDetails")
    private boolean showDetails;

    @SerializedName("autoAddressChangeOnCameraPan")
    private boolean autoAddressChangeOnCameraPan;

    @SerializedName("showVendorData")
    private boolean showVendorData;

    /**
     * Stored as the raw string from the payload and not parsed or checked as a URL here, so a
     * malformed value only fails where it is used.
     */
    @SerializedName("vendorLogoUrl")
    private String vendorLogoUrl;

    @SerializedName("vendorName")
    private String vendorName;

    @SerializedName("labelVendName")
    private String labelVendName;

    @SerializedName("labelVendAddress")
    private String labelVendAddress;

    @SerializedName("labelVendPhone")
    private String labelVendPhone;

    /**
     * Held as an int, while mobileno is a long. A value above 2,147,483,647 would fail the parse
     * here but would fit in mobileno.
     */
    @SerializedName("userID")
    private int userID;

    /**
     * Kept as a plain field, so it is written back under its key whenever the object is serialized
     * again with toJson and the value is not null.
     */
    @SerializedName("token")
    private String token;

    /**
     * The hour (an int) and the time (a string) come from separate keys and are never
     * cross-checked. A payload with workStartHour 9 and workStartTime "10:00" keeps both values as
     * sent, and workEndHour and workEndTime behave the same way.
     */
    @SerializedName("workStartHour")
    private int workStartHour;

    @SerializedName("workStartTime")
    private String workStartTime;

    @SerializedName("workEndHour")
    private int workEndHour;

    @SerializedName("workEndTime")
    private String workEndTime;


    @SerializedName("showPaymentMode")
    private boolean showPaymentMode;

    @SerializedName("labelPaymentMode")
    private String labelPaymentMode;

    @SerializedName("paymentModeAlt")
    private boolean paymentModeAlt;

    @SerializedName("labelCF3")
    private String labelCF3;

    @SerializedName("showCF3")
    private boolean showCF3;

    @SerializedName("showComments")
    private boolean showComments;

    @SerializedName("labelComments")
    private String labelComments;

    @SerializedName("showAmount")
    private boolean showAmount;

    @SerializedName("showPaymentConfirmMenu")
    private boolean showPaymentConfirmMenu;

    /**
     * An absent or null dropdowns key leaves this field null, so getDropdowns returns null and
     * callers must check before reading items from it.
     */
    @SerializedName("dropdowns")
    private Dropdowns dropdowns;

    @SerializedName("showBarcode")
    private boolean showBarcode;

    @SerializedName("showInvoiceNo")
    private boolean showInvoiceNo;

    @SerializedName("labelExec")
    private String labelExec;

    @SerializedName("labelOrderStatus")
    private String labelOrderStatus;

    @SerializedName("labelInvoiceNo")
    private String labelInvoiceNo;

    @SerializedName("orderMgmt")
    private boolean orderMgmt;

    /**
     * Kept as one unsplit string. This class never separates it into items or compares it with any
     * ordinals string.
     */
    @SerializedName("labelVendorOrderStatusDropdownItems")
    private String labelVendorOrderStatusDropdownItems;


    /**
     * Stored verbatim, with no handling of trailing slashes. A caller appending a path must make
     * sure exactly one separator ends up between them, and restFileUploadURL needs the same care.
     */
    @SerializedName("restBaseURL")
    private String restBaseURL;

    @SerializedName("restFileUploadURL")
    private String restFileUploadURL;

    @SerializedName("selected")
    private int selected;

    @SerializedName("gcmswitch")
    private boolean gcmswitch;

    @SerializedName("gcmreregister")
    private boolean gcmreregister;

    @SerializedName("gcmunregister")
    private boolean gcmunregister;

    @SerializedName("enableFriendsModule")
    private boolean enableFriendsModule;

    @SerializedName("labelFeedback")
    private String labelFeedback;

    @SerializedName("showOrderType")
    private boolean showOrderType;

    @SerializedName("labelOrderType")
    private String labelOrderType;

    /**
     * An absent key leaves 0, which cannot be told apart from an explicit 0 sent in the payload. A
     * caller that wants a fallback for missing values cannot detect that case from this int alone.
     */
    @SerializedName("appAutoStartBatteryCutoff")
    private int appAutoStartBatteryCutoff;

    /**
     * A zero or negative period is stored unchanged, so anything scheduling work with it must
     * guard against those values itself.
     */
    @SerializedName("appAutoStartCheckPeriodMints")
    private int appAutoStartCheckPeriodMints;

    /**
     * Stored as sent, with no upper bound and no check against numImagesMax.
     */
    @SerializedName("numDocsMax")
    private int numDocsMax;

    @SerializedName("audioRecordingSOSDataSeconds")
    private int audioRecordingSOSDataSeconds;

    @SerializedName("autoFreqSOSDataMints")
    private int autoFreqSOSDataMints;

    /**
     * Gson reads and writes the fields directly, not through accessors, so renaming, adding or
     * removing a getter never changes which JSON key is bound.
     */
    public int getAppAutoStartBatteryCutoff() {
        return appAutoStartBatteryCutoff;
    }

    public int getAppAutoStartCheckPeriodMints() {
        return appAutoStartCheckPeriodMints;
    }

    public int getAudioRecordingSOSDataSeconds() {
        return audioRecordingSOSDataSeconds;
    }


    public int getAutoFreqSOSDataMints() {
        return autoFreqSOSDataMints;
    }

    /**
     * The data field is declared further down. Java resolves instance fields by name anywhere in
     * the class, so reordering fields and getters changes nothing.
     */
    public Data getData() {
        return data;
    }

    public UserPojo getUserPojo() {
        return userPojo;
    }

    public int  getUserType() {
        return userType;
    }

    public long getMobileno() {
        return mobileno;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Filled from the nested "data" value in the same parse. An absent key or JSON null leaves the
     * field null, and getData then returns null.
     */
    @SerializedName("data")
    private Data data;

    @SerializedName("userPojo")
    private UserPojo userPojo;

    @SerializedName("userType")
    private int userType;

    /**
     * A long holds up to 9,223,372,036,854,775,807, so a ten-digit number such as 9,876,543,210 is
     * read intact here, although it is above the int limit of 2,147,483,647.
     */
    @SerializedName("mobileno")
    private long mobileno;

    /**
     * Kept as free text. No set of allowed values is checked, so any status string in the payload
     * is stored as is.
     */
    @SerializedName("status")
    private String status;

    /**
     * A plain int with no unit conversion. Code comparing it with a byte count must scale it: 500
     * becomes 512,000 at 1,024 bytes per kilobyte, or 500,000 at 1,000.
     */
    @SerializedName("sosImageUploadSizeLimitKb")
    private int sosImageUploadSizeLimitKb;

    @SerializedName("sosDataSendDurationMints")
    private int sosDataSendDurationMints;

    @SerializedName("imageUploadMode")
    private int imageUploadMode;

    @SerializedName("numImagesMax")
    private int numImagesMax;

    @SerializedName("sosAudioUploadSizeLimitKb")
    private int sosAudioUploadSizeLimitKb;

    @SerializedName("dbTrackScreenAutoRefreshSecs")
    private int dbTrackScreenAutoRefreshSecs;

    /**
     * As an int this holds at most 2,147,483,647. Read as milliseconds that is about 24.8 days,
     * and a larger number fails the parse instead of wrapping around.
     */
    @SerializedName("offlineSyncPeriodMills")
    private int offlineSyncPeriodMills;

    public int getDeliveryVendorLocateDelvScreenAutoRefreshIntervalSec() {
        return deliveryVendorLocateDelvScreenAutoRefreshIntervalSec;
    }

    @SerializedName("labelCustPrefDate")
    private String labelCustPrefDate;

    @SerializedName("labelPaymentStatus")
    private String labelPaymentStatus;

    /**
     * The items string and labelPaymentModeDropdownOrdinals are independent keys. Nothing checks
     * that they split into the same number of entries, so a mismatch only shows up in the code
     * that pairs them, and the gender and order-status pairs work the same way.
     */
    @SerializedName("labelPaymentModeDropdownItems")
    private String labelPaymentModeDropdownItems;

    @SerializedName("labelOrderStatusDropdownItems")
    private String labelOrderStatusDropdownItems;

    @SerializedName("labelCF4")
    private String labelCF4;

    @SerializedName("labelCF5")
    private String labelCF5;

    @SerializedName("labelCF6")
    private String labelCF6;

    @SerializedName("labelNoDBOnline")
    private String labelNoDBOnline;

    @SerializedName("showBulkordersMenu")
    private boolean showBulkordersMenu;

    @SerializedName("labelmenuBulkOrders")
    private String labelmenuBulkOrders;

    @SerializedName("labelGenderDropdownItems")
    private String labelGenderDropdownItems;
    @SerializedName("labelPaymentModeDropdownOrdinals")
    private String labelPaymentModeDropdownOrdinals;
    @SerializedName("labelGenderDropdownOrdinals")
    private String labelGenderDropdownOrdinals;
    @SerializedName("labelOrderStatusDropdownOrdinals")
    private String labelOrderStatusDropdownOrdinals;
    @SerializedName("labelUploadDocs")
    private String labelUploadDocs;
    @SerializedName("labelDOB")
    private String labelDOB;

    @SerializedName("labelGender")
    private String labelGender;
    @SerializedName("labelEmail")
    private String labelEmail;
    @SerializedName("customDataIcons")
    private String customDataIcons;

    @SerializedName("labelOrderDocs")
    private String labelOrderDocs;

    @SerializedName("labelmenuEstimate")
    private String labelmenuEstimate;

    @SerializedName("estimateCatSelected")
    private int estimateCatSelected;

    @SerializedName("estimateSubCatSelected")
    private int estimateSubCatSelected;

    @SerializedName("prepopulateEstimateData")
    private boolean prepopulateEstimateData;

    @SerializedName("estimateShowDetailsColumn")
    private boolean estimateShowDetailsColumn;

    public int getDbTrackScreenAutoRefreshSecs() {
        return dbTrackScreenAutoRefreshSecs;
    }

    public int getOfflineSyncPeriodMills() {
        return offlineSyncPeriodMills;
    }

    /**
     * Its getter sits above this declaration. The long key must match exactly, including the Sec
     * suffix, or the value stays 0.
     */
    @SerializedName("deliveryVendorLocateDelvScreenAutoRefreshIntervalSec")
    private int deliveryVendorLocateDelvScreenAutoRefreshIntervalSec;

    @SerializedName("deliveryVendorLegsType")
    private int  deliveryVendorLegsType;

    @SerializedName("deliveryVendorDeferredDateWindowDays")
    private int deliveryVendorDeferredDateWindowDays;

    @SerializedName("deliveryVendorPickAcceptDateOffsetDays")
    private int deliveryVendorPickAcceptDateOffsetDays;

    @SerializedName("deliveryVendorDelvPickDatesDiffDays")
    private int deliveryVendorDelvPickDatesDiffDays;

    public String getLabelInvoiceNo() {
        return labelInvoiceNo;
    }

    public String getLabelNoDBOnline() {
        return labelNoDBOnline;
    }

    @SerializedName("enableOrderDistTrack")
    private boolean enableOrderDistTrack;

    @SerializedName("showBatteryOptPopup")
    private boolean showBatteryOptPopup;

    @SerializedName("batterySettingInstruction")
    private String batterySettingInstruction;

    @SerializedName("locupdatecutoff")
    private int locupdatecutoff;

    public int getDeliveryVendorLegsType() {
        return deliveryVendorLegsType;
    }

    @SerializedName("slotBooking")
    private boolean slotBooking;

    @SerializedName("statusChangeBySlider")
    private boolean statusChangeBySlider;

    /**
     * The fastest-interval key ends in Secs while the slowest ends in Mints, and nothing here
     * converts either one. Code comparing them must scale one first: for example, 30 and 5 become
     * 30 and 300 if both are taken as seconds.
     */
    @SerializedName("deliveryBoyLocUpdateFastestIntervalSecs")
    private int deliveryBoyLocUpdateFastestIntervalSecs;

    @SerializedName("deliveryBoyLocUpdateSlowestIntervalMints")
    private int deliveryBoyLocUpdateSlowestIntervalMints;

    @SerializedName("deliveryBoyRefreshMyOrdersPeriodMints")
    private int deliveryBoyRefreshMyOrdersPeriodMints;

    /**
     * A String rather than an enum, so any text is stored and an unexpected value never breaks
     * parsing. Interpreting the value is left entirely to the caller.
     */
    @SerializedName("deliveryBoyRefreshPriority")
    private String deliveryBoyRefreshPriority;

    /**
     * Integer speed only: a payload value of 2.5 fails the parse, while 2 or "2" is accepted.
     */
    @SerializedName("deliveryBoyRefreshLocationSpeedKmph")
    private int deliveryBoyRefreshLocationSpeedKmph;

    @SerializedName("deliveryBoyRefreshLocationPeriodSecs")
    private int deliveryBoyRefreshLocationPeriodSecs;

    @SerializedName("appAutoStart")
    private boolean appAutoStart;

    @SerializedName("demographicsMandatory")
    private boolean demographicsMandatory;

//labels
    @SerializedName("labelEntities")
    private String labelEntities;

    @SerializedName("labelEntity")
    private String labelEntity;

    @SerializedName("labelAmount")
    private String labelAmount;

    @SerializedName("labelDiscount")
    private String labelDiscount;

    @SerializedName("labelCustomData")
    private String labelCustomData;

    @SerializedName("labelOrderImages")
    private String labelOrderImages;

    @SerializedName("labelOrderDate")
    private String labelOrderDate;

    public int getOptiliveID() {
        return optiliveID;
    }

    @SerializedName("labelEtd")
    private String labelEtd;

    @SerializedName("labelNumVisitsReqd")
    private String labelNumVisitsReqd;
    @SerializedName("labelNumVisitsDone")
    private String labelNumVisitsDone;

    @SerializedName("distance")
    private int distance;
    @SerializedName("delSpeed")
    private int delSpeed;

    /**
     * The only double in the class, so a fractional value such as 0.5 is kept here, whereas int
     * fields such as distance and delSpeed reject it. An absent key gives 0.0.
     */
    @SerializedName("frequency")
    private double frequency;



    public double getFrequency() {
        return frequency;
    }

    public int getImageUploadMode() {
        return imageUploadMode;
    }

    public int getSosImageUploadSizeLimitKb() {
        return sosImageUploadSizeLimitKb;
    }

    public int getSosAudioUploadSizeLimitKb() {
        return sosAudioUploadSizeLimitKb;
    }

    public int getNumImagesMax() {
        return numImagesMax;
    }

    public String getDeliveryBoyRefreshPriority() {
        return deliveryBoyRefreshPriority;
    }

    public String getLabelCF4() {
        return labelCF4;
    }

    public String getLabelCF5() {
        return labelCF5;
    }

    public String getLabelCF6() {
        return labelCF6;
    }

    public String getLabelVendName() {
        return labelVendName;
    }

    public String getLabelVendAddress() {
        return labelVendAddress;
    }

    public String getLabelVendPhone() {
        return labelVendPhone;
    }

    public String getLabelCF3() {
        return labelCF3;
    }

    public String getLabelOrderStatus() {
        return labelOrderStatus;
    }

    /**
     * Returns labelExecs, a separate key from labelExec, which getLabelExec reads. The two names
     * differ only by the final s, so mixing them up quietly returns the other label.
     */
    public String getLabelExecs() {
        return labelExecs;
    }

    public String getLabelOdometer() {
        return labelOdometer;
    }

    @SerializedName("labelExecs")
    private String labelExecs;
    @SerializedName("labelOdometer")
    private String labelOdometer;

    @SerializedName("labelSignature")
    private String labelSignature;

    public String getLabelOrderStatusDropdownItems() {

        return labelOrderStatusDropdownItems;
    }

    public int getLandingpage() {
        return landingpage;
    }

    public boolean isEnablefeedback() {
        return enablefeedback;
    }

    public String getMessage() {
        return message;
    }

    public boolean isRateus() {
        return rateus;
    }

    public String getLabel() {
        return label;
    }

    public boolean isLoginScreen() {
        return loginScreen;
    }

    public boolean isGridMenu() {
        return gridMenu;
    }

    /**
     * The three gcm flags come from three separate keys. The class does not stop gcmreregister and
     * gcmunregister from both being true, so callers must decide which one wins.
     */
    public boolean isGcmswitch() {
        return gcmswitch;
    }

    public boolean isGcmreregister() {
        return gcmreregister;
    }

    public boolean isGcmunregister() {
        return gcmunregister;
    }

    public String getLabelCF1() {
        return labelCF1;
    }

    public String getLabelCF2() {
        return labelCF2;
    }

    public boolean isShowCF1() {
        return showCF1;
    }

    public boolean isShowCF2() {
        return showCF2;
    }

    public boolean isShowLatlongNewOrderScreen() {
        return showLatlongNewOrderScreen;
    }

    public String getLabelmenuOrderNow() {
        return labelmenuOrderNow;
    }

    public String getLabelmenuOrderLater() {
        return labelmenuOrderLater;
    }

    public String getLabelmenuMyCollections() {
        return labelmenuMyCollections;
    }

    public String getLabelmenuMyDeliveryBoys() {
        return labelmenuMyDeliveryBoys;
    }

    public String getLabelmenuDateRangeOrders() {
        return labelmenuDateRangeOrders;
    }

    public String getLabelmenuLocateOrders() {
        return labelmenuLocateOrders;
    }

    public String getLabelDetails() {
        return labelDetails;
    }

    public String getLabelCaptureImage() {
        return labelCaptureImage;
    }

    public String getLabelCaptureAttendance() {
        return labelCaptureAttendance;
    }

    public int getImageQuality() {
        return imageQuality;
    }

    public boolean isShowCustomersNearby() {
        return showCustomersNearby;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public String getDateTimeFormat() {
        return dateTimeFormat;
    }

    public String getToken() {
        return token;
    }


    public String getLabelCustName() {
        return labelCustName;
    }

    public String getLabelCustPhone() {
        return labelCustPhone;
    }

    public String getLabelCustPrefDate() {
        return labelCustPrefDate;
    }

    public boolean isShowPaymentMode() {
        return showPaymentMode;
    }

    public String getLabelPaymentMode() {
        return labelPaymentMode;
    }

    public boolean isShowComments() {
        return showComments;
    }

    public String getLabelComments() {
        return labelComments;
    }

    public boolean isShowAmount() {
        return showAmount;
    }

    public boolean isShowPaymentConfirmMenu() {
        return showPaymentConfirmMenu;
    }

    public Dropdowns getDropdowns() {
        return dropdowns;
    }

    public String getRestBaseURL() {
        return restBaseURL;
    }

    public int getSelected() {
        return selected;
    }


    public boolean isShowBarcode() {
        return showBarcode;
    }

    public boolean isOrderMgmt() {
        return orderMgmt;
    }

    public boolean isShowVendorData() {
        return showVendorData;
    }

    public String getVendorLogoUrl() {
        return vendorLogoUrl;
    }

    public String getVendorName() {
        return vendorName;
    }

    public boolean isExecEditOrder() {
        return execEditOrder;
    }

    public String getLabelExec() {
        return labelExec;
    }

    public String getLabelBtnCreateOrder() {
        return labelBtnCreateOrder;
    }

    public boolean isShowDetails(){return  showDetails;}

    public boolean isShowInvoiceNo() { return showInvoiceNo;}

    /**
     * The invoiceNoOptional field is declared later and bound from its own key, independent of
     * showInvoiceNo, so any combination of the two flags can occur.
     */
    public boolean isInvoiceNoOptional() {return invoiceNoOptional;}

    public String getLabelVendorOrderStatusDropdownItems() {
        return labelVendorOrderStatusDropdownItems;
    }

    public boolean isShowBulkordersMenu() {
        return showBulkordersMenu;
    }

    public String getLabelmenuBulkOrders() {
        return labelmenuBulkOrders;
    }

    public boolean isEnableFriendsModule() {
        return enableFriendsModule;
    }

    public String getLabelFeedback() {
        return labelFeedback;
    }

    public boolean isShowOrderType() {
        return showOrderType;
    }

    public String getLabelOrderType() {
        return labelOrderType;
    }


    /**
     * The id and the name arrive as separate keys and are never checked against each other. An id
     * can therefore come without a name, or with a name that does not match it.
     */
    @SerializedName("selectId")
    private int selectId;

    @SerializedName("selectName")
    private String selectName;

    public String getLabelPaymentStatus() {
        return labelPaymentStatus;
    }

    public int getSelectId() {
        return selectId;
    }

    public String getSelectName() {
        return selectName;
    }

    /**
     * The backing field is declared near the end of the class. As with every boolean here, a
     * missing key reads as false.
     */
    public boolean isAllowMobileInputPayment() {
        return allowMobileInputPayment;
    }

    @SerializedName("execEditOrder")
    private boolean execEditOrder;

    public boolean isSlotBooking() { return slotBooking; }

    public boolean isStatusChangeBySlider() {
        return statusChangeBySlider;
    }

    @SerializedName("labelBtnCreateOrder")
    private String labelBtnCreateOrder;

    @SerializedName("invoiceNoOptional")
    private boolean invoiceNoOptional;

    @SerializedName("labelCustAddress")
    private String labelCustAddress;

    public String getLabelCustAddress() {
        return labelCustAddress;
    }

    public int getLocupdatecutoff() {
        return locupdatecutoff;
    }


    public int getDeliveryBoyLocUpdateFastestIntervalSecs() {
        return deliveryBoyLocUpdateFastestIntervalSecs;
    }

    public int getDeliveryBoyLocUpdateSlowestIntervalMints() {
        return deliveryBoyLocUpdateSlowestIntervalMints;
    }

    public int getDeliveryBoyRefreshMyOrdersPeriodMints() {
        return deliveryBoyRefreshMyOrdersPeriodMints;
    }

    public int getDeliveryBoyRefreshLocationSpeedKmph() {
        return deliveryBoyRefreshLocationSpeedKmph;
    }

    public int getDeliveryBoyRefreshLocationPeriodSecs() {
        return deliveryBoyRefreshLocationPeriodSecs;
    }

    public boolean isAppAutoStart() {
        return appAutoStart;
    }


    public boolean isEnableOrderDistTrack() {
        return enableOrderDistTrack;
    }

    public boolean isShowBatteryOptPopup() {
        return showBatteryOptPopup;
    }

    public String getBatterySettingInstruction() {
        return batterySettingInstruction;
    }

    public boolean isAutoAddressChangeOnCameraPan() {
        return autoAddressChangeOnCameraPan;
    }

    public boolean isDemographicsMandatory() {
        return demographicsMandatory;
    }

    public String getLabelEntities() {
        return labelEntities;
    }

    public String getLabelEntity() {
        return labelEntity;
    }

    public String getLabelAmount() {
        return labelAmount;
    }

    public String getLabelOrderImages() {
        return labelOrderImages;
    }

    public String getLabelOrderDate() {
        return labelOrderDate;
    }

    @SerializedName("allowMobileInputPayment")
    private boolean allowMobileInputPayment;

    public String getCustomDataIcons() {
        return customDataIcons;
    }

    public int getDelSpeed() {
        return delSpeed;
    }

    public int getDeliveryVendorDeferredDateWindowDays() {
        return deliveryVendorDeferredDateWindowDays;
    }

    public int getDeliveryVendorDelvPickDatesDiffDays() {
        return deliveryVendorDelvPickDatesDiffDays;
    }

    public int getDeliveryVendorPickAcceptDateOffsetDays() {
        return deliveryVendorPickAcceptDateOffsetDays;
    }

    public int getDistance() {
        return distance;
    }

    public int getEstimateCatSelected() {
        return estimateCatSelected;
    }

    public int getEstimateSubCatSelected() {
        return estimateSubCatSelected;
    }

    public String getLabelCustomData() {
        return labelCustomData;
    }

    public String getLabelDOB() {
        return labelDOB;
    }

    public String getLabelDiscount() {
        return labelDiscount;
    }

    public String getLabelEmail() {
        return labelEmail;
    }

    public String getLabelEtd() {
        return labelEtd;
    }

    public String getLabelGender() {
        return labelGender;
    }

    public String getLabelGenderDropdownItems() {
        return labelGenderDropdownItems;
    }

    public String getLabelGenderDropdownOrdinals() {
        return labelGenderDropdownOrdinals;
    }

    public String getLabelNumVisitsDone() {
        return labelNumVisitsDone;
    }

    public String getLabelNumVisitsReqd() {
        return labelNumVisitsReqd;
    }

    public String getLabelOrderDocs() {
        return labelOrderDocs;
    }

    public String getLabelOrderStatusDropdownOrdinals() {
        return labelOrderStatusDropdownOrdinals;
    }

    public String getLabelPaymentModeDropdownItems() {
        return labelPaymentModeDropdownItems;
    }

    public String getLabelPaymentModeDropdownOrdinals() {
        return labelPaymentModeDropdownOrdinals;
    }

    public String getLabelSignature() {
        return labelSignature;
    }

    public String getLabelUploadDocs() {
        return labelUploadDocs;
    }

    public String getLabelmenuDBCalendar() {
        return labelmenuDBCalendar;
    }

    public String getLabelmenuDBCustomersNearby() {
        return labelmenuDBCustomersNearby;
    }

    public String getLabelmenuDBOptimizeRoute() {
        return labelmenuDBOptimizeRoute;
    }

    public String getLabelmenuDBOrderLater() {
        return labelmenuDBOrderLater;
    }

    public String getLabelmenuDBOrderNow() {
        return labelmenuDBOrderNow;
    }

    public String getLabelmenuDBPaymentCollect() {
        return labelmenuDBPaymentCollect;
    }

    public String getLabelmenuDBmyOrders() {
        return labelmenuDBmyOrders;
    }

    public String getLabelmenuEstimate() {
        return labelmenuEstimate;
    }

    public String getLabelmenuOrderSummary() {
        return labelmenuOrderSummary;
    }

    public int getNumDocsMax() {
        return numDocsMax;
    }

    public String getRestFileUploadURL() {
        return restFileUploadURL;
    }

    public int getSosDataSendDurationMints() {
        return sosDataSendDurationMints;
    }

    /**
     * Returns an int while getMobileno returns a long, so callers storing both must not assume one
     * numeric type.
     */
    public int getUserID() {
        return userID;
    }

    /**
     * Nothing checks this against workStartHour: a payload with start 18 and end 9 is returned
     * exactly as sent.
     */
    public int getWorkEndHour() {
        return workEndHour;
    }

    public String getWorkEndTime() {
        return workEndTime;
    }

    public int getWorkStartHour() {
        return workStartHour;
    }

    public String getWorkStartTime() {
        return workStartTime;
    }

    public boolean isDateTimeOnImage() {
        return dateTimeOnImage;
    }

    public boolean isEstimateShowDetailsColumn() {
        return estimateShowDetailsColumn;
    }

    public boolean isPaymentModeAlt() {
        return paymentModeAlt;
    }

    public boolean isPrepopulateEstimateData() {
        return prepopulateEstimateData;
    }

    /**
     * The flag is independent of labelCF3, so a caller that hides the field when this is false
     * cannot expect the label to be null.
     */
    public boolean isShowCF3() {
        return showCF3;
    }
}
