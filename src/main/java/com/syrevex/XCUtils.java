/*
 * Picks an account name from the device's AccountManager accounts and returns it as an email
 * address or phone number, or null when no account matches.
 */
package com.syrevex;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class XCUtils {
	
	public static String getUserEmail(Context context){
		AccountManager manager = AccountManager.get(context);
		Account[] accounts = manager.getAccounts();
		String possibleEmail = null;
		for(Account account:accounts){
			String possibleUser = account.name;
			if(account.type.equals("com.google")){
				if(possibleUser.indexOf("@gmail.com")!=-1){
					possibleEmail = account.name;
					break;
				}
			}
		}
		return possibleEmail;
	}
	
	/**
	 * This loop has no break, so when several com.whatsapp accounts exist, the last one's name is
	 * returned.
	 */
	public static String getUserPhoneNumberIfPossible(Context context){
		AccountManager manager = AccountManager.get(context);
		Account[] accounts = manager.getAccounts();
		String phoneNumber = null;
		for(Account account:accounts){
			String possiblePhone = account.name;
			if(account.type.equals("com.whatsapp")){
				phoneNumber = account.name;
			}
		}
		return phoneNumber;
	}
}
