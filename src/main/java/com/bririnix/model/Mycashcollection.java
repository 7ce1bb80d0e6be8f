/*
 * Gson model for one cash-collection transaction, with each field filled from the JSON key in its
 * @SerializedName. Numeric fields use boxed types, so a key absent from the JSON leaves null
 * rather than 0.
 */
package com.bririnix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Mycashcollection {

    @SerializedName("transactionID")
    @Expose
    private Integer transactionID;
    /**
     * Double is binary floating point, so amounts such as 0.1 are approximate, and summing many of
     * them can drift by small fractions.
     */
    @SerializedName("amount")
    @Expose
    private Double amount;
    @SerializedName("transactionType")
    @Expose
    private String transactionType;
    @SerializedName("details")
    @Expose
    private String details;
    @SerializedName("customer")
    @Expose
    private String customer;
    /**
     * orderID and transactionID are Integer, so unboxing a null one into an int throws
     * NullPointerException.
     */
    @SerializedName("orderID")
    @Expose
    private Integer orderID;
    /**
     * paymentdate stays as the raw JSON string; no date parsing happens here.
     */
    @SerializedName("paymentdate")
    @Expose
    private String paymentdate;

    public Integer getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(Integer transactionID) {
        this.transactionID = transactionID;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public Integer getOrderID() {
        return orderID;
    }

    public void setOrderID(Integer orderID) {
        this.orderID = orderID;
    }

    public String getPaymentdate() {
        return paymentdate;
    }

    public void setPaymentdate(String paymentdate) {
        this.paymentdate = paymentdate;
    }

}
