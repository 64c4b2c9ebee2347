/* Stand-in for the TagCloud library (com.fyales.tagcloud.library, not served here): shows each string as a small framed label. */
package com.fyales.tagcloud.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class TagBaseAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> tags;

    public TagBaseAdapter(Context context, List<String> tags) {
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public String getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label;
        if (convertView instanceof TextView) {
            label = (TextView) convertView;
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            label = new TextView(context);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setTextColor(Color.GRAY);
            label.setSingleLine(true);
            int h = Math.round(8 * density);
            int v = Math.round(2 * density);
            label.setPadding(h, v, h, v);
            GradientDrawable frame = new GradientDrawable();
            frame.setCornerRadius(10 * density);
            frame.setStroke(Math.max(1, Math.round(density)), Color.LTGRAY);
            label.setBackground(frame);
        }
        label.setText(tags.get(position));
        return label;
    }
}
