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
 * 老师标签 adapter（用于 TagCloudLayout）
 */
public class TagTeacherAdapter extends BaseAdapter {
    private Context context;
    private List<String> labels;

    public TagTeacherAdapter(Context context, List<String> labels) {
        this.context = context;
        this.labels = labels;
    }

    @Override
    public int getCount() {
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_label_white, parent, false);
        }
        TextView label = convertView instanceof TextView ? (TextView) convertView
                : (TextView) convertView.findViewById(R.id.textView);
        label.setText(labels.get(position));
        return convertView;
    }
}
