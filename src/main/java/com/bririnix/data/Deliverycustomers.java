/*
 * Wraps a single Deliverycustomer, which starts null and is read and replaced only through this
 * getter and setter.
 */
package com.bririnix.data;

public class Deliverycustomers 
{
	private Deliverycustomer deliverycustomer = null;
	public Deliverycustomer getDeliverycustomer() {
		return deliverycustomer;
	}

	public void setDeliverycustomer(Deliverycustomer deliverycustomer) {
		this.deliverycustomer = deliverycustomer;
	}
}
