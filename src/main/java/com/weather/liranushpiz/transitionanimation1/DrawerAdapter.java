/*
 * Shows LocationInfo entries as rows, each with a title and an icon. A tap on a row reports the
 * row's adapter position and shown title to the listener given to setOnItemClickListener; with no
 * listener set, the tap does nothing.
 */
package com.weather.liranushpiz.transitionanimation1;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.MyViewHolder>{

    private LayoutInflater inflater;

    List<LocationInfo> data = Collections.emptyList();

    Context context;
    ContentObserver contentObserver;
    String titleRow;

    /**
     * Keeps a reference to the caller's list, so items are read from that same list when rows are
     * bound.
     */
    public DrawerAdapter(Context context, List<LocationInfo> data) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;

    }

    @Override
    public DrawerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.location_row, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        LocationInfo current = data.get(position);
        holder.tvLocation.setText(current.title);
        holder.ivLocation.setImageResource(current.iconId);
        // Clears any background so that only the icon image shows.
        holder.ivLocation.setBackgroundColor(Color.TRANSPARENT);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvLocation;
        ImageView ivLocation;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvLocation = (TextView)itemView.findViewById(R.id.tvLocation);
            ivLocation = (ImageView)itemView.findViewById(R.id.ivLocation);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) when the row is being
            // removed or the adapter is updating.
            int pos = getAdapterPosition();
            // The title is read back from the row's text view rather than taken from data.
            String s = (String) tvLocation.getText();

            if (onItemClickListener != null) {

                onItemClickListener.onItemClick(pos, s);
            }
        }
    }

    /**
     * Stays null until setOnItemClickListener is called, and onClick checks for that.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int pos, String title);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Callback type for a change in the total count; this adapter holds a field of this type.
     */
    public interface ContentObserver {
        void onContentChanged(int totalCount);

    }

}
