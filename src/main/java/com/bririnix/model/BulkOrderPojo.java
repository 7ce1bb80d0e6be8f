/*
 * Holds a batch of orders as lists, one list per order attribute, plus a single mobileorimeino
 * string for the whole object. No method checks list lengths or relates one list to another, so
 * any pairing by position depends on the code that fills them. Getters return the stored list
 * references and setters keep the lists passed in, so a caller that edits a list after setting it
 * also changes this object. Every field starts null until set. Java serialization of the object
 * succeeds only if each stored list's class is serializable too, as ArrayList is.
 */
package com.bririnix.model;

import java.io.Serializable;
import java.util.List;

public class BulkOrderPojo implements Serializable {


    private List<String> addresslatlongs;

    private List<String> comments;

    private List<String> customernames;

    private List<String> customerphnos;

    private List<String> customfieldval1s;

    private List<String> customfieldval2s;

    private List<String> customfieldval3s;

    /**
     * Entries are boxed Long, so an entry can be null, and unboxing a null entry to long throws a
     * NullPointerException.
     */
    private List<Long> custprefdeliverydatetimelongs;

    private List<Long> custprefpickupdatetimelongs;

    /**
     * Byte entries, so each value must fit in -128 through 127.
     */
    private List<Byte> deferreds;

    private List<String> deliveryaddresses;

    /**
     * Amounts are kept as strings, so no numeric parsing or rounding happens here.
     */
    private List<String> invoiceamounts;

    private List<Integer> manuallySelectedDelBoyUserIDs;

    /**
     * The only field that is not a list, giving one value for the whole object.
     */
    private String mobileorimeino;

    private List<String> orderdetails;

    private List<String> ordernos;

    /**
     * Short entries, limited to -32768 through 32767.
     */
    private List<Short> ordertypes;

    /**
     * Despite the singular name, this is a list with one Integer per entry, like the other
     * per-order fields.
     */
    private List<Integer> paymentmode;

    public List<String> getAddresslatlongs() {
        return addresslatlongs;
    }

    public List<String> getComments() {
        return comments;
    }

    public List<String> getCustomernames() {
        return customernames;
    }

    public List<String> getCustomerphnos() {
        return customerphnos;
    }

    public List<String> getCustomfieldval1s() {
        return customfieldval1s;
    }

    public List<String> getCustomfieldval2s() {
        return customfieldval2s;
    }

    public List<String> getCustomfieldval3s() {
        return customfieldval3s;
    }

    public List<Long> getCustprefdeliverydatetimelongs() {
        return custprefdeliverydatetimelongs;
    }

    public List<Long> getCustprefpickupdatetimelongs() {
        return custprefpickupdatetimelongs;
    }

    public List<Byte> getDeferreds() {
        return deferreds;
    }

    public List<String> getDeliveryaddresses() {
        return deliveryaddresses;
    }

    public List<String> getInvoiceamounts() {
        return invoiceamounts;
    }

    public List<Integer> getManuallySelectedDelBoyUserIDs() {
        return manuallySelectedDelBoyUserIDs;
    }

    public String getMobileorimeino() {
        return mobileorimeino;
    }

    public List<String> getOrderdetails() {
        return orderdetails;
    }

    public List<String> getOrdernos() {
        return ordernos;
    }

    public List<Short> getOrdertypes() {
        return ordertypes;
    }

    public List<Integer> getPaymentmode() {
        return paymentmode;
    }

    public void setAddresslatlongs(List<String> addresslatlongs) {
        this.addresslatlongs = addresslatlongs;
    }

    public void setComments(List<String> comments) {
        this.comments = comments;
    }

    public void setCustomernames(List<String> customernames) {
        this.customernames = customernames;
    }

    public void setCustomerphnos(List<String> customerphnos) {
        this.customerphnos = customerphnos;
    }

    public void setCustomfieldval1s(List<String> customfieldval1s) {
        this.customfieldval1s = customfieldval1s;
    }

    public void setCustomfieldval2s(List<String> customfieldval2s) {
        this.customfieldval2s = customfieldval2s;
    }

    public void setCustomfieldval3s(List<String> customfieldval3s) {
        this.customfieldval3s = customfieldval3s;
    }

    public void setCustprefdeliverydatetimelongs(List<Long> custprefdeliverydatetimelongs) {
        this.custprefdeliverydatetimelongs = custprefdeliverydatetimelongs;
    }

    public void setCustprefpickupdatetimelongs(List<Long> custprefpickupdatetimelongs) {
        this.custprefpickupdatetimelongs = custprefpickupdatetimelongs;
    }

    public void setDeferreds(List<Byte> deferreds) {
        this.deferreds = deferreds;
    }

    public void setDeliveryaddresses(List<String> deliveryaddresses) {
        this.deliveryaddresses = deliveryaddresses;
    }

    public void setInvoiceamounts(List<String> invoiceamounts) {
        this.invoiceamounts = invoiceamounts;
    }

    public void setManuallySelectedDelBoyUserIDs(List<Integer> manuallySelectedDelBoyUserIDs) {
        this.manuallySelectedDelBoyUserIDs = manuallySelectedDelBoyUserIDs;
    }

    public void setMobileorimeino(String mobileorimeino) {
        this.mobileorimeino = mobileorimeino;
    }

    public void setOrderdetails(List<String> orderdetails) {
        this.orderdetails = orderdetails;
    }

    public void setOrdernos(List<String> ordernos) {
        this.ordernos = ordernos;
    }

    public void setOrdertypes(List<Short> ordertypes) {
        this.ordertypes = ordertypes;
    }

    public void setPaymentmode(List<Integer> paymentmode) {
        this.paymentmode = paymentmode;
    }

}
