/*
 * Turns a list of UserArticle records into list rows showing an image, a title, an author line and
 * two counts. getView inflates a row only when no reusable row is passed in, keeps its child views
 * in a ViewHolder stored as the row's tag, and rebinds every field on each call. That full rebind
 * is what stops a recycled row from showing the previous article's data. Null fields fall back to
 * empty text or "0".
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
import com.lanretro.vstar.entity.UserArticle;
import com.lanretro.vstar.entity.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import quavevex.fx.core.net.FxUrl;

public class ArticleAdapter extends BaseAdapter {
    private Context context;
    /**
     * Holds the caller's list itself, not a copy, so later changes to it show once the owning list
     * view is told the data changed.
     */
    private List<UserArticle> articles;

    public ArticleAdapter(Context context, List<UserArticle> articles) {
        this.context = context;
        this.articles = articles;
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
        // The id is just the position, so it does not stay with an article if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no row can be reused, so the layout is inflated and its views
        // are looked up once; otherwise the holder cached in the tag is used.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_studentshare, null);

            holder.pic = (ImageView) convertView.findViewById(R.id.pic);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.zan = (TextView) convertView.findViewById(R.id.zan);
            holder.pingLun = (TextView) convertView.findViewById(R.id.pingLun);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserArticle article = articles.get(position);
        if (article.getImages() != null) {
            // Image paths are joined to the server base URL; with no path the loader is still
            // called, with an empty URI, so every bind sets this image view.
            ImageLoader.getInstance().displayImage(FxUrl.serverBaseUrl + article.getImages(), holder.pic);
        } else {
            ImageLoader.getInstance().displayImage("", holder.pic);
        }

        if (article.getArticleTitle() != null) {
            holder.desc.setText(article.getArticleTitle());
        } else {
            holder.desc.setText("");
        }

        if (article.getReleaseUserIdTarget() != null) {
            // The name falls back from nickname to user name to id, then any introduction is
            // appended; e.g. nickname Ann with introduction Coach gives "Ann | Coach", while no
            // name fields and that introduction give " | Coach".
            String str = "";
            UserInfo user = article.getReleaseUserIdTarget();
            if (user.getNickName() != null) {
                str = user.getNickName();
            } else if (user.getUserName() != null) {
                str = user.getUserName();
            } else if (user.getId() != null) {
                str = String.valueOf(user.getId());
            }

            if (user.getIntroduction() != null) {
                str = str + " | " + user.getIntroduction();
            }

            holder.name.setText(str);
        } else {
            holder.name.setText("");
        }

        // Missing counts show as "0" rather than empty text.
        if (article.getLikesNum() != null) {
            holder.zan.setText(String.valueOf(article.getLikesNum()));
        } else {
            holder.zan.setText("0");
        }

        if (article.getCommentNum() != null) {
            holder.pingLun.setText(String.valueOf(article.getCommentNum()));
        } else {
            holder.pingLun.setText("0");
        }

        return convertView;
    }

    class ViewHolder {
        ImageView pic;
        TextView desc;
        TextView name;
        TextView zan;
        TextView pingLun;
    }
}
