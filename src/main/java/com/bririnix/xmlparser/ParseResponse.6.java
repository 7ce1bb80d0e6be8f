package com.bririnix.xmlparser;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bririnix.Activities.DeliveryHistoryList;
import com.bririnix.Activities.DeliverySummary;
import com.bririnix.Activities.ProcessNextLegOrder;
import com.bririnix.adapters.CustomDeliveryHistoryAdapter;
import com.bririnix.adapters.CustomMyOrdersAdapter;
import com.bririnix.model.DeliveryHistoryModel;
import com.bririnix.util.AllUserData;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Piece of ParseResponse (issue 6): the order-list methods that bind the order cluster's adapters.
 * They compile only with the cluster, so they join ParseResponse.java when the cluster enters the
 * build (this file is then deleted).
 */
public class ParseResponse {

    /**
     * Orders for DeliverySummary ("View Map") and ProcessNextLegOrder ("Progress to next leg"):
     * keeps them in delHistList, applies the screen's saved filter again, and binds the rows.
     */
    public void ParseResponseForGetMyOrderDetails(String response, ListView listView, String noOrders, Context ctx, Spinner sortBy,
                                                  TextView tvTotal, String cameFrom, ImageView filter, ImageView removeFilter) {
        delHistList = orders(response);
        if (delHistList.isEmpty()) {
            Toast.makeText(ctx, noOrders, Toast.LENGTH_LONG).show();
        }
        ArrayList<DeliveryHistoryModel> matches = savedFilter(AllUserData.Filternaame, AllUserData.Filter_charText, filter, removeFilter);
        if (matches != null) {
            if (cameFrom.equalsIgnoreCase("View Map")) {
                DeliverySummary.FilterList = matches;
            } else {
                ProcessNextLegOrder.FilterList = matches;
            }
        }
        sortChoices(ctx, sortBy, () -> {
            ArrayList<DeliveryHistoryModel> shown = delHistList;
            if (removeFilter.getVisibility() == View.VISIBLE) {
                shown = cameFrom.equalsIgnoreCase("View Map") ? DeliverySummary.FilterList : ProcessNextLegOrder.FilterList;
                Collections.sort(shown);
            }
            Collections.sort(delHistList);
            tvTotal.setText("Total: " + shown.size());
            listView.setAdapter(new CustomMyOrdersAdapter(ctx, shown, cameFrom));
        });
        ArrayList<DeliveryHistoryModel> shown = matches != null ? matches : delHistList;
        tvTotal.setText("Total: " + shown.size());
        listView.setAdapter(new CustomMyOrdersAdapter(ctx, shown, cameFrom));
    }

    /** Orders of a date range for DeliveryHistoryList, as above with its own saved filter. */
    public void ParseResponseForGetMyDeliveryHistoryDetails(String response, ListView listView, TextView tvNoOrders, Context ctx, Spinner sortBy,
                                                            TextView tvTotal, long fromDate, long toDate, ImageView filter, ImageView removeFilter) {
        delHistList = orders(response);
        tvNoOrders.setVisibility(delHistList.isEmpty() ? View.VISIBLE : View.GONE);
        ArrayList<DeliveryHistoryModel> matches = savedFilter(AllUserData.HistFilternaame, AllUserData.HistFilter_charText, filter, removeFilter);
        if (matches != null) {
            DeliveryHistoryList.FilterList = matches;
        }
        sortChoices(ctx, sortBy, () -> {
            ArrayList<DeliveryHistoryModel> shown = delHistList;
            if (removeFilter.getVisibility() == View.VISIBLE) {
                shown = DeliveryHistoryList.FilterList;
                Collections.sort(shown);
            }
            Collections.sort(delHistList);
            tvTotal.setText("Total: " + shown.size());
            listView.setAdapter(new CustomDeliveryHistoryAdapter(ctx, shown, fromDate, toDate));
        });
        ArrayList<DeliveryHistoryModel> shown = matches != null ? matches : delHistList;
        tvTotal.setText("Total: " + shown.size());
        listView.setAdapter(new CustomDeliveryHistoryAdapter(ctx, shown, fromDate, toDate));
    }
}
