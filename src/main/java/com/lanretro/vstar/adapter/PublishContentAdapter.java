/*
 * Lists the entries of a post being composed, mixing two row kinds. Date-title rows show a "第…天"
 * heading built from the entry's sort number; content rows show a picture, text and a delete
 * button. getItemViewType picks the kind from whether dateTitle is non-null, and getViewTypeCount
 * lets the ListView recycle each kind separately. That separation lets getView trust that a
 * recycled row's ViewHolder has the views for its kind. Picture, text and delete taps are passed
 * to an optional PublishContentListener with the row position.
 */
package com.lanretro.vstar.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.UserArticleContent;
import com.lanretro.vstar.listener.PublishContentListener;
import com.lanretro.vstar.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import quavevex.fx.core.net.FxUrl;

/**
 * 发布动态 adapter
 */
public class PublishContentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference; the caller edits it and then calls notifyDataSetChanged.
     */
    private List<UserArticleContent> contents;
    /**
     * May be null; every callback checks it first, so taps are simply ignored until setListener is
     * called.
     */
    private PublishContentListener listener;
    /**
     * The two type ids must stay within 0 to getViewTypeCount() − 1, which the ListView requires
     * of getItemViewType.
     */
    private int dateViewType = 0;
    private int contentViewType = 1;

    public PublishContentAdapter(Context context, List<UserArticleContent> contents) {
        this.context = context;
        this.contents = contents;
    }

    public void setListener(PublishContentListener listener) {
        this.listener = listener;
    }

    public int getCount() {
        return contents.size();
    }

    public Object getItem(int position) {
        return contents.get(position);
    }

    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        final UserArticleContent userArticleContent = contents.get(position);
        if (userArticleContent.getDateTitle() != null) {
            return dateViewType;
        }
        return contentViewType;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final UserArticleContent userArticleContent = contents.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // The layout inflated matches the entry's kind, and only that kind's holder fields are
            // filled; the others stay null.
            if (userArticleContent.getDateTitle() != null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.item_publishcontent_date, null);
                viewHolder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
            } else {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.item_publishcontent, null);

                viewHolder.picture = (ImageView) convertView.findViewById(R.id.pic);
                viewHolder.contentText = (TextView) convertView.findViewById(R.id.content);
                viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.bt_delete);
            }

            convertView.setTag(viewHolder);
        } else {
            // Because view types are counted separately, a recycled row always belongs to the same
            // kind as this entry, so the holder's fields match.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //显示日期标题 或者 动态内容
        if (getItemViewType(position) == dateViewType) {
            if (userArticleContent.getDateTitle() != null) {
                // The heading uses the entry's sort number, converted by
                // StringUtil.toChineseNumber, rather than the date title text.
                viewHolder.dateText.setText("第" + StringUtil.toChineseNumber(userArticleContent.getSort()) + "天");
            } else {
                viewHolder.dateText.setText("");
            }
        } else {
            if (userArticleContent.getImages() != null) {
                //如果图片被更改
                if (userArticleContent.isImageChanged()) {
                    viewHolder.picture.setImageURI(Uri.parse("file://" + userArticleContent.getImages()));
                } else {
                    ImageLoader.getInstance().displayImage(FxUrl.serverBaseUrl + userArticleContent.getImages(), viewHolder.picture);
                }
            } else {
                ImageLoader.getInstance().displayImage("", viewHolder.picture);
            }

            if (userArticleContent.getArticleIontent() != null) {
                viewHolder.contentText.setText(userArticleContent.getArticleIontent());
            } else {
                viewHolder.contentText.setText("");
            }
        }

        //设置事件
        if (viewHolder.dateText != null) {
            viewHolder.dateText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes long presses on date headings so no further
                    // long-press handling runs for them.
                    return true;
                }
            });
        }

        if (viewHolder.picture != null) {
            viewHolder.picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPictureClick(position);
                    }
                }
            });
        }

        if (viewHolder.contentText != null) {
            viewHolder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves long presses on content text unconsumed, so they
                    // continue to normal handling.
                    return false;
                }
            });

            viewHolder.contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onContentClick(position);
                    }
                }
            });
        }


        if (viewHolder.deleteButton != null) {
            viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(position);
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Shared by both row kinds. A heading row fills only dateText; a content row fills the other
     * three fields.
     */
    class ViewHolder {
        TextView dateText;
        ImageView picture;
        TextView contentText;
        ImageView deleteButton;
    }
}
