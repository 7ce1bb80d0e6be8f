/*
 * Plain holder for one customer, with getters and setters and no checks. Every field stays null
 * until it is set.
 */
package com.bririnix.data;

/**
 * One customer from the server's customer list.
 */
public class Deliverycustomer {

	private String name;
	private String customerphno;
	/**
	 * The address is held as its own object rather than as text fields.
	 */
	private AddressByAddressid addressByAddressid;
	private String addInfo;
	/**
	 * Date of birth, email and gender are kept as plain strings with no parsing.
	 */
	private String dob;
	private String email;
	private String gender;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCustomerphno() {
		return customerphno;
	}

	public void setCustomerphno(String customerphno) {
		this.customerphno = customerphno;
	}

	public AddressByAddressid getAddressByAddressid() {
		return addressByAddressid;
	}

	public void setAddressByAddressid(AddressByAddressid addressByAddressid) {
		this.addressByAddressid = addressByAddressid;
	}

	public String getAddInfo() {
		return addInfo;
	}

	public void setAddInfo(String addInfo) {
		this.addInfo = addInfo;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}
}
