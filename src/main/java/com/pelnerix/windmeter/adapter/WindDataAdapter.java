/*
 * Shows wind readings in a RecyclerView list with one fixed header row at position 0 and one row
 * per reading after it. Every adapter position is shifted by one against the list index, and
 * getItemViewType, getItemCount and getItem all rely on that shift. The list is held by reference:
 * the two-argument constructor and setWindDataList store the caller's list, and setWindDataList
 * then redraws all rows.
 */
package com.pelnerix.windmeter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnerix.windmeter.R;
import com.pelnerix.windmeter.model.WindData;

import java.util.ArrayList;
import java.util.List;

public class WindDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes: onCreateViewHolder inflates the reading layout only for TYPE_ITEM, and any
     * other value gets the header layout.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Starts empty with the no-argument constructor, so the adapter then shows only the header.
     */
    private List<WindData> windDataList;

    public WindDataAdapter () {
        this.windDataList = new ArrayList<>();
    }

    public WindDataAdapter(List<WindData> windDataList) {
        this.windDataList = windDataList;
    }

    public void setWindDataList(List<WindData> windDataList) {
        this.windDataList = windDataList;
        // A full refresh is used because the whole list reference is replaced, with no per-row
        // change information.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position)) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    // Position 0 is the header row, so data items are shifted by one.
    private WindData getItem(int position) {
        // Maps adapter position to list index, for example position 1 to index 0; it must never be
        // called for position 0.
        return windDataList.get(position-1);
    }

    @Override
    public int getItemCount() {
        // One extra for the header, so an empty list still yields a count of 1 and the header
        // stays visible.
        return windDataList.size()+1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == TYPE_ITEM) {
            return new WindDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_wind_data, parent, false));
        } else {
            return new WindDataHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_wind_data_header, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Header holders fall through here because the header layout has no data to bind.
        if(holder instanceof WindDataViewHolder) {

            WindData windData =  getItem(position);
            WindDataViewHolder windDataViewHolder = (WindDataViewHolder) holder;

            windDataViewHolder.time.setText(windData.getTime());
            // The knot values are floats, so String.valueOf prints them with a decimal part, such
            // as "12.0".
            windDataViewHolder.low.setText(String.valueOf(windData.getLowKnts()));
            windDataViewHolder.avg.setText(String.valueOf(windData.getAvgKnts()));
            windDataViewHolder.high.setText(String.valueOf(windData.getHighKnts()));
            windDataViewHolder.direction.setText(windData.getDirection());
        }
    }

    private boolean isPositionHeader(int position) {
        return position==0;
    }

    /**
     * Looks up the five text views once, when the row is created, so binding a recycled row needs
     * no further lookups.
     */
    public class WindDataViewHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public TextView low;
        public TextView avg;
        public TextView high;
        public TextView direction;

        public WindDataViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            low = itemView.findViewById(R.id.low);
            avg = itemView.findViewById(R.id.avg);
            high = itemView.findViewById(R.id.high);
            direction = itemView.findViewById(R.id.direction);
        }
    }

    public class WindDataHeaderViewHolder extends RecyclerView.ViewHolder {
        public WindDataHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
