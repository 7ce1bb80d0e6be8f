/*
 * Shows one RecyclerView row per delivery-boy model. onCreateViewHolder inflates a row, and its
 * ViewHolder caches the four TextViews. onBindViewHolder copies the model at that position into
 * them.
 */
package com.bririnix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bririnix.delivery.R;
import com.bririnix.model.MyDeliveryBoyModel;

import java.util.List;

/**
 * One row per field executive: name, phone, current status and the number of open orders.
 */
public class MyDeliveryBoyAdapter extends RecyclerView.Adapter<MyDeliveryBoyAdapter.ViewHolder> {
    private final Context context;
    private final List<MyDeliveryBoyModel> deliveryBoys;

    public MyDeliveryBoyAdapter(Context context, List<MyDeliveryBoyModel> deliveryBoys) {
        this.context = context;
        this.deliveryBoys = deliveryBoys;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.delboy_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyDeliveryBoyModel boy = deliveryBoys.get(position);
        holder.name.setText(boy.getName());
        holder.phone.setText(boy.getMobilenumber());
        holder.status.setText(boy.getCurrentStatus());
        // Only the order count gets a label, so 3 open orders read "Orders: 3".
        holder.orders.setText("Orders: " + boy.getNumorders());
    }

    @Override
    public int getItemCount() {
        // The list must not be null. Changes to it show only after the adapter is notified.
        return deliveryBoys.size();
    }

    /**
     * Holds the four lookups, so each row searches its views once rather than on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name, phone, status, orders;

        ViewHolder(View row) {
            super(row);
            name = row.findViewById(R.id.tv_delboy_name);
            phone = row.findViewById(R.id.tv_delboy_phone);
            status = row.findViewById(R.id.tv_delboy_status);
            orders = row.findViewById(R.id.tv_delboy_orders);
        }
    }
}
