package com.caldanor.playwork.webex.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldanor.playwork.webex.R;
import com.caldanor.playwork.webex.bean.WebexAttendees;

import java.util.List;

/**
 * Invitees with their address; when editable each has a delete button that takes it off the list.
 */
class WebexAttendeesAdapter extends BaseAdapter {
    private final Context context;
    private final List<WebexAttendees> attendeesList;
    private final boolean editable;
    private Runnable onChanged;

    WebexAttendeesAdapter(Context context, List<WebexAttendees> attendeesList, boolean editable) {
        this.context = context;
        this.attendeesList = attendeesList;
        this.editable = editable;
    }

    void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    @Override
    public int getCount() {
        return attendeesList.size();
    }

    @Override
    public Object getItem(int position) {
        return attendeesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(
                editable ? R.layout.webex_item_view_add_attendees : R.layout.webex_item_view_attendees, parent, false);
        WebexAttendees attendees = attendeesList.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(TextUtils.isEmpty(attendees.getName()) ? attendees.getEmail() : attendees.getName());
        ((TextView) view.findViewById(R.id.tv_email)).setText(attendees.getEmail());
        if (editable) {
            view.findViewById(R.id.iv_delete).setOnClickListener(v -> {
                attendeesList.remove(attendees);
                notifyDataSetChanged();
                if (onChanged != null) {
                    onChanged.run();
                }
            });
        }
        return view;
    }
}
