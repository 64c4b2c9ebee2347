/*
 * Adapts home course entries for a RecyclerView, with each item showing a label name and a round
 * icon. onCreateViewHolder and onBindViewHolder hand off to the public createItem and bindItem,
 * which do the inflation and the data binding. An item labelled "邀请好友" always gets a bundled
 * invite icon instead of its server image. Clicks report the holder's current layout position to
 * the listener.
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
import com.lanretro.vstar.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import quavevex.fx.core.net.FxUrl;

/**
 * 首页课程
 */

public class HomeKeChengAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<TrainingProduct> products;
    private OnItemClickListener itemClickListener;

    public HomeKeChengAdapter(Context context, List<TrainingProduct> products) {
        this.context = context;
        this.products = products;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every item uses the same layout.
        return createItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItem builds every holder this adapter returns.
        bindItem((ViewHolder) holder, position);
    }

    /**
     * 创建界面
     */
    public ViewHolder createItem(ViewGroup parent, int viewType) {
        // Passing the parent with false applies the RecyclerView's layout params without attaching
        // the view; RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_kecheng, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.pic = (CircleImageView) view.findViewById(R.id.pic);
        holder.name = (TextView) view.findViewById(R.id.tv_Name);
        return holder;
    }

    /**
     * 绑定数据
     */
    public void bindItem(final ViewHolder holder, int position) {
        final TrainingProduct product = products.get(position);
        //设置名字
        if (product.getLableName() != null) {
            holder.name.setText(product.getLableName());
        } else {
            holder.name.setText("课程名称");
        }

        // Checked after the text is set. A null name shows the default label and then falls
        // through to the image checks.
        if ("邀请好友".equals(product.getLableName())) {
            holder.pic.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fanxian));
        } else if (product.getImage1() != null) {
            String url = FxUrl.serverBaseUrl + product.getImage1();
            ImageLoader.getInstance().displayImage(url, holder.pic);
        } else {
            // Items with no image fall back to a bundled icon.
            holder.pic.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_apply));
        }
        // A click handler is attached only if a listener was set before this item was bound;
        // setting one later affects only items bound afterwards.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reading the layout position at click time keeps the index right if items
                    // were inserted or removed after binding.
                    int currentIndex = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, currentIndex);
                }
            });
        }
    }

    /**
     * 界面绑定
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView pic;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

}
