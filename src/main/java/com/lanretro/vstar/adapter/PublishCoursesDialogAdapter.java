/*
 * Shows the courses offered in the publish-time course picker as labels in a RecyclerView. A
 * label's look follows its product's isChecked flag: red background with theme text when checked,
 * white background with white text otherwise. Taps are reported to an OnItemClickListener with the
 * label's TextView and the position at tap time. The adapter itself never flips isChecked, so the
 * caller must update the product and notify the adapter to change the style.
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
import com.lanretro.vstar.entity.TrainingProduct;
import com.lanretro.vstar.listener.OnItemClickListener;

import java.util.List;

/**
 * 发布时 选择课程对话框中 课程标签 adapter
 */
public class PublishCoursesDialogAdapter extends RecyclerView.Adapter<PublishCoursesDialogAdapter.ViewHolder> {

    private Context context;
    /**
     * Kept by reference; the checked flags and names are read from these objects on each bind.
     */
    private List<TrainingProduct> products;
    private OnItemClickListener itemClickListener;

    public PublishCoursesDialogAdapter(Context context, List<TrainingProduct> products) {
        this.context = context;
        this.products = products;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public PublishCoursesDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_label_white, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The label view is found once per created holder and reused on every bind.
        holder.textView = (TextView) view.findViewById(R.id.textView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final PublishCoursesDialogAdapter.ViewHolder holder, final int position) {
        TrainingProduct product = products.get(position);
        if (product.getLableName() != null) {
            holder.textView.setText(product.getLableName());
        } else {
            holder.textView.setText("");
        }

        // Both background and text colour are set in each branch, so a recycled holder never keeps
        // the previous product's style.
        if (product.isChecked()) {
            holder.textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_label_red10));
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.colorTheme));
        } else {
            holder.textView.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_label_white10));
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.colorTextWhite));
        }

        //set listener
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, so it remains accurate even if
                    // items have moved since binding.
                    int position = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.textView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }


    /**
     * The text view is filled in by onCreateViewHolder after this constructor runs.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
