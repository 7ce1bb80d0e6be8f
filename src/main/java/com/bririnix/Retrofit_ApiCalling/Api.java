package com.bririnix.Retrofit_ApiCalling;

import com.bririnix.model.CategoryServicePojo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The server's JSON calls.
 */
public interface Api {

    // Order entry: the service catalogue for estimates
    @GET("rest/delivery/categoryservices")
    Call<List<CategoryServicePojo>> getCategoryServices(@Query("token") String token, @Query("mobileorimeino") String mobileorimeino,
                                                        @Query("latlong") String latlong, @Query("distance") String distance);
}
