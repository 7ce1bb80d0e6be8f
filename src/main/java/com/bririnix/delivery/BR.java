/*
 * Binding id table holding only _all, whose value is 0.
 */
package com.bririnix.delivery;

public class BR {
  public static final int _all = 0;
}
