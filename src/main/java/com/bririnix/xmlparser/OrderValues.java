/*
 * A plain holder for one order's details, all kept as strings with no parsing or checks. Each
 * field has one getter and one setter, and nothing else reads or changes it. The fields are
 * package-private, so code in the same package can also set them directly. Some fields start as
 * empty strings and the rest start as null, so callers see "" or null for a value that was never
 * set, depending on the field.
 */
package com.bririnix.xmlparser;

public class OrderValues {
	
	/**
	 * Starts as "" rather than null, so getDeliveryBoyPhone returns an empty string for an order
	 * where it was never set.
	 */
	String deliveryBoyPhone="";
	
	String deliveryBoyName="";

	/**
	 * No initializer, like the fields down to deliveryBoyUserId: each stays null until its setter
	 * is called.
	 */
	String customerPhoneNo;

	String orderId;
	
	String vendorOrderNo;

	String invoiceAmount;

	String deliverOrEstDate;

	String deliveryLatLong;

	String deliveryAddress;

	String orderDate;

	String deliveryBoyUserId;

	/**
	 * status and the fields after it default to "", matching the two delivery-boy fields above.
	 */
	String status="";

	String lat="";

	String lang="";
	String distance="";
	String estTimeArrival="";
	String message="";
	
	/**
	 * The accessor names use their own casing (getCustomerphno reads customerPhoneNo), so callers
	 * must use these exact names.
	 */
	public String getCustomerphno() {
		return customerPhoneNo;
	}

	public String getDeliverOrEstdate() {
		return deliverOrEstDate;
	}

	public String getDeliveryaddress() {
		return deliveryAddress;
	}

	public String getDeliveryboyuserid() {
		return deliveryBoyUserId;
	}

	public String getDeliverylatlong() {
		return deliveryLatLong;
	}

	public String getInvoiceamount() {
		return invoiceAmount;
	}

	public String getOrderdate() {
		return orderDate;
	}

	public String getOrderid() {
		return orderId;
	}
	
public String getVendororderno() {
		return vendorOrderNo;
	}

	public String getStatus() {
		return status;
	}

	public String getLat() {
		return lat;
	}

	public String getLang() {
		return lang;
	}
	
	public String getDistance() {
		return distance;
	}
	public String getEstTimeArrival() {
		return estTimeArrival;
	}

	public String getMessage() {
		return message;
	}




	public String getDeliveryBoyPhone() {
		return deliveryBoyPhone;
	}

	public String getDeliveryBoyName() {
		return deliveryBoyName;
	}

	/**
	 * Stores the argument as given; passing null is not rejected and replaces any earlier value.
	 */
	public void setCustomerphno(String customerphno) {
		customerPhoneNo = customerphno;
	}

	public void setDeliverOrEstdate(String deliveryOrEstDate) {
		this.deliverOrEstDate = deliveryOrEstDate;
	}

	public void setDeliveryaddress(String deliveryaddress) {
		this.deliveryAddress = deliveryaddress;
	}

	public void setDeliveryboyuserid(String deliveryboyuserid) {
		this.deliveryBoyUserId = deliveryboyuserid;
	}

	public void setDeliverylatlong(String deliverylatlong) {
		this.deliveryLatLong = deliverylatlong;
	}

	public void setInvoiceamount(String invoiceamount) {
		this.invoiceAmount = invoiceamount;
	}

	public void setOrderdate(String orderdate) {
		this.orderDate = orderdate;
	}

	public void setOrderid(String orderid) {
		this.orderId = orderid;
	}

	public void setVendororderno(String orderno) {
		this.vendorOrderNo = orderno;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}
	
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setEstTimeArrival(String estTimeArrival) {
		this.estTimeArrival = estTimeArrival;
	}
	
	public void setDeliveryBoyPhone(String deliveryBoyPhone) {
		this.deliveryBoyPhone = deliveryBoyPhone;
	}
	
	public void setDeliveryBoyName(String deliveryBoyName) {
		this.deliveryBoyName = deliveryBoyName;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}

	
}
