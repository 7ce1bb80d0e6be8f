package com.bririnix.Activities.interfaces;

/**
 * An order screen that the estimate cart fills on confirm (amount and details from the cart).
 */
public interface ConfirmOrderUpdate {
    void updateOrderValues();
}
