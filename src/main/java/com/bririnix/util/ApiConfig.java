package com.bririnix.util;

/**
 * Server addresses and paths. The bases point at this machine and are plain static fields:
 * SplashScreen replaces them from the saved account data, tests and the start command set them.
 */
public class ApiConfig {
    public static String BASE_API = "http://localhost:8080/";
    public static String FileUploadURL = "http://localhost:8080/";
    /** Base of the place search, place details and directions calls (maps/api/...). */
    public static String MAPS_API = "http://localhost:8080/";

    public static String getcustomeraddress = "rest/delivery/getcustomeraddress";
    public static String mydelboys = "rest/delivery/mydelboys";
    public static String neworderbulk = "rest/delivery/neworderbulk?token=";

    public static String INACCURATE_LOC = "rest/recos/inaccurateloc?mobileorimeino=";
    public static String DISCOUNT_CODE = "rest/recos/discountcode?mobileorimeino=";
    public static String LIKE_PARAM = "rest/recos/like?";
    public static String INLOC_LATLNG = "&latlong=";
    public static String IMAGE_TOKEN = "&token=";
}
