/*
 * Holds one order's location data: customer and delivery person coordinates plus status, contact
 * and invoice details. Every field is public, so callers can assign directly and bypass the
 * setters. The getters and setters add no checks.
 */
package com.bririnix.model;

public class LocateDeliveryModel {

    public String vendororderno;
    /**
     * Coordinates are boxed Double, so each stays null until set. Unboxing a null one into a
     * double throws NullPointerException.
     */
    public Double Customer_Latitude;
    public Double Customer_Longitude;
    public Double DeliveryBoy_Latitude;
    public Double DeliveryBoy_Longitude;
    /**
     * Status, invoice amount and order date are kept as text and are never parsed in this class.
     */
    public String OrderStatus;
    public String DeliveryBoy_name;
    public String DeliveryBoy_address;
    public String DeliveryBoy_phone;
    public String invoiceamount;
    public String ordertypeinfo;
    public String orderdate;






    public Double getCustomer_Latitude() {
        return Customer_Latitude;
    }

    public String getVendororderno() {
        return vendororderno;
    }

    public Double getCustomer_Longitude() {
        return Customer_Longitude;
    }

    public Double getDeliveryBoy_Latitude() {
        return DeliveryBoy_Latitude;
    }

    public Double getDeliveryBoy_Longitude() {
        return DeliveryBoy_Longitude;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public String getDeliveryBoy_name() {
        return DeliveryBoy_name;
    }

    public String getDeliveryBoy_address() {
        return DeliveryBoy_address;
    }

    public String getDeliveryBoy_phone() {
        return DeliveryBoy_phone;
    }

    public String getInvoiceamount() {
        return invoiceamount;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public String getOrdertypeinfo() {
        return ordertypeinfo;
    }



    public void setVendororderno(String vendororderno) {
        this.vendororderno = vendororderno;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so this
     * unqualified assignment still targets Customer_Latitude. The same holds for the other
     * capitalised setters below.
     */
    public void setCustomer_Latitude(Double customer_Latitude) {
        Customer_Latitude = customer_Latitude;
    }

    public void setCustomer_Longitude(Double customer_Longitude) {
        Customer_Longitude = customer_Longitude;
    }

    public void setDeliveryBoy_Latitude(Double deliveryBoy_Latitude) {
        DeliveryBoy_Latitude = deliveryBoy_Latitude;
    }

    public void setDeliveryBoy_Longitude(Double deliveryBoy_Longitude) {
        DeliveryBoy_Longitude = deliveryBoy_Longitude;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public void setDeliveryBoy_name(String deliveryBoy_name) {
        DeliveryBoy_name = deliveryBoy_name;
    }

    public void setDeliveryBoy_address(String deliveryBoy_address) {
        DeliveryBoy_address = deliveryBoy_address;
    }

    public void setDeliveryBoy_phone(String deliveryBoy_phone) {
        DeliveryBoy_phone = deliveryBoy_phone;
    }

    public void setInvoiceamount(String invoiceamount) {
        this.invoiceamount = invoiceamount;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public void setOrdertypeinfo(String ordertypeinfo) {
        this.ordertypeinfo = ordertypeinfo;
    }



}
