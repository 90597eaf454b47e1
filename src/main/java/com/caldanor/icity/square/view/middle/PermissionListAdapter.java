/*
 * Shows each entry of a JSON array as one row of text in a RecyclerView list. Rows are inflated
 * from sq_item_permission, the view holder caches its tv_permission_text view, and binding writes
 * the array's string at the row's position into it; a null array gives an empty list.
 */
package com.caldanor.icity.square.view.middle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldanor.icity.square.R;

import org.json.JSONArray;

/**
 * 权限列表适配器
 */
public class PermissionListAdapter extends RecyclerView.Adapter<PermissionListAdapter.PermissionViewHolder> {

    private Context context;
    private JSONArray jsonArray;
    public PermissionListAdapter(Context context, JSONArray jsonArray) {
        this.context = context;
        this.jsonArray = jsonArray;
    }

    @NonNull
    @Override
    public PermissionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while the
        // parent still supplies the layout parameters.
        return new PermissionViewHolder(LayoutInflater.from(context).inflate(R.layout.sq_item_permission, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PermissionViewHolder permissionViewHolder, int i) {
        try {
            // Positions come from getItemCount, so i stays within the array; any failure reading
            // the entry is caught and only its stack trace printed.
            permissionViewHolder.permissionText.setText(jsonArray.getString(i));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return null == jsonArray ? 0 : jsonArray.length();
    }

    class PermissionViewHolder extends RecyclerView.ViewHolder {
        public TextView permissionText;

        public PermissionViewHolder(@NonNull View itemView) {
            super(itemView);
            permissionText = (TextView) itemView.findViewById(R.id.tv_permission_text);
        }
    }
}
