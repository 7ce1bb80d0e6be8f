package com.bririnix.data;

/**
 * The status and message of a reply to a balloon action. UserAuthentication already holds them
 * (setStatus/getStauts, setMessage/getMessage), so this is that class under the name CustomMarkers uses.
 */
public class FeedBackResponseData extends UserAuthentication {
}
