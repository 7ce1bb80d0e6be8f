package com.bririnix.Retrofit_ApiCalling;

import com.bririnix.model.Menuitems;
import com.bririnix.model.Mycashcollection;
import com.bririnix.model.PreLandingPageResponse;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The server's JSON calls.
 */
public interface Api {

    // Current orders (DeliveryFragment): the executive's location, the device's battery report,
    // and a number-masked call through the order's own URL (relative ones resolve on BASE_API).
    @GET("rest/friends/updateloc")
    Call<JsonObject> updateLocation(@Query("token") String token, @Query("mobileorimeino") String mobileorimeino, @Query("latlong") String latlong);

    @GET("rest/user/batteryopt")
    Call<JsonObject> setBatteryOpt(@Query("token") String token, @Query("mobileorimeino") String mobileorimeino, @Query("powerSaver") String powerSaver,
                                   @Query("appOptimization") String appOptimization, @Query("locationSwitch") String locationSwitch,
                                   @Query("version") String version, @Query("battery") int battery);

    @GET
    Call<Void> callCustomer(@Url String url);

    // Start: the pre-landing choice and the grid menu
    @GET("rest/user/prelandingpage")
    Call<ArrayList<PreLandingPageResponse>> getPreLandingPage(@Query("token") String token, @Query("mobileorimeino") String mobileorimeino);

    @FormUrlEncoded
    @POST("rest/user/saveprelandingpage")
    Call<JsonObject> sendPreLandingPage(@Field("token") String token, @Field("mobileorimeino") String mobileorimeino,
                                        @Field("dataID") String dataID, @Field("dataName") String dataName);

    @GET("rest/user/menulist")
    Call<Menuitems> getMenulist(@Query("mobileorimeino") String mobileorimeino);

    /** The executive's cash transactions between two dates (epoch ms). */
    @GET("rest/delivery/mycollections")
    Call<List<Mycashcollection>> getCollectionData(@Query("token") String token, @Query("mobileorimeino") String mobileorimeino,
                                                   @Query("latlong") String latlong, @Query("startdate") String startdate,
                                                   @Query("enddate") String enddate);
}
