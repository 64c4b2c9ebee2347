/*
 * Lists plain text entries one per row, caching each row's TextView in a holder kept as the row
 * view's tag.
 */
package com.lanretro.vstar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanretro.vstar.R;

import java.util.List;

/**
 * 关于星币 说明条目
 */
public class IntroduceAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;

    public IntroduceAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw String, and getItemId returns the position, so ids shift when entries
        // are added or removed.
        return items.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_introduce, null);
            holder.textView = (TextView) convertView.findViewById(R.id.textView);
            // The tag is what the else branch casts back, so any convertView handed in must come
            // from this adapter.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String item = items.get(position);
        // A null entry clears the text so a recycled row does not show the entry it held before.
        if (item != null) {
            holder.textView.setText(item);
        } else {
            holder.textView.setText("");
        }

        return convertView;
    }

    class ViewHolder {
        TextView textView;
    }
}
