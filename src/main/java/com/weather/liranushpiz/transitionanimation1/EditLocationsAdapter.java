/*
 * Shows locations in an editing mode in which tapping a row's icon marks or unmarks that location
 * for removal. Each tap toggles the location in list2Remove, swaps the icon between delete_red75
 * and delete75 and adjusts counter. It then posts a MessageEvent3 over EventBus with "remove", the
 * count and the list. A tap elsewhere on the row goes to the listener given to setOnClickListener,
 * if one is set.
 */
package com.weather.liranushpiz.transitionanimation1;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EditLocationsAdapter extends RecyclerView.Adapter<EditLocationsAdapter.MyViewHolder> {

    private LayoutInflater inflater;

    List<LocationInfo> data = Collections.emptyList();

    Context context;
    String titleRow;
    /**
     * Kept in step with the size of list2Remove: each mark adds 1 and each unmark subtracts 1.
     */
    int counter = 0;
    /**
     * The same list object goes into every posted event, so every receiver holds this live list
     * rather than a snapshot.
     */
    ArrayList<LocationInfo> list2Remove = new ArrayList<>();

    public EditLocationsAdapter(Context context, List<LocationInfo> data) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        this.data = data;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.location_row, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final LocationInfo current = data.get(position);
        holder.tvLocation.setText(current.title);
        // A recycled row view shows this row's own mark, not the one of the row it showed before.
        boolean marked = list2Remove.contains(current);
        holder.ivLocation.setSelected(marked);
        // An unmarked row first shows its own icon, but after it is marked and then unmarked it
        // shows delete75 instead.
        holder.ivLocation.setImageResource(marked ? R.mipmap.delete_red75 : current.iconId);
        // A new listener is attached on each bind, and it captures this holder and this row's
        // location.
        holder.ivLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The selected flag was set at bind time from list2Remove, so a tap here toggles
                // the mark that the row actually shows.
                boolean isSelected = holder.ivLocation.isSelected();

                if (!isSelected) {

                    holder.ivLocation.setSelected(true);
                    holder.ivLocation.setImageResource(R.mipmap.delete_red75);
                    counter += 1;
                    list2Remove.add(current);
                } else {
                    holder.ivLocation.setSelected(false);
                    holder.ivLocation.setImageResource(R.mipmap.delete75);
                    counter -= 1;
                    list2Remove.remove(current);
                }

                Log.v("counter", "" + counter);

                // Posted after every toggle, so receivers always see the count and the list as
                // they stand after this tap.
                EventBus.getDefault().post(new MessageEvent3("remove", counter, list2Remove));

            }

        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Null until setOnClickListener is called; taps on a row are ignored until then.
     */
    OnItemClickListener onItemClickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvLocation;
        ImageView ivLocation;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvLocation = (TextView) itemView.findViewById(R.id.tvLocation);
            ivLocation = (ImageView) itemView.findViewById(R.id.ivLocation);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // As with any adapter position, this can be NO_POSITION (-1) while the row is being
            // removed.
            int pos = getAdapterPosition();
            String s = (String) tvLocation.getText();

            if (onItemClickListener != null) {

                onItemClickListener.onItemClickListener(pos, s);
            }
        }
    }


    public void setOnClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int pos, String title);
    }

}
