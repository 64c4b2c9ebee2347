/*
 * Shows each SysLabel's tag name as a pink label in a RecyclerView and reports item clicks with
 * the item's current position. onCreateViewHolder and onBindViewHolder delegate to
 * inflateViewHolder and bindItem, which inflate item_label_pink and fill its single text view.
 */
package com.lanretro.vstar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.SysLabel;
import com.lanretro.vstar.listener.OnItemClickListener;

import java.util.List;

public class LabelOfArticleAdapter extends RecyclerView.Adapter {

    private List<SysLabel> labels;
    private Context context;
    private OnItemClickListener listener;

    public LabelOfArticleAdapter(Context context, List<SysLabel> labels) {
        this.context = context;
        this.labels = labels;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // Reads the size of the constructor's list on every call, so changes to that list appear
        // once the adapter is notified.
        return labels.size();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_label_pink, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.label = (TextView) view.findViewById(R.id.textView);
        return holder;
    }

    public void bindItem(final ViewHolder holder, int position) {

        SysLabel data = labels.get(position);
        // A null tag name clears the text, because a recycled holder still holds the previous
        // label.
        if(data.getTagName()!=null){
            holder.label.setText(data.getTagName());
        }else{
            holder.label.setText("");
        }

        // Only items bound while a listener is set get a click handler; a listener set later
        // reaches an item only after it is rebound.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    listener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView label;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
