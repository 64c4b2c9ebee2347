/*
 * Binds a list of SysNewsReds into a RecyclerView, each item showing a picture and a title from
 * item_main_vstar. onCreateViewHolder and onBindViewHolder forward to the public inflateViewHolder
 * and bindItem, which do the view lookup and the data binding. An item click reaches the listener
 * only if a listener was set before that item was bound.
 */
package com.lanretro.vstar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.SysNewsReds;
import com.lanretro.vstar.listener.OnItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import quavevex.fx.core.net.FxUrl;

/**
 * 明星动态
 */
public class HomeVStarAdapter extends RecyclerView.Adapter {

    private List<SysNewsReds> reds;
    private Context context;
    private OnItemClickListener listener;

    public HomeVStarAdapter(Context context, List<SysNewsReds> reds) {
        this.context = context;
        this.reds = reds;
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
        return reds.size();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false gives the item the parent's layout params
        // while leaving RecyclerView to add the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_vstar, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.pic = (ImageView) view.findViewById(R.id.pic);
        holder.title = (TextView) view.findViewById(R.id.textView);
        return holder;
    }

    public void bindItem(final ViewHolder holder, int position) {

        SysNewsReds data = reds.get(position);
        // The stored image path is appended to the server base URL; the null branch still calls
        // the loader, since skipping the call would leave a recycled holder showing the previous
        // item's picture.
        if (data.getImages() != null) {
            ImageLoader.getInstance().displayImage(FxUrl.serverBaseUrl + data.getImages(), holder.pic);
        } else {
            ImageLoader.getInstance().displayImage("", holder.pic);
        }

        if (data.getTitle() != null) {
            holder.title.setText(data.getTitle());
        } else {
            holder.title.setText("");
        }

        // getLayoutPosition is read at click time rather than using the bound position, so the
        // reported index follows later moves of the item without a rebind.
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

        ImageView pic;
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
