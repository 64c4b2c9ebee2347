/*
 * Shows course-type choices in a RecyclerView, rendering type 1 and type 2 as the daily and
 * weekend class labels and any other value as blank. One position at a time is highlighted with a
 * grey background, held in selectedPosition. setSelectedPosition rebinds every item to move that
 * highlight. Item taps are reported to the OnItemClickListener with the item view and the position
 * at tap time; the adapter itself never changes the selection.
 */
package com.lanretro.vstar.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.TrainingCourseType;
import com.lanretro.vstar.listener.OnItemClickListener;

import java.util.List;

/**
 * 日常班 还是 周末班 adapter
 */
public class ProductTypeAdapter extends RecyclerView.Adapter<ProductTypeAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts at 0, so the first item is highlighted until setSelectedPosition is called. A value
     * outside the list highlights nothing.
     */
    private int selectedPosition;
    /**
     * Kept by reference; the caller must notify the adapter after changing it.
     */
    private List<TrainingCourseType> types;
    private OnItemClickListener itemClickListener;

    public ProductTypeAdapter(Context context, List<TrainingCourseType> types) {
        this.context = context;
        this.types = types;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * notifyDataSetChanged rebinds all items because both the old and new highlighted items must
     * redraw.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public ProductTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_type, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The TextView is looked up once here and cached on the holder for every later bind.
        holder.textView = (TextView) view.findViewById(R.id.textView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ProductTypeAdapter.ViewHolder holder, final int position) {
        TrainingCourseType type = types.get(position);
        if (type.getType() != null) {
            switch (type.getType()) {
                case 1:
                    holder.textView.setText("日常班");
                    break;

                case 2:
                    holder.textView.setText("周末班");
                    break;

                default:
                    holder.textView.setText("");
                    break;
            }
        } else {
            holder.textView.setText("");
        }

        if (selectedPosition == position) {
            // Every bind sets the background explicitly, so a recycled holder loses the highlight
            // when it moves to an unselected position.
            holder.textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_textview_gray));
        } else {
            holder.textView.setBackground(null);
        }

        //set listener
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct if items move without a rebind.
                    int position = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    /**
     * The text view is assigned in onCreateViewHolder, not in this constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
