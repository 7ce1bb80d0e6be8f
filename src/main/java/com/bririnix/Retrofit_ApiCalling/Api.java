package com.bririnix.Retrofit_ApiCalling;

import com.bririnix.model.Mycashcollection;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The server's JSON calls.
 */
public interface Api {

    /** The executive's cash transactions between two dates (epoch ms). */
    @GET("rest/delivery/mycollections")
    Call<List<Mycashcollection>> getCollectionData(@Query("token") String token, @Query("mobileorimeino") String mobileorimeino,
                                                   @Query("latlong") String latlong, @Query("startdate") String startdate,
                                                   @Query("enddate") String enddate);
}
