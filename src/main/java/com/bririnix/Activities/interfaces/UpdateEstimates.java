package com.bririnix.Activities.interfaces;

/**
 * Pushes an edited estimate (the cart's total and item list) back to the order at orderIndex;
 * the result is shown only when showDialog is true. DeliveryFragment implements it.
 */
public interface UpdateEstimates {
    void updateOrder(int orderIndex, boolean showDialog);
}
