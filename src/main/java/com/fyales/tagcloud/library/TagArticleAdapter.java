/*
 * Feeds a list of label strings to a list-style view, one TextView per label, reusing recycled
 * views and letting subclasses swap the inflated layout by overriding layout().
 */
package com.fyales.tagcloud.library;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanretro.vstar.R;

import java.util.List;

/**
 * 文章标签 adapter（用于 TagCloudLayout）
 */
public class TagArticleAdapter extends BaseAdapter {
    private Context context;
    private List<String> labels;

    public TagArticleAdapter(Context context, List<String> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        // Reads the list passed to the constructor on every call, so changes to that list show
        // once the view is refreshed.
        return labels.size();
    }

    @Override
    public String getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 标签的样式 */
    protected int layout() {
        // Any layout returned here must be a TextView or contain one with id textView, because
        // getView looks the text view up that way.
        return R.layout.item_label_pink;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout(), parent, false);
        }
        // The root is used directly when it is a TextView; otherwise the child is looked up on
        // every call, as no holder is cached.
        TextView label = convertView instanceof TextView ? (TextView) convertView
                : (TextView) convertView.findViewById(R.id.textView);
        label.setText(labels.get(position));
        return convertView;
    }
}
