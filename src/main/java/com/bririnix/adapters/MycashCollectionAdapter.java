/*
 * Lists an executive's cash transactions and writes the collected and deposited totals into two
 * TextViews the caller gives. The totals are computed once, in the constructor. Later edits to the
 * list change the rows but not the totals.
 */
package com.bririnix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bririnix.delivery.R;
import com.bririnix.model.Mycashcollection;

import java.util.List;
import java.util.Locale;

/**
 * One row per cash transaction of the executive; the totals of the collected and the deposited
 * amounts (transactionType "collection" and "deposit") go into the two TextViews given.
 */
public class MycashCollectionAdapter extends BaseAdapter {
    private final Context context;
    private final List<Mycashcollection> collections;

    public MycashCollectionAdapter(Context context, List<Mycashcollection> collections, TextView tvDeposited, TextView tvCollected) {
        this.context = context;
        this.collections = collections;
        double collected = 0, deposited = 0;
        // The type match ignores case. Any other type still gets a row but counts in neither
        // total. Example: collection 150.5, Deposit 100 and a collection with a null amount give
        // "Collected: 150.50" and "Deposited: 100.00".
        for (Mycashcollection collection : collections) {
            double amount = collection.getAmount() == null ? 0 : collection.getAmount();
            if ("deposit".equalsIgnoreCase(collection.getTransactionType())) {
                deposited += amount;
            } else if ("collection".equalsIgnoreCase(collection.getTransactionType())) {
                collected += amount;
            }
        }
        // Locale.US keeps a dot as the decimal separator whatever the device locale is.
        tvCollected.setText(String.format(Locale.US, "Collected: %.2f", collected));
        tvDeposited.setText(String.format(Locale.US, "Deposited: %.2f", deposited));
    }

    @Override
    public int getCount() {
        return collections.size();
    }

    @Override
    public Object getItem(int position) {
        return collections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the old row when the ListView offers one. attachToRoot is false because the
        // ListView adds the row itself.
        View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.collection_row, parent, false);
        // The order suffix is added only when an OrderID exists, so order 42 adds "  Order 42"
        // after the customer. The amount line puts the type first, as in "deposit 100.00", and a
        // null amount shows 0.00.
        Mycashcollection collection = collections.get(position);
        ((TextView) row.findViewById(R.id.tv_collection_date)).setText(collection.getPaymentdate());
        ((TextView) row.findViewById(R.id.tv_collection_customer)).setText(collection.getCustomer()
                + (collection.getOrderID() == null ? "" : "  Order " + collection.getOrderID()));
        ((TextView) row.findViewById(R.id.tv_collection_amount)).setText(String.format(Locale.US, "%s %.2f",
                collection.getTransactionType(), collection.getAmount() == null ? 0 : collection.getAmount()));
        ((TextView) row.findViewById(R.id.tv_collection_details)).setText(collection.getDetails());
        return row;
    }
}
