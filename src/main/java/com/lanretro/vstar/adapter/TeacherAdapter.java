/*
 * Fills list rows for teacher introductions with an avatar, name, position and achievement, using
 * a holder cached in each row's tag and clearing any text whose entity value is null. Avatar URLs
 * are built by appending the images string to the server base URL and are handed to the shared
 * ImageLoader.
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import quavevex.fx.core.net.FxUrl;

/**
 * 星导列表
 */
public class TeacherAdapter extends BaseAdapter {

    private Context context;
    private List<TeacherIntroduce> teachers;

    public TeacherAdapter(Context context, List<TeacherIntroduce> teachers) {
        this.context = context;
        this.teachers = teachers;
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
        // Returns the position itself, so ids are not stable when the teacher list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_teacher, null);
            holder.pic = (ImageView) convertView.findViewById(R.id.pic);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            // holder.position is the TextView for the job title, not the list index parameter of
            // the same name.
            holder.position = (TextView) convertView.findViewById(R.id.position);
            holder.achievement = (TextView) convertView.findViewById(R.id.achievement);
            convertView.setTag(holder);
        } else {
            // Casting the tag assumes the recycled view was inflated by this adapter.
            holder = (ViewHolder) convertView.getTag();
        }

        TeacherIntroduce teacherIntroduce = teachers.get(position);
        if (teacherIntroduce.getImages() != null) {
            // Plain concatenation, so the images value must supply any separator the base URL
            // lacks; null calls the loader with an empty string.
            ImageLoader.getInstance().displayImage(FxUrl.serverBaseUrl + teacherIntroduce.getImages(), holder.pic);
        } else {
            ImageLoader.getInstance().displayImage("", holder.pic);
        }
        // Every text field is set in both branches so a reused row never shows another teacher's
        // values.
        if (teacherIntroduce.getTeacherName() != null) {
            holder.name.setText(teacherIntroduce.getTeacherName());
        } else {
            holder.name.setText("");
        }
        if (teacherIntroduce.getPositions() != null) {
            holder.position.setText(teacherIntroduce.getPositions());
        } else {
            holder.position.setText("");
        }
        if (teacherIntroduce.getAchievement() != null) {
            holder.achievement.setText(teacherIntroduce.getAchievement());
        } else {
            holder.achievement.setText("");
        }

        return convertView;
    }

    class ViewHolder {
        ImageView pic;
        TextView name;
        TextView position;
        TextView achievement;
    }
}
