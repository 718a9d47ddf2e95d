/*
 * Adapts a list of AppsListItem to a RecyclerView: each row inflates layout_cardview, reuses
 * TaskAdapter's view holder, and fills its name text and icon from the item at that position.
 */
package com.talvalia.speednetwork.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvalia.speednetwork.R;
import com.talvalia.speednetwork.objects.AppsListItem;

import java.util.ArrayList;

/**
 * Binds the apps found by the cache scan to card views, showing each app's name and icon. The
 * card is TaskAdapter's, so its view holder serves here too.
 */
public class AppsListItemAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {
    /**
     * Row count and row order come straight from this list, and its size bounds every position the
     * RecyclerView asks to bind.
     */
    private ArrayList<AppsListItem> dataSet;

    public AppsListItemAdapter(ArrayList<AppsListItem> dataSet) {
        // Keeps the caller's list itself, so later changes to it are visible once the adapter is
        // notified.
        this.dataSet = dataSet;
    }

    @Override
    public TaskAdapter.TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the card itself, while parent still
        // supplies the layout params.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_cardview, parent, false);
        return new TaskAdapter.TaskViewHolder(v);
    }

    @Override
    public void onBindViewHolder(TaskAdapter.TaskViewHolder holder, int position) {
        AppsListItem item = dataSet.get(position);
        holder.txtName.setText(item.getApplicationName());
        holder.imvIcon.setImageDrawable(item.getApplicationIcon());
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
