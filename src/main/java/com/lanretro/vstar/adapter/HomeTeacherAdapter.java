/*
 * Feeds an AdapterView with one row per TeacherIntroduce, showing a picture, name, achievement and
 * position. getView inflates item_main_teacher only for new rows and caches its four child views
 * in a ViewHolder stored as the row's tag, so recycled rows skip the lookups. Tapping a row's
 * picture reports that row's index to the listener from setOnItemClickListener.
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
import com.lanretro.vstar.entity.TeacherIntroduce;
import com.lanretro.vstar.listener.OnItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import quavevex.fx.core.net.FxUrl;

/**
 *
 * 老师
 */
public class HomeTeacherAdapter extends BaseAdapter {

    private Context context;
    private List<TeacherIntroduce> teachers;
    /**
     * Set through setOnItemClickListener; it is read only when a picture is clicked, not while
     * rows are built.
     */
    private OnItemClickListener listener;

    public HomeTeacherAdapter(Context context, List<TeacherIntroduce> teachers) {
        this.teachers = teachers;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return teachers.size();
    }

    @Override
    public Object getItem(int position) {
        return teachers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so it shifts whenever items are inserted or removed before that
        // row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A null convertView means there is no view to recycle, so one is inflated and its
        // children cached; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main_teacher, null);
            holder.pic = (ImageView) convertView.findViewById(R.id.pic);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.label = (TextView) convertView.findViewById(R.id.label);
            holder.position = (TextView) convertView.findViewById(R.id.position);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field has an empty fallback because the row may be recycled and would otherwise
        // still show the previous teacher's data.
        TeacherIntroduce teacherIntroduce = teachers.get(position);
        if(teacherIntroduce.getImages()!=null){
            ImageLoader.getInstance().displayImage(FxUrl.serverBaseUrl + teacherIntroduce.getImages(),holder.pic);
        }else{
            ImageLoader.getInstance().displayImage("",holder.pic);
        }
        if(teacherIntroduce.getTeacherName()!=null){
            holder.name.setText(teacherIntroduce.getTeacherName());
        }else{
            holder.name.setText("");
        }
        if(teacherIntroduce.getAchievement()!=null){
            holder.label.setText(teacherIntroduce.getAchievement());
        }else{
            holder.label.setText("");
        }
        if(teacherIntroduce.getPositions()!=null){
            holder.position.setText(teacherIntroduce.getPositions());
        }else{
            holder.position.setText("");
        }

        // The click handler is replaced on each bind and captures this call's position, so a
        // recycled picture reports its current row; the view argument is passed as null.
        convertView.findViewById(R.id.pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(null, position);
            }
        });

        return convertView;
    }

    class ViewHolder {
        ImageView pic;
        TextView name;
        TextView label;
        TextView position;
    }
}
