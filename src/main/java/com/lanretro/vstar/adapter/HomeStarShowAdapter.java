/*
 * Binds articles into home "show" rows: a cover image sized from the screen width, title,
 * publisher name, a tag cloud, and like and comment counts. Rows are recycled through a ViewHolder
 * kept in the view tag. Missing values get placeholders such as an empty title, a stock image or
 * "0" counts.
 */
package com.lanretro.vstar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fyales.tagcloud.library.TagBaseAdapter;
import com.fyales.tagcloud.library.TagCloudLayout;
import com.lanretro.vstar.MyApplication;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.SysLabel;
import com.lanretro.vstar.entity.UserArticle;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.listener.OnClickListener;
import com.lanretro.vstar.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import quavevex.fx.core.net.FxUrl;

/**
 * 首页 - 精彩秀
 */
public class HomeStarShowAdapter extends BaseAdapter {
    private OnClickListener itemClickListener;
    private Context context;
    private List<UserArticle> articles;

    public HomeStarShowAdapter(Context context, List<UserArticle> articles) {
        this.context = context;
        this.articles = articles;
    }

    public void setItemClickListener(OnClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main_starshow, null);
            holder.pic = (ImageView)convertView.findViewById(R.id.pic);
            holder.title = (TextView)convertView.findViewById(R.id.title);
            holder.name = (TextView)convertView.findViewById(R.id.name);
            holder.tags = (TagCloudLayout)convertView.findViewById(R.id.tableLayout);
            holder.likes = (TextView)convertView.findViewById(R.id.zan);
            holder.comments = (TextView)convertView.findViewById(R.id.comment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        //根据屏幕的宽度设置图片的高度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.pic.getLayoutParams();
        // Height is half the screen width, measured with the application context. For example, a
        // 1080-pixel-wide screen gives a 540-pixel-tall image.
        params.height = ScreenUtil.getScreenWidth(MyApplication.getAppContext()) / 2;
        // The params are set back on the view so the new height takes effect.
        holder.pic.setLayoutParams(params);

        UserArticle article = articles.get(position);
        //加载图片
        if (article.getImages() != null) {
            String url = FxUrl.serverBaseUrl + article.getImages();
            ImageLoader.getInstance().displayImage(url, holder.pic);
        } else {
            holder.pic.setImageResource(R.drawable.ic_no_photo);
        }
        //加载标题
        if (article.getArticleTitle() != null) {
            holder.title.setText(article.getArticleTitle());
        } else {
            holder.title.setText("");
        }

        //显示名字
        if (article.getReleaseUserIdTarget() != null) {
            UserInfo user = article.getReleaseUserIdTarget();
            if (user.getNickName() != null) {
                holder.name.setText(user.getNickName());
            } else if (user.getId() != null){
                holder.name.setText(String.valueOf(user.getId()));
            }
        } else if (article.getReleaseUserId() != null){
            holder.name.setText(String.valueOf(article.getReleaseUserId()));
        }

        //标签
        if (article.getTags() != null && article.getTags().size() > 0) {
            List<SysLabel> labels = article.getTags();
            List<String> labelNames = new ArrayList<String>();
            // Labels without a name are skipped, so three labels with one nameless give two tags.
            for (SysLabel label : labels) {
                if (label.getTagName() != null) {
                    labelNames.add(label.getTagName());
                }
            }
            // A fresh TagBaseAdapter is set on every bind, and the empty list in the else branch
            // clears tags left on a recycled row.
            holder.tags.setAdapter(new TagBaseAdapter(this.context, labelNames));
        } else {
            holder.tags.setAdapter(new TagBaseAdapter(this.context, new ArrayList<String>()));
        }
        //点赞
        if (article.getLikesNum() != null) {
            // A null like count shows "0".
            holder.likes.setText(String.valueOf(article.getLikesNum()));
        } else {
            holder.likes.setText("0");
        }
        //评论
        if (article.getCommentNum() != null) {
            // A null comment count also shows "0".
            holder.comments.setText(String.valueOf(article.getCommentNum()));
        } else {
            holder.comments.setText("0");
        }
        return convertView;
    }

    /**
     * Caches the row's child views so recycled rows skip lookups.
     */
    class ViewHolder{
        ImageView pic;
        TextView title;
        TextView name;
        TagCloudLayout tags;
        TextView likes;
        TextView comments;
    }
}
