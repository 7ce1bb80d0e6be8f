/*
 * Static fields shared by all callers: an address list, a selected address and banner URL strings,
 * each null until assigned.
 */
package com.bririnix.data;

import com.bririnix.model.AddressModel;

import java.util.ArrayList;

public class CommonData {
    public static ArrayList<AddressModel> addressesList;

    public static AddressModel selectedAddress;

    public static ArrayList<String> bannerURLS;

}
