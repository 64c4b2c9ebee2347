/*
 * Binds the teachers linked to a course into rows showing photo, name, credentials and a tag cloud
 * of label names. Each row reads the Teacher through the link object's getTeacherIdTarget, but
 * only when the link's teacher id is non-null. When the id is null, every field is cleared,
 * including an empty tag adapter, so recycled rows never show stale data. Rows are reused through
 * a ViewHolder stored in the row's tag, and the adapter handles no clicks.
 */
package com.lanretro.vstar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fyales.tagcloud.library.TagCloudLayout;
import com.fyales.tagcloud.library.TagTeacherAdapter;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.SysLabel;
import com.lanretro.vstar.entity.Teacher;
import com.lanretro.vstar.entity.TrainingProductTeacher;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import quavevex.fx.core.net.FxUrl;

/**
 * 课程 老师列表 adapter
 */
public class ProductTeacherAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference; changes made by the caller appear only after notifyDataSetChanged.
     */
    private List<TrainingProductTeacher> teachers;

    public ProductTeacherAdapter(Context context, List<TrainingProductTeacher> teachers) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates a row and caches its views on first use; later binds read the holder back from
        // the recycled row's tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_teacher, null);
            viewHolder.pic = (ImageView) convertView.findViewById(R.id.pic);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.achievement = (TextView) convertView.findViewById(R.id.achievement);
            viewHolder.tagLayout = (TagCloudLayout) convertView.findViewById(R.id.tableLayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TrainingProductTeacher productTeacher = teachers.get(position);

        // Teacher data is shown only when the link carries a teacher id. The target object is then
        // read directly and dereferenced without its own null check.
        if (productTeacher.getTeacherId() != null) {
            Teacher teacher = productTeacher.getTeacherIdTarget();

            if (teacher.getImages() != null) {
                // The photo path is relative and is prefixed with the server base URL. An empty
                // URI is used when there is none, replacing any earlier load on the recycled view.
                ImageLoader.getInstance().displayImage(FxUrl.serverBaseUrl + teacher.getImages(), viewHolder.pic);
            } else {
                ImageLoader.getInstance().displayImage("", viewHolder.pic);
            }

            if (teacher.getTeacherName() != null) {
                viewHolder.name.setText(teacher.getTeacherName());
            } else {
                viewHolder.name.setText("");
            }

            if (teacher.getCredentials() != null) {
                viewHolder.achievement.setText(teacher.getCredentials());
            } else {
                viewHolder.achievement.setText("");
            }

            //设置取得分类 标签
            if (teacher.getTags() != null) {
                // Null tag names are dropped, so a teacher whose tags have names "a", null and "b"
                // shows two tags, "a" and "b".
                List<SysLabel> labels = teacher.getTags();
                List<String> labelNames = new ArrayList<>();
                for (SysLabel sysLabel : labels) {
                    if (sysLabel.getTagName() != null) {
                        labelNames.add(sysLabel.getTagName());
                    }
                }

                // A new tag adapter is built on every bind, because the tag cloud keeps its
                // previous adapter otherwise.
                viewHolder.tagLayout.setAdapter(new TagTeacherAdapter(context, labelNames));
            } else {
                // An empty list still gets an adapter, so tags left over from the row's previous
                // teacher are cleared.
                viewHolder.tagLayout.setAdapter(new TagTeacherAdapter(context, new ArrayList<String>()));
            }
        } else {
            // Without a teacher id, every field is reset to empty so the recycled row looks blank.
            ImageLoader.getInstance().displayImage("", viewHolder.pic);
            viewHolder.name.setText("");
            viewHolder.achievement.setText("");
            viewHolder.tagLayout.setAdapter(new TagTeacherAdapter(context, new ArrayList<String>()));
        }

        return convertView;
    }

    /**
     * Holds the row's photo, name, credentials and tag-cloud views.
     */
    class ViewHolder {
        ImageView pic;
        TextView name;
        TextView achievement;
        TagCloudLayout tagLayout;
    }
}
