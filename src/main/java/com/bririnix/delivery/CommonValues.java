/*
 * Holds state shared by the whole process as public static fields, with no methods and no locking,
 * so every reader and writer sees the same instances. Fields without an initializer start as null
 * and must be assigned before use. The RequestParams queues, the LinkedHashMaps and a few lists
 * are created at class load and can be added to at once. The string constants ending in "#" are
 * key prefixes, and the Array_ and Temp_Array_ lists come in pairs of the same element type.
 */
package com.bririnix.delivery;

import com.bririnix.model.CategoryServicePojo;
import com.bririnix.model.DeliveryHistoryModel;
import com.bririnix.model.FeedbackModel;
import com.bririnix.model.ServicePojo;
import com.bririnix.model.Subcategory;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CommonValues {

    public static String Comments;
    public static String slotDateStart;
    public static String slotDateEnd;
    /**
     * TreeMap keeps keys in natural String order, so iteration is sorted, e.g. "a#2" before "b#1",
     * whatever the insertion order. Putting a repeated key replaces its Long value.
     */
    public static Map<String, Long> PendingData = new TreeMap<>();
    public static Map<String, Long> Bulk_PendingData = new TreeMap<>();
    /**
     * Of the seven ServicePojo lists, only AddToCard_servicePojo is created here; the other six
     * are null until assigned.
     */
    public static List<ServicePojo> LastRendered_servicePojo;
    public static List<ServicePojo> Filtered_servicePojo;
    public static List<ServicePojo> AddToCard_servicePojo = new ArrayList<>();
    public static List<ServicePojo> SearchFilter_servicePojo;
    public static List<ServicePojo> Estimated_servicePojo;
    public static List<ServicePojo> Defaulted_servicePojo;
    public static List<ServicePojo> AddDefaulted_servicePojo;
    public static List<ServicePojo> EstimationAdapter_servicePojo;
    /**
     * These are declared as separate lists, and nothing in this class keeps their sizes or indexes
     * in step.
     */
    public static List<String> SlotList_selectId;
    public static ArrayList<String> ListComments;
    public static ArrayList<String> Otp;
    public static ArrayList<String> ListforLiveLATLONG;
    public static ArrayList<String> ListforLiveDBID;
    public static List<String> SlotList_selectName;
    public static List<Subcategory> Estimated_SubCategory;
    public static List<Subcategory> Filtered_SubCategory;
    /**
     * Like most list fields below, this is null until assigned, so callers must create it or check
     * it before adding.
     */
    public static ArrayList<DeliveryHistoryModel> arrayCalenderData;
    public static ArrayList<String> arrListOrderID;
    public static ArrayList<String> arrListOrderDate;
    public static ArrayList<String> arrListOrderAmount;
    /**
     * Unlike their neighbours, the four start and end distance lists are created at class load, so
     * add() on them works without setup.
     */
    public static ArrayList<String> arrayListenddist = new ArrayList<>();
    public static ArrayList<FeedbackModel> arrayListOptions;
    public static ArrayList<String> arrayListenddistimageurl = new ArrayList<>();
    public static ArrayList<String> arrayListstartdist = new ArrayList<>();
    public static ArrayList<String> arrayListstartdistimageurl = new ArrayList<>();
    public static ArrayList<String> arrayListQuestions;
    public static ArrayList<String> arrayListQuestionNumber;
    public static ArrayList<String> arrListOrderStatus;
    public static ArrayList<String> arrListOrderStatusValue;
    public static ArrayList<String> arrListisLive;
    public static ArrayList<String> arrListcustprefdate;
    public static ArrayList<String> arrListcustprefdatewithYear;
    public static ArrayList<String> arrayListfeedback;
    public static ArrayList<String> arrListshowCashPayment;

    public static ArrayList<String> arrayListfeedbackOtp;
    public static ArrayList<String> arrListDelLatLong;
    public static ArrayList<String> deliverylatlong2;
    public static ArrayList<String> details;
    public static ArrayList<String> arrListDelAddress;
    public static ArrayList<String> enableOrderDistTrack;
    public static ArrayList<String> deliveryaddress2;
    public static ArrayList<String> payment;
    public static ArrayList<String> arrListOrdertype;
    public static ArrayList<String> arrListDelAddLatLong;
    public static ArrayList<String> arrListVendorName;
    public static ArrayList<String> arrListVendorPhoneNum;
    public static ArrayList<String> arrListCustName;
    public static ArrayList<String> arrListCustPhoneNum;
    public static ArrayList<String> arrListVendorAddress;
    public static ArrayList<String> arrListDelBoyName;
    public static ArrayList<String> arrListDelBoyPhoneNum;
    public static ArrayList<String> arrListDelBoyLatLong;
    public static ArrayList<String> arrListdeferred;
    public static ArrayList<String> arrListDelBoyUserID;
    public static ArrayList<String> arrListDistance;
    public static ArrayList<String> arrListVendorLatLong;
    public static ArrayList<String> arrListVendorOrdNum;
    public static ArrayList<String> numberMaskCallURL;
    public static ArrayList<String> arrListDborders;
    public static ArrayList<String> arrListDbUID;
    public static ArrayList<String> arrListDbname;
    public static ArrayList<String> arrListDbphone;
    public static ArrayList<String> arrListDbstatus;
    public static ArrayList<String> arrListDbLatLong;
    public static ArrayList<String> arrayListLatlongforDb;
    public static ArrayList<String> arrayListStatuses;
    /**
     * LinkedHashMap iterates in insertion order. Putting an existing key again keeps its first
     * position and replaces the value.
     */
    public static LinkedHashMap<String, String> updateorderstatus = new LinkedHashMap<>();
    public static LinkedHashMap<String, String> updatecustomerlocation = new LinkedHashMap<>();
    public static LinkedHashMap<String, String> feedbackanswers = new LinkedHashMap<>();
    public static LinkedHashMap<String, String> otppaymentconfirm = new LinkedHashMap<>();
    public static LinkedHashMap<String, String> customformresponse = new LinkedHashMap<>();
    /**
     * The element maps are raw LinkedHashMap, so keys and values come out as Object and need
     * casts.
     */
    public static ArrayList<LinkedHashMap> Array_HashMap_updateorderstatus = new ArrayList<>();
    public static ArrayList<LinkedHashMap> Array_HashMap_updatecustomerlocation = new ArrayList<>();
    public static ArrayList<LinkedHashMap> Array_HashMap_feedbackanswers = new ArrayList<>();
    public static ArrayList<LinkedHashMap> Array_HashMap_customformresponse = new ArrayList<>();
    /**
     * Parameter sets of the loopj async HTTP client are held in memory here, and each list is
     * empty at class load.
     */
    public static ArrayList<RequestParams> Array_updateorderstatus = new ArrayList<>();
    public static ArrayList<RequestParams> Array_updatecustomerlocation = new ArrayList<>();
    public static ArrayList<RequestParams> Array_feedbackanswers = new ArrayList<>();
    public static ArrayList<RequestParams> Array_signaturedata = new ArrayList<>();
    public static ArrayList<RequestParams> Array_collectorderdistdata = new ArrayList<>();
    public static ArrayList<RequestParams> Array_collectorderimagedata = new ArrayList<>();
    public static ArrayList<RequestParams> Array_collectorderfiledata = new ArrayList<>();
    public static ArrayList<RequestParams> Array_otppaymentconfirm = new ArrayList<>();
    public static ArrayList<RequestParams> Array_customformresponse = new ArrayList<>();
    public static ArrayList<RequestParams> Array_attendance = new ArrayList<>();
    /**
     * Barcode entries are plain strings, not RequestParams like the other queues.
     */
    public static ArrayList<String> Array_barcodedata = new ArrayList<>();
    /**
     * Each Temp_Array_ list matches an Array_ list above by name and element type, and both start
     * empty.
     */
    public static ArrayList<RequestParams> Temp_Array_updateorderstatus = new ArrayList<>();
    public static ArrayList<RequestParams> Temp_Array_updatecustomerlocation = new ArrayList<>();
    public static ArrayList<RequestParams> Temp_Array_feedbackanswers = new ArrayList<>();
    public static ArrayList<RequestParams> Temp_Array_signaturedata = new ArrayList<>();
    public static ArrayList<RequestParams> Temp_Array_collectorderdistdata = new ArrayList<>();
    public static ArrayList<RequestParams> Temp_Array_collectorderimagedata = new ArrayList<>();
    public static ArrayList<RequestParams> Temp_Array_collectorderfiledata = new ArrayList<>();
    public static ArrayList<RequestParams> Temp_Array_otppaymentconfirm = new ArrayList<>();
    public static ArrayList<RequestParams> Temp_Array_customformresponse = new ArrayList<>();
    public static ArrayList<RequestParams> Temp_Array_attendance = new ArrayList<>();
    /**
     * Pairs with Array_barcodedata and, like it, holds strings.
     */
    public static ArrayList<String> Temp_Array_barcode = new ArrayList<>();
    public static LinkedHashMap<String, String> customform = new LinkedHashMap<>();
    /**
     * All thirteen prefixes from here to attendance end with "#", the same text as
     * SEQUENCE_DETAILS; appending "17" to "orderstatus#" yields "orderstatus#17". They are not
     * final, so any code can reassign them.
     */
    public static String update_orderstatus = "orderstatus#";
    public static String update_Complete_orderstatus = "Completeorderstatus#";
    public static String update_customerlocation = "customerlocation#";
    public static String feedback_answers = "feedbackanswers#";
    public static String signature_data = "signaturedata#";
    public static String collect_orderdistdata = "distdata#";
    public static String collect_orderimagedata = "imagedata#";
    public static String collect_orderfiledata = "filedata#";
    public static String otp_paymentconfirm = "paymentconfirm#";
    public static String custom_formresponse = "formresponse#";
    public static String updatelocbulk = "updatelocbulk#";
    public static String barcode = "barcode#";
    public static String attendance = "attendance#";
    /**
     * Unlike the prefixes above, offline_sequence has no trailing "#".
     */
    public static String offline_sequence = "offlinesequence";
    public static String SEQUENCE_DETAILS = "#";
    /**
     * These boxed Boolean fields start as false, not null, so unboxing them in a condition does
     * not throw.
     */
    public static Boolean OFFLINE_SYNC = false;
    public static Boolean Pending_OFFLINE_BULKLOC = false;
    public static Boolean isListofEstimation = false;
    /**
     * Primitive counters start at 0.
     */
    public static int TotalCost = 0;
    public static boolean isEstimateDataClear = false;
    /**
     * Maps API marker icons, null until assigned.
     */
    public static BitmapDescriptor DelBoy;
    public static BitmapDescriptor VendorImg;

    public static List<String> orderStatus_ordinals;
    public static List<String> PaymentMode;
    /**
     * Estimated_Category is created here, but Estimated_Category_Full and
     * Estimated_Sub_Category_Full start as null.
     */
    public static List<CategoryServicePojo> Estimated_Category = new ArrayList<>();
    public static List<CategoryServicePojo> Estimated_Category_Full;
    public static List<Subcategory> Estimated_Sub_Category_Full;
    public static List<String> arrayList_labelOrderStatusDropdownItems;
    public static ArrayList<String> updateOTP;
    /**
     * Null until assigned, unlike SEQUENCE_DETAILS, so concatenating it before assignment yields
     * the text "null".
     */
    public static String GET_SEQUENCE_DETAILS;
    /**
     * Both hash codes are primitive longs that start at 0.
     */
    public static long BulkHashcode;
    public static long OfflineBulkHashcode;
    public static int type = 0;
    public static ArrayList<String> arrListETD;
    /**
     * A declaration with several names makes one separate field per name, all null; they do not
     * share a list.
     */
    public static ArrayList<String> labelAddInfoValue, labelEmailValue, labelQuantityValue, labelDiscountValue, labelNumVisitsDoneValue, labelNumVisitsReqdValue, labelDOBValue, labelPaymentStatusValue, labelGenderValue, labelServiceFeeValue;
    /**
     * Ten numbered image URL lists and ten file URL lists, each its own null field.
     */
    public static ArrayList<String> orderimageurl1, orderimageurl2, orderimageurl3, orderimageurl4, orderimageurl5, orderimageurl6, orderimageurl7, orderimageurl8, orderimageurl9, orderimageurl10;
    public static ArrayList<String> orderfileurl1, orderfileurl2, orderfileurl3, orderfileurl4, orderfileurl5, orderfileurl6, orderfileurl7, orderfileurl8, orderfileurl9, orderfileurl10;
    public static List<String> arrayListlabelCustomData;

    /**
     * Same pattern: every custom-field list starts null and must be created before use.
     */
    public static ArrayList<String> arrayCustommfieldValue, arrayCustomfieldlabel, arrayCustomfieldtype, arrayCustomfiledoptions, arrayCustomfieldsize, arrayhierlevel, customformtitle, arrayhasChild, arrayCustommfieldseq, arrayCustomparentid, arrayCustomOptional;
    public static ArrayList<String> arraydefvalue, arrayCustomDate, arrayCustomHint, customFieldValue1, customFieldValue2, customFieldValue3, customFieldValue4, customFieldValue5, customFieldValue6, arrayCustomformat;
    public static ArrayList<String> collectCustomData;
    public static ArrayList<String> arraycaptureImage;

    public static ArrayList<String> arrayListMessage;
    public static ArrayList<String> arrayListTimestamp;
    public static ArrayList<String> arrayListUsertype;
}
