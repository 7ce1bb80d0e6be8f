/*
 * Holds one row of order or delivery history as text fields, filled through setters and read back
 * through getters, and makes those rows sortable. compareTo reads the static CommonValues.type on
 * every comparison to choose the key: order date, order ID, delivery person name, status label or
 * invoice amount. That static value is shared by all instances. It must be set before a list is
 * sorted and must not change while the sort runs, or comparisons within one sort would use
 * different keys. Values are stored exactly as given and are only parsed when compareTo needs a
 * key.
 */
package com.bririnix.model;

import com.bririnix.delivery.CommonValues;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DeliveryHistoryModel implements Comparable<DeliveryHistoryModel> {
    /**
     * Fields are package-private, so other classes in com.bririnix.model can read and write them
     * without the setters.
     */
    String strOrderID, strDelBoyUserId, strDelBoyName, strDelAddress, strDelBoyPhoneNum, strCustPhoneNum, strInvoiceAmount, strDelOrderEstDate;
    /**
     * strOrderDate and strStatus on this line feed compareTo cases 0 and 3, so their text format
     * decides how rows sort. The other fields here have no effect on ordering.
     */
    String strVendorAddress, strDistance, strVendorPhoneNum, strOrderDate, strStatus, strVendorOrdNum;
    /**
     * Most of these come in name/value pairs, such as quantityname with quantityvalue. Each half
     * has its own getter and setter, so a label and its value travel as two separate strings that
     * nothing in this class keeps in step.
     */
    String addinfoname, addinfovalue, numvisitsreqdname, numvisitsreqdvalue, numvisitsdonename, numvisitsdonevalue, paymentstatusname,
            paymentstatusvalue, quantityname, quantityvalue, discountname, discountvalue, servicechargesname, servicechargesvalue, dobname, dobvalue,
            gendername, gendervalue, emailname, emailvalue, startdist, enddist, deliveryBoyLatLong;
    /**
     * deliveryLatLong here is a separate field from deliveryBoyLatLong on the line above.
     * getDeliverylatlong reads one and getDeliveryBoylatlong reads the other.
     */
    String startdistimageurl, enddistimageurl, orderdetails, ordertype, sDelayed, mode, deferred, deliveryLatLong, serveTime, customername, comments,
            usertype;
    String custprefdeliverydate, custprefpickupdate, paymentmode, custprefdeliverydatewithYear, custprefpickupdatewithYear,enableOrderDistTrack;
    /**
     * Six numbered custom slots, each a name string matched with the value string of the same
     * number. Only the numbering pairs them.
     */
    String customFieldName1, customFieldName2, customFieldName3, customFieldName4, customFieldName5, customFieldName6, customFieldValue1, customFieldValue2, customFieldValue3,
            customFieldValue4, customFieldValue5, customFieldValue6;


    /**
     * Returns negative, zero or positive for the key chosen by CommonValues.type. Any type other
     * than 0 to 4 falls to the empty default and returns 0, so every pair compares equal and a
     * stable sort such as Collections.sort keeps the input order.
     */
    @Override
    public int compareTo(DeliveryHistoryModel deliveryhistorymodel) {

        // Stays 0 whenever a case cannot produce a comparison, which is how the parse failures
        // below end up treating two rows as equal.
        int strReturn = 0;

        switch (CommonValues.type) {

            case 0:
                // The pattern has hour, minute, month and day but no year, so every parsed date
                // falls in the same default year. "23:10 Dec-31" therefore sorts after "08:00
                // Jan-02" even if the January order is later. Locale.ENGLISH makes MMM accept
                // English month abbreviations whatever the device locale. A new formatter is built
                // per call, so no SimpleDateFormat instance is shared between threads.
                DateFormat formatter = new SimpleDateFormat("HH:mm MMM-dd", Locale.ENGLISH);
                try {
                    Date d1 = formatter.parse(strOrderDate);
                    Date d2 = formatter.parse(deliveryhistorymodel.strOrderDate);
                    // Example: "09:30 Mar-05" against "17:45 Mar-04" gives a positive result, so
                    // the March 5 row sorts after the March 4 row.
                    strReturn = d1.compareTo(d2);
                } catch (ParseException e) {
                    // A date on either row that fails to parse is printed here, and the result
                    // stays 0, so that pair compares equal.
                    e.printStackTrace();
                }
                break;
            case 1:
                // Plain String comparison, so IDs order character by character: "100" sorts before
                // "99" because '1' is less than '9'. Both IDs must be non-null, since calling
                // compareTo on a null reference or passing null to String.compareTo throws.
                strReturn = strOrderID.compareTo(deliveryhistorymodel.strOrderID);
                break;

            case 2:

                // Case-sensitive: uppercase letters have lower char values, so "Zed" sorts before
                // "amy".
                strReturn = strDelBoyName.compareTo(deliveryhistorymodel.strDelBoyName);

                break;

            case 3:

                // Each status code is first turned into a label, and the labels are compared
                // alphabetically, so the order follows the text, not the number: Delivered,
                // Executive assigned, Executive not yet assigned, Executive unavailable, In
                // transit, Status not available, Timed out. Codes other than 0, 1, 2, 3, 4 and 13
                // all map to "Status not available" and compare equal to one another. strStatus
                // must be non-null on both rows because equals is called on it.
                strReturn = ((strStatus.equals("1")) ? "Executive not yet assigned" : (strStatus.equals("2")) ? "Executive assigned" : (strStatus.equals("3")) ? "In transit"
                        : (strStatus.equals("4") ? "Delivered" : (strStatus.equals("13") ? "Timed out" : (strStatus.equals("0")) ? "Executive unavailable" : "Status not available"))).compareTo(
                        ((deliveryhistorymodel.strStatus.equals("1")) ? "Executive not yet assigned" : (deliveryhistorymodel.strStatus.equals("2")) ? "Executive assigned" : (deliveryhistorymodel.strStatus.equals("3")) ? "In transit" :
                                (deliveryhistorymodel.strStatus.equals("4") ? "Delivered" : (deliveryhistorymodel.strStatus.equals("13") ? "Timed out" : (deliveryhistorymodel.strStatus.equals("0")) ? "Executive unavailable" : "Status not available"))));
                break;

            case 4:
                try {
                    // Only whole numbers within int range parse. "250" works, but "250.00",
                    // "1,200" or a null amount throw NumberFormatException, which is printed and
                    // leaves the result 0.
                    Integer ia1 = Integer.parseInt(strInvoiceAmount);
                    Integer ia2 = Integer.parseInt(deliveryhistorymodel.strInvoiceAmount);
                    // Numeric comparison, so 99 sorts before 100, unlike the string ordering in
                    // case 1.
                    strReturn = ia1.compareTo(ia2);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            default:
        }

        return strReturn;
    }

    public String getStrOrderDate() {
        return strOrderDate;
    }

    public String getStrVendorAddress() {
        return strVendorAddress;
    }

    public String getStrInvoiceAmount() {
        return strInvoiceAmount;
    }

    public String getStrDelOrderEstDate() {
        return strDelOrderEstDate;
    }

    public String getStrDelAddress() {
        return strDelAddress;
    }

    public String getStrVendorPhoneNum() {
        return strVendorPhoneNum;
    }

    public String getStrDelBoyPhoneNum() {
        return strDelBoyPhoneNum;
    }

    public String getStrCustPhoneNum() {
        return strCustPhoneNum;
    }

    public String getStrDelBoyName() {
        return strDelBoyName;
    }

    public String getStrOrderID() {
        return strOrderID;
    }

    public String getStrDistance() {
        return strDistance;
    }

    public String getStrStatus() {
        return strStatus;
    }

    public String getsDelayed() {
        return sDelayed;
    }

    public String getOrderdetails() {
        return orderdetails;
    }

    public String getOrdertype() {
        return ordertype;
    }

    public String getDeferred() {
        return deferred;
    }

    public String getMode() {
        return mode;
    }

    /**
     * The accessor name uses serve_time while the field is serveTime. This getter and
     * setServe_time both work on that one field.
     */
    public String getServe_time() {
        return serveTime;
    }

    public String getCustomername() {
        return customername;
    }

    public String getPaymentmode() {
        return paymentmode;
    }

    /**
     * Returns deliveryLatLong, not deliveryBoyLatLong; getDeliveryBoylatlong returns the other
     * one.
     */
    public String getDeliverylatlong() {
        return deliveryLatLong;
    }

    public String getCustprefdeliverydate() {
        return custprefdeliverydate;
    }

    public String getCustprefpickupdate() {
        return custprefpickupdate;
    }

    /**
     * The withYear fields are separate from custprefdeliverydate and custprefpickupdate. Setting
     * one version leaves the other unchanged.
     */
    public String getCustprefdeliverydatewithYear() {
        return custprefdeliverydatewithYear;
    }

    public String getCustprefpickupdatewithYear() {
        return custprefpickupdatewithYear;
    }

    public void setStrDelBoyName(String strDelBoyName) {
        this.strDelBoyName = strDelBoyName;
    }

    public void setStrOrderID(String strOrderID) {
        this.strOrderID = strOrderID;
    }

    /**
     * compareTo case 3 recognises only "0", "1", "2", "3", "4" and "13". Any other value,
     * including an empty string, sorts under "Status not available".
     */
    public void setStrStatus(String strStatus) {
        this.strStatus = strStatus;
    }

    public void setStrDelOrderEstDate(String strDelOrderEstDate) {
        this.strDelOrderEstDate = strDelOrderEstDate;
    }

    public void setStrDelAddress(String strDelAddress) {
        this.strDelAddress = strDelAddress;
    }

    public void setStrDelBoyPhoneNum(String strDelBoyPhoneNum) {
        this.strDelBoyPhoneNum = strDelBoyPhoneNum;
    }

    public void setStrCustPhoneNum(String strCustPhoneNum) {
        this.strCustPhoneNum = strCustPhoneNum;
    }

    /**
     * For sorting by amount (case 4) the text must be a whole number such as "250". Anything else
     * makes that comparison return 0.
     */
    public void setStrInvoiceAmount(String strInvoiceAmount) {
        this.strInvoiceAmount = strInvoiceAmount;
    }

    public void setStrVendorAddress(String strVendorAddress) {
        this.strVendorAddress = strVendorAddress;
    }

    /**
     * For sorting by date (case 0) the text must match "HH:mm MMM-dd" with an English month, for
     * example "14:05 Mar-07". Any other format is printed as a parse error and compares equal.
     */
    public void setStrOrderDate(String strOrderDate) {
        this.strOrderDate = strOrderDate;
    }

    public void setStrVendorPhoneNum(String strVendorPhoneNum) {
        this.strVendorPhoneNum = strVendorPhoneNum;
    }

    public void setStrVendorOrdNum(String strVendorOrdNum) {
        this.strVendorOrdNum = strVendorOrdNum;
    }

    public void setsDelayed(String s) {
        this.sDelayed = s;
    }

    public void setOrdertype(String ordertype) {
        this.ordertype = ordertype;
    }

    public void setOrderdetails(String orderdetails) {
        this.orderdetails = orderdetails;
    }

    public void setDeferred(String deferred) {
        this.deferred = deferred;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setServe_time(String serveTime) {
        this.serveTime = serveTime;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public void setPaymentmode(String paymentmode) {
        this.paymentmode = paymentmode;
    }

    public void setDeliverylatlong(String deliveryLatLong) {
        this.deliveryLatLong = deliveryLatLong;
    }

    public void setCustprefdeliverydate(String custprefdeliverydate) {
        this.custprefdeliverydate = custprefdeliverydate;
    }

    public void setCustprefpickupdate(String custprefpickupdate) {
        this.custprefpickupdate = custprefpickupdate;
    }

    public void setCustprefdeliverydatewithYear(String custprefdeliverydatewithYear) {
        this.custprefdeliverydatewithYear = custprefdeliverydatewithYear;
    }

    public void setCustprefpickupdatewithYear(String custprefpickupdatewithYear) {
        this.custprefpickupdatewithYear = custprefpickupdatewithYear;
    }

    public void setComments(String comment) {
        this.comments = comment;
    }

    public String getComments() {
        return comments;
    }

    public String getStrVendorOrdNum() {
        return strVendorOrdNum;
    }

    public String getAddinfoName() {
        return addinfoname;
    }

    public String getAddinfoValue() {
        return addinfovalue;
    }

    public String getNumVisitsReqdName() {
        return numvisitsreqdname;
    }

    public String getNumVisitsReqdValue() {
        return numvisitsreqdvalue;
    }

    public String getNumVisitsDoneName() {
        return numvisitsdonename;
    }

    public String getNumVisitsDoneValue() {
        return numvisitsdonevalue;
    }

    public String getPaymentstatusName() {
        return paymentstatusname;
    }

    public String getPaymentstatusValue() {
        return paymentstatusvalue;
    }

    public String getQuantityName() {
        return quantityname;
    }

    public String getQuantityValue() {
        return quantityvalue;
    }

    public String getDiscountName() {
        return discountname;
    }

    public String getDiscountValue() {
        return discountvalue;
    }

    public String getServicechargesName() {
        return servicechargesname;
    }

    public String getServicechargesValue() {
        return servicechargesvalue;
    }

    public String getDobName() {
        return dobname;
    }

    public String getDobValue() {
        return dobvalue;
    }

    public String getGenderName() {
        return gendername;
    }

    public String getGenderValue() {
        return gendervalue;
    }

    public String getEmailName() {
        return emailname;
    }

    public String getEmailValue() {
        return emailvalue;
    }

    public String getStartdist() {
        return startdist;
    }

    public String getEnddist() {
        return enddist;
    }

    public String getStartdistimageurl() {
        return startdistimageurl;
    }

    public String getEnddistimageurl() {
        return enddistimageurl;
    }

    public void setStrDistance(String strDistance) {
        this.strDistance = strDistance;
    }

    public void setAddinfoName(String addinfoname) {
        this.addinfoname = addinfoname;
    }

    public void setAddinfoValue(String addinfovalue) {
        this.addinfovalue = addinfovalue;
    }

    public void setNumVisitsReqdName(String numvisitsreqdname) {
        this.numvisitsreqdname = numvisitsreqdname;
    }

    public void setNumVisitsReqdValue(String numvisitsreqdvalue) {
        this.numvisitsreqdvalue = numvisitsreqdvalue;
    }

    public void setNumVisitsDoneName(String numvisitsdonename) {
        this.numvisitsdonename = numvisitsdonename;
    }

    public void setNumVisitsDoneValue(String numvisitsdonevalue) {
        this.numvisitsdonevalue = numvisitsdonevalue;
    }

    public void setPaymentstatusName(String paymentstatusname) {
        this.paymentstatusname = paymentstatusname;
    }

    public void setPaymentstatusValue(String paymentstatusvalue) {
        this.paymentstatusvalue = paymentstatusvalue;
    }

    public void setQuantityName(String quantityname) {
        this.quantityname = quantityname;
    }

    public void setQuantityValue(String quantityvalue) {
        this.quantityvalue = quantityvalue;
    }

    public void setDiscountName(String discountname) {
        this.discountname = discountname;
    }

    public void setDiscountValue(String discountvalue) {
        this.discountvalue = discountvalue;
    }

    public void setServicechargesName(String servicechargesname) {
        this.servicechargesname = servicechargesname;
    }

    public void setServicechargesValue(String servicechargesvalue) {
        this.servicechargesvalue = servicechargesvalue;
    }

    public void setDobName(String dobname) {
        this.dobname = dobname;
    }

    public void setDobValue(String dobvalue) {
        this.dobvalue = dobvalue;
    }

    public void setGenderName(String gendername) {
        this.gendername = gendername;
    }

    public void setGenderValue(String gendervalue) {
        this.gendervalue = gendervalue;
    }

    public void setEmailName(String emailname) {
        this.emailname = emailname;
    }

    public void setEmailValue(String emailvalue) {
        this.emailvalue = emailvalue;
    }

    public void setStartdist(String startdist) {
        this.startdist = startdist;
    }

    public void setEnddist(String enddist) {
        this.enddist = enddist;
    }

    public void setStartdistimageurl(String startdistimageurl) {
        this.startdistimageurl = startdistimageurl;
    }

    public void setEnddistimageurl(String enddistimageurl) {
        this.enddistimageurl = enddistimageurl;
    }

    public void setStrDelBoyUserId(String strDelBoyUserId) {
        this.strDelBoyUserId = strDelBoyUserId;
    }

    public String getStrDelBoyUserId() {
        return strDelBoyUserId;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype=usertype;
    }

    /**
     * Stores into deliveryBoyLatLong, the field read by getDeliveryBoylatlong. It does not touch
     * deliveryLatLong, which setDeliverylatlong sets.
     */
    public void setDeliveryBoylatlong(String deliveryboyLatlong) {
        this.deliveryBoyLatLong =deliveryboyLatlong;
    }

    public String getDeliveryBoylatlong() {

        return deliveryBoyLatLong;
    }

    public void setEnableOrderDistTrack(String enableOrderDistTrack) {
        this.enableOrderDistTrack = enableOrderDistTrack;
    }

    public String getEnableOrderDistTrack() {
        return enableOrderDistTrack;
    }

    public String getCustomFieldName1() {
        return customFieldName1;
    }

    public void setCustomFieldName1(String customFieldName1) {
        this.customFieldName1 = customFieldName1;

    }

    public String getCustomFieldName2() {
        return customFieldName2;
    }

    public void setCustomFieldName2(String customFieldName2) {
        this.customFieldName2 = customFieldName2;
    }

    public void setCustomFieldName3(String customFieldName3) {
        this.customFieldName3 = customFieldName3;
    }
    public String getCustomFieldName3() {
        return customFieldName3;
    }

    public void setCustomFieldName4(String customFieldName4) {
        this.customFieldName4 = customFieldName4;
    }
    public String getCustomFieldName4() {
        return customFieldName4;
    }

    public void setCustomFieldName5(String customFieldName5) {
        this.customFieldName5 = customFieldName5;
    }
    public String getCustomFieldName5() {
        return customFieldName5;
    }

    public void setCustomFieldName6(String customFieldName6) {
        this.customFieldName6 = customFieldName6;
    }

    public String getCustomFieldName6() {
        return customFieldName6;
    }

    public void setCustomFieldValue1(String customFieldValue1) {
        this.customFieldValue1 = customFieldValue1;
    }

    public String getCustomFieldValue1() {
        return customFieldValue1;
    }
    public void setCustomFieldValue2(String customFieldValue2) {
        this.customFieldValue2 = customFieldValue2;
    }
    public String getCustomFieldValue2() {
        return customFieldValue2;
    }
    public void setCustomFieldValue3(String customFieldValue3) {
        this.customFieldValue3 = customFieldValue3;
    }
    public String getCustomFieldValue3() {
        return customFieldValue3;
    }
    public void setCustomFieldValue4(String customFieldValue4) {
        this.customFieldValue4 = customFieldValue4;
    }
    public String getCustomFieldValue4() {
        return customFieldValue4;
    }
    public void setCustomFieldValue5(String customFieldValue5) {
        this.customFieldValue5 = customFieldValue5;
    }
    public String getCustomFieldValue5() {
        return customFieldValue5;
    }
    public void setCustomFieldValue6(String customFieldValue6) {
        this.customFieldValue6 = customFieldValue6;
    }
    public String getCustomFieldValue6() {
        return customFieldValue6;
    }
}
