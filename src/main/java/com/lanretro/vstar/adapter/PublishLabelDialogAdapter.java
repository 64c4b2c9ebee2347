/*
 * Binds selectable labels into a RecyclerView, drawing checked labels with the red background and
 * theme text color and the rest with the white ones. Selection state lives in each SysLabel's
 * checked flag; this adapter never changes that flag, so a new style appears only when a row is
 * bound again after the flag changes. Clicks are reported through an optional listener with the
 * label's TextView and its current position.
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
import com.lanretro.vstar.entity.SysLabel;
import com.lanretro.vstar.listener.OnItemClickListener;

import java.util.List;

/**
 * 发布时 选择标签对话框中 标签 adapter
 */
public class PublishLabelDialogAdapter extends RecyclerView.Adapter<PublishLabelDialogAdapter.ViewHolder> {

    private Context context;
    private List<SysLabel> labels;
    private OnItemClickListener itemClickListener;

    public PublishLabelDialogAdapter(Context context, List<SysLabel> labels) {
        this.context = context;
        this.labels = labels;
    }

    /**
     * The listener is read in onBindViewHolder, so rows bound before this call get no click
     * handler until they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public PublishLabelDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_label_white, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The TextView is looked up once per created holder and reused for every later bind of
        // that holder.
        holder.textView = (TextView) view.findViewById(R.id.textView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final PublishLabelDialogAdapter.ViewHolder holder, final int position) {
        SysLabel label = labels.get(position);
        if (label.getTagName() != null) {
            holder.textView.setText(label.getTagName());
        } else {
            holder.textView.setText("");
        }

        // Both branches set background and color, because a holder reused from a checked label
        // would otherwise keep the red style.
        if (label.isChecked()) {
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
                    // The position is read when the click happens rather than taken from the
                    // bind-time parameter, so it follows the row if items move after binding.
                    int position = holder.getLayoutPosition();
                    // The TextView, not the whole row view, is handed to the listener.
                    itemClickListener.onItemClick(holder.textView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
