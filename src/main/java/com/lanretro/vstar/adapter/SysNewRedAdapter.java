/*
 * Fills list rows for news items with a picture, title, like count and comment count, reusing
 * views through a holder stored as each row's tag. Pictures are handed to the shared ImageLoader
 * with a URL made from the server base URL and the item's images string; text fields fall back to
 * empty text or "0" when the entity value is null.
 */
package com.lanretro.vstar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.SysNewsReds;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import quavevex.fx.core.net.FxUrl;

/**
 * 头条 / 明星动态 列表
 */
public class SysNewRedAdapter extends BaseAdapter {

    private Context context;
    private List<SysNewsReds> reds;

    public SysNewRedAdapter(Context context, List<SysNewsReds> reds) {
        this.context = context;
        this.reds = reds;
    }

    @Override
    public int getCount() {
        return reds.size();
    }

    @Override
    public Object getItem(int position) {
        return reds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sysnewsred, null);
            holder.pic = (ImageView) convertView.findViewById(R.id.pic);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.zan = (TextView) convertView.findViewById(R.id.zan);
            holder.comment = (TextView) convertView.findViewById(R.id.comment);
            // Stored as the tag so the else branch can cast it back; a convertView from another
            // adapter would fail that cast.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SysNewsReds data = reds.get(position);
        if (data.getImages() != null) {
            // The URL is plain string concatenation with no separator added, so the images value
            // must supply any path separator the base URL lacks.
            ImageLoader.getInstance().displayImage(FxUrl.serverBaseUrl + data.getImages(), holder.pic);
        } else {
            // With no path the loader is still called, with an empty string, instead of leaving
            // this ImageView untouched.
            ImageLoader.getInstance().displayImage("", holder.pic);
        }

        if (data.getTitle() != null) {
            holder.title.setText(data.getTitle());
        } else {
            holder.title.setText("");
        }

        // Counts are Long and shown through String.valueOf, so 12 shows as "12"; a null count
        // shows "0" rather than empty text, unlike the title.
        if (data.getLikesNum() != null) {
            holder.zan.setText(String.valueOf(data.getLikesNum()));
        } else {
            holder.zan.setText("0");
        }

        if (data.getCommentNum() != null) {
            holder.comment.setText(String.valueOf(data.getCommentNum()));
        } else {
            holder.comment.setText("0");
        }

        return convertView;
    }

    class ViewHolder {
        ImageView pic;
        TextView title;
        TextView zan;
        TextView comment;
    }
}
