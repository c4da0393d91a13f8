/*
 * Shows the saved results of the shared HistoryStore as two-line rows and reports the position of
 * a tapped row to a listener. The row count and the row content both read the same history list,
 * so any change to that list must be followed by a notify call on this adapter to keep the rows in
 * step.
 */
package com.landalia.hollandtest;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landalia.hollandtest.model.HistoryStore;

/**
 * One row per saved result: the test's title and its code.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.EntryHolder> {
    public interface PositionListener {
        void onItemClick(Integer position);
    }

    private final HistoryActivity activity;
    public PositionListener listener;

    public HistoryAdapter(HistoryActivity activity) {
        this.activity = activity;
        // The listener defaults to the activity; because the field is public, it can be replaced
        // after construction.
        this.listener = activity;
    }

    static class EntryHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final TextView resultView;

        EntryHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(android.R.id.text1);
            resultView = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }

    @Override
    public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_2, parent, false);
        final EntryHolder holder = new EntryHolder(row);
        // A SwipeMenuRecyclerView with its own item click listener replaces this one.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(EntryHolder holder, int position) {
        HistoryStore.Entry entry = HistoryStore.getInstance().history.get(position);
        // The title is looked up by resource name at run time: a tag of holland resolves to the
        // string holland_title, so every saved tag needs a matching string resource.
        int titleId = activity.getResources().getIdentifier(entry.tag + "_title", "string", activity.getPackageName());
        holder.titleView.setText(titleId);
        holder.resultView.setText(entry.result);
    }

    @Override
    public int getItemCount() {
        return HistoryStore.getInstance().history.size();
    }
}
