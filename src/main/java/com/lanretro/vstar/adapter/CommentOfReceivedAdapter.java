/*
 * Shows comments as rows with the commenter's avatar and nickname, the comment text and date, and
 * an image from the article each comment belongs to. Rows are reused through a ViewHolder kept on
 * the row tag, and every view is set again on each bind. Unlike the article-comment list, it
 * attaches no click handling. It also uses the bundled no-photo drawable, not a loader call, for
 * missing avatars.
 */
package com.lanretro.vstar.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.ArticleComment;
import com.lanretro.vstar.entity.UserArticle;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import quavevex.fx.core.net.FxUrl;

public class CommentOfReceivedAdapter extends BaseAdapter {
    private Context context;
    private List<ArticleComment> comments;

    public CommentOfReceivedAdapter(Context context, List<ArticleComment> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id equals the position, so it does not follow a comment when the list order changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Only a new row is inflated and searched for its views; a reused row's holder comes from
        // its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_receivedcomment, null);

            holder.avatar = (CircleImageView) view.findViewById(R.id.pic);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.content = (TextView) view.findViewById(R.id.content);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.articleImage = (ImageView) view.findViewById(R.id.img);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ArticleComment comment = comments.get(i);
        // With no commenter, or no head image, the avatar gets the bundled no-photo drawable,
        // replacing whatever a reused row showed before.
        if (comment.getCommentUserIdTarget() != null) {
            UserInfo user = comment.getCommentUserIdTarget();
            if (user.getHeadImage() != null) {
                ImageLoader.getInstance().displayImage(FxUrl.serverBaseUrl + user.getHeadImage(), holder.avatar);
            } else {
                holder.avatar.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_nophoto));
            }

            if (user.getNickName() != null) {
                holder.name.setText(user.getNickName());
            } else {
                holder.name.setText("");
            }
        } else {
            holder.avatar.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_nophoto));
            holder.name.setText("");
        }

        // Content and date fall back to empty text so a reused row's old values are cleared.
        if (comment.getContent() != null) {
            holder.content.setText(comment.getContent());
        } else {
            holder.content.setText("");
        }

        if (comment.getCDateTime() != null) {
            holder.date.setText(comment.getCDateTime());
        } else {
            holder.date.setText("");
        }

        // The thumbnail is the nested article's images path joined to the server base URL. If the
        // article or its path is null, the loader is called with an empty URI instead.
        if (comment.getArticleIdTarget() != null) {
            UserArticle article = comment.getArticleIdTarget();
            if (article.getImages() != null) {
                ImageLoader.getInstance().displayImage(FxUrl.serverBaseUrl + article.getImages(), holder.articleImage);
            } else {
                ImageLoader.getInstance().displayImage("", holder.articleImage);
            }
        } else {
            ImageLoader.getInstance().displayImage("", holder.articleImage);
        }

        return view;
    }

    class ViewHolder {
        CircleImageView avatar;
        TextView name;
        TextView content;
        TextView date;
        ImageView articleImage;
    }
}
