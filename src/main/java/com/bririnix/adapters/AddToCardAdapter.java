/*
 * Lists the cart's entries, and draws the trailing entry with a null service id as the total row
 * showing CommonValues.TotalCost. A quantity change goes through EstimationAdapter's static
 * helpers: they rewrite the shared CommonValues.AddToCard_servicePojo list and recompute the
 * total. The adapter then redraws. Edits and totals come from that shared list rather than from
 * the cart field.
 */
package com.bririnix.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.model.ServicePojo;
import com.bririnix.util.AllUserData;

import java.util.List;

/**
 * The cart's services with quantities and amounts; its trailing placeholder entry is the total
 * row. With AllUserData.isShowAdapterBtn, - and + change a quantity, and the cart screen's confirm
 * bar (R.id.LL_confirm) appears.
 */
public class AddToCardAdapter extends BaseAdapter {
    private final Context context;
    private final List<ServicePojo> cart;
    private final TextView details;

    public AddToCardAdapter(Context context, List<ServicePojo> cart, TextView details) {
        this.context = context;
        this.cart = cart;
        this.details = details;
        // The total is computed before the first getView, so the total row reads a current
        // CommonValues.TotalCost.
        EstimationAdapter.showTotal(details);
    }

    @Override
    public int getCount() {
        return cart.size();
    }

    @Override
    public ServicePojo getItem(int position) {
        return cart.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.estimate_item, parent, false);
        ServicePojo entry = cart.get(position);
        // A null service item id marks the total row. That row has no quantity and takes its
        // amount from the computed total, not from its own rate.
        boolean total = entry.getServiceItemID() == null;
        ((TextView) row.findViewById(R.id.tv_serviceName)).setText(total ? context.getString(R.string.estimate_total_row) : EstimationAdapter.name(entry));
        ((TextView) row.findViewById(R.id.tv_quantity)).setText(total ? "" : String.valueOf(EstimationAdapter.quantity(entry)));
        ((TextView) row.findViewById(R.id.tv_rate)).setText(String.valueOf(total ? CommonValues.TotalCost : EstimationAdapter.rate(entry)));
        // Rows are recycled, so visibility and both listeners are set on every call to match this
        // position's entry.
        int buttons = AllUserData.isShowAdapterBtn && !total ? View.VISIBLE : View.GONE;
        row.findViewById(R.id.btn_add).setVisibility(buttons);
        row.findViewById(R.id.btn_remove).setVisibility(buttons);
        row.findViewById(R.id.btn_add).setOnClickListener(v -> onQuantityChange(entry, 1));
        row.findViewById(R.id.btn_remove).setOnClickListener(v -> onQuantityChange(entry, -1));
        return row;
    }

    private void onQuantityChange(ServicePojo entry, int change) {
        // The entry passed in is itself the cart entry, so the unit rate is recovered from it. For
        // example, "Wash:2" at 300 gives a unit rate of 150, and + turns it into "Wash:3" at 450.
        // - from a quantity of 1 removes it from the cart.
        EstimationAdapter.changeQuantity(entry, change);
        EstimationAdapter.showTotal(details);
        // The confirm bar is looked up in the hosting activity. When the context is not an
        // activity, or its layout has no such view, nothing is shown.
        View confirm = context instanceof Activity ? ((Activity) context).findViewById(R.id.LL_confirm) : null;
        if (confirm != null) {
            confirm.setVisibility(View.VISIBLE);
        }
        notifyDataSetChanged();
    }
}
