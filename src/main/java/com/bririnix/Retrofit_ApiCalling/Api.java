package com.bririnix.Retrofit_ApiCalling;

/**
 * The server's JSON calls.
 */
public interface Api {
}
