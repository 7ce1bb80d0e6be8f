/*
 * Holds two strings, latlong and line1, each read and replaced unchanged through a getter and
 * setter; both start null.
 */
package com.bririnix.data;

public class AddressByAddressid {

	private String latlong;
	private String line1;

	public String getLatlong() {
		return latlong;
	}

	public String getLine1() {
		return line1;
	}

	public void setLatlong(String latlong) {
		this.latlong = latlong;
	}

	public void setLine1(String line1) {
		this.line1 = line1;
	}

}
