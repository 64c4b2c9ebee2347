/*
 * Binds published articles to rows showing the author's avatar and nickname, the article title and
 * its creation time, reusing rows through a tagged ViewHolder. Author data comes from the
 * article's releaseUserIdTarget, and each field is cleared when its source is null so a recycled
 * row never keeps another article's values. Tapping the avatar reports the avatar view and the row
 * position to the registered OnItemClickListener.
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
import com.lanretro.vstar.listener.OnItemClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import quavevex.fx.core.net.FxUrl;

/**
 * 作品展示页面adapter
 */
public class ProductShowAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, so edits to the caller's list show only after notifyDataSetChanged.
     */
    private List<UserArticle> articles;
    /**
     * Must be set before any avatar tap, since the click handler calls it without a null check.
     */
    private OnItemClickListener itemClickListener;

    public ProductShowAdapter(Context context, List<UserArticle> articles) {
        this.context = context;
        this.articles = articles;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A fresh row is inflated and its holder attached as the tag; a recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_product_show, null);
            viewHolder.pic = (ImageView) convertView.findViewById(R.id.pic);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final UserArticle article = articles.get(position);

        // With no author object both avatar and name are reset. The empty URI replaces any pending
        // image load on the recycled ImageView.
        if (article.getReleaseUserIdTarget() != null) {
            UserInfo userInfo = article.getReleaseUserIdTarget();
            if (userInfo.getHeadImage() != null) {
                // Avatar paths are relative and are joined to the server base URL.
                ImageLoader.getInstance().displayImage(FxUrl.serverBaseUrl + userInfo.getHeadImage(), viewHolder.pic);
            } else {
                ImageLoader.getInstance().displayImage("", viewHolder.pic);
            }

            if (userInfo.getNickName() != null) {
                viewHolder.name.setText(userInfo.getNickName());
            } else {
                viewHolder.name.setText("");
            }
        } else {
            ImageLoader.getInstance().displayImage("", viewHolder.pic);
            viewHolder.name.setText("");
        }

        if (article.getArticleTitle() != null) {
            viewHolder.content.setText(article.getArticleTitle());
        } else {
            viewHolder.content.setText("");
        }

        // The creation time is shown exactly as the entity stores it, with no formatting here.
        if (article.getcDateTime() != null) {
            viewHolder.date.setText(article.getcDateTime());
        } else {
            viewHolder.date.setText("");
        }

        // The listener is replaced on each bind so the captured position always matches the
        // article now in this row.
        viewHolder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(viewHolder.pic, position);
            }
        });

        return convertView;
    }

    /**
     * Holds the four child views looked up once per inflated row.
     */
    class ViewHolder {
        ImageView pic;
        TextView name;
        TextView content;
        TextView date;
    }
}
