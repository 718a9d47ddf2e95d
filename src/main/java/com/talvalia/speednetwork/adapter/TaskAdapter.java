package com.talvalia.speednetwork.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalia.speednetwork.R;
import com.talvalia.speednetwork.objects.Task;

import java.util.ArrayList;

/**
 * Binds a list of Task objects to card views, showing only each task's name.
 */
public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskViewHolder> {
    private ArrayList<Task> dataSet = new ArrayList<Task>();

    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public static class  TaskViewHolder extends RecyclerView.ViewHolder {
        public ImageView imvIcon;
        public ImageView imvStatus;
        public TextView txtName;

        public TaskViewHolder(View itemView) {
            super(itemView);
            imvIcon = (ImageView) itemView.findViewById(R.id.imvIcon);
            imvStatus = (ImageView) itemView.findViewById(R.id.imvStatus);
            txtName = (TextView) itemView.findViewById(R.id.txtNameTask);
        }
    }

    /**
     * Provide a suitable constructor (depends on the kind of dataset)
     */
    public TaskAdapter(ArrayList<Task> dataSet) {
        // Keeps the caller's list itself, not a copy, so later changes to it are visible once the
        // adapter is notified.
        this.dataSet = dataSet;
    }

    /**
     * Create new views (invoked by the layout manager)
     */
    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // creat a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_cardview, parent, false);
        return new TaskViewHolder(v);
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     */
    @Override
    public void onBindViewHolder(TaskViewHolder holder, int position) {
        // Only the name is bound; icon and status keep their layout defaults. A null name throws
        // here.
        holder.txtName.setText(dataSet.get(position).getName().toString());
    }

    /**
     * Return the size of your dataset (invoked by the layout manager)
     */
    @Override
    public int getItemCount() {
        // Reflects the shared list's current size, so it must match what was last notified.
        return dataSet.size();
    }
}
