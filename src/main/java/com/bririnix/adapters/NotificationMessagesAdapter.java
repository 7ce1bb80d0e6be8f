/*
 * Shows stored notifications as rows of message text and receive time. The constructor opens the
 * notifications table, copies the cursor's rows into two parallel lists, then closes the cursor
 * and the table. The rows are therefore fixed at construction, and getCount and getView read only
 * those lists.
 */
package com.bririnix.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bririnix.db.NotificationsTableAdapter;
import com.bririnix.delivery.R;

import java.util.ArrayList;

/**
 * The stored notification messages, newest first. The rows come from the notifications table,
 * not from the array the caller passes.
 */
public class NotificationMessagesAdapter extends ArrayAdapter<String> {
    private final ArrayList<String> messages = new ArrayList<>();
    private final ArrayList<String> times = new ArrayList<>();

    public NotificationMessagesAdapter(Context context, String[] values) {
        super(context, R.layout.notif_message_item, values);
        // The read runs on the calling thread, so a large table slows the constructor.
        NotificationsTableAdapter notifDBA = new NotificationsTableAdapter(context);
        notifDBA.open();
        Cursor cursor = notifDBA.fetchAllMessages();
        while (cursor != null && !cursor.isAfterLast()) {
            messages.add(cursor.getString(cursor.getColumnIndexOrThrow(NotificationsTableAdapter.KEY_MESSAGE)));
            times.add(cursor.getString(cursor.getColumnIndexOrThrow(NotificationsTableAdapter.KEY_TIME_RECEIVED)));
            cursor.moveToNext();
        }
        // The cursor is closed before the table, so it never outlives its database.
        if (cursor != null) {
            cursor.close();
        }
        notifDBA.close();
    }

    @Override
    public int getCount() {
        // Counts the copied rows, not the values array passed to super.
        return messages.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.notif_message_item, parent, false);
        ((TextView) row.findViewById(R.id.textViewMessage)).setText(messages.get(position));
        ((TextView) row.findViewById(R.id.textViewTime)).setText(times.get(position));
        return row;
    }
}
