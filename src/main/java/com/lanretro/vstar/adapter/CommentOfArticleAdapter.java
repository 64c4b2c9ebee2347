/*
 * Binds ArticleComment records to comment rows showing the author's avatar and nickname, the like
 * count, the text (prefixed for replies), the date and a like icon. Each bind resets every view,
 * because rows are reused through the ViewHolder kept on the tag. The like area and the avatar
 * forward taps by position to two optional listeners set from outside. The like listener also
 * receives the like icon view, so the code handling the tap can change that icon itself.
 */
package com.lanretro.vstar.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.ArticleComment;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.listener.AdapterItemClickListener;
import com.lanretro.vstar.listener.OnItemClickListener;
import com.lanretro.vstar.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import quavevex.fx.core.net.FxUrl;

public class CommentOfArticleAdapter extends BaseAdapter {
    private Context context;
    private List<ArticleComment> comments;
    /**
     * Receives the like icon view and the position when the like area is tapped; while null, those
     * taps are ignored.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Receives the fixed value 1 and the position when an avatar is tapped; while null, those taps
     * are ignored.
     */
    private AdapterItemClickListener avatarClickListener;

    public void setAvatarClickListener(AdapterItemClickListener avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public CommentOfArticleAdapter(Context context, List<ArticleComment> comments) {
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
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Inflation and view lookup happen only for a new row; a reused row gives back its holder
        // from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_comment, null);

            holder.avatar = (CircleImageView) view.findViewById(R.id.pic);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.likeIcon = (ImageView) view.findViewById(R.id.dianZan);
            holder.zanCount = (TextView) view.findViewById(R.id.zan);
            holder.content = (TextView) view.findViewById(R.id.content);
            holder.date = (TextView) view.findViewById(R.id.date);
            holder.zanLayout = (LinearLayout) view.findViewById(R.id.zanLayout);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        ArticleComment comment = comments.get(i);
        // With no author, or an author without a head image, the loader is called with an empty
        // URI, so the avatar view is still set on every bind.
        if (comment.getCommentUserIdTarget() != null) {
            UserInfo user = comment.getCommentUserIdTarget();
            if (user.getHeadImage() != null) {
                ImageLoader.getInstance().displayImage(FxUrl.serverBaseUrl + user.getHeadImage(), holder.avatar);
            } else {
                ImageLoader.getInstance().displayImage("", holder.avatar);
            }

            if (user.getNickName() != null) {
                holder.name.setText(user.getNickName());
            } else {
                holder.name.setText("");
            }
        } else {
            ImageLoader.getInstance().displayImage("", holder.avatar);
            holder.name.setText("");
        }

        if (comment.getCommentLikesNum() != null) {
            holder.zanCount.setText(String.valueOf(comment.getCommentLikesNum()));
        } else {
            holder.zanCount.setText("0");
        }

        if (comment.getContent() != null) {
            // The null check on the type comes first because comparing a null boxed value with 2
            // would throw on unboxing. For a reply whose target is known, the text gets the reply
            // label, the target's nickname (empty if null) and a full-width colon; e.g. target Ann
            // and content Hi give "回复 Ann ：Hi". Any other type, or a null type or target, shows
            // the content alone.
            String str = "";
            // Comment type 2 is a reply to another user
            if (comment.getCommentType() != null && comment.getCommentType() == 2 &&
                    comment.getCommentObjectTarget() != null) {
                str = "回复 " + (comment.getCommentObjectTarget().getNickName() != null ? comment.getCommentObjectTarget().getNickName() : "") + " ：";
            }

            str += comment.getContent();
            holder.content.setText(str);
        } else {
            holder.content.setText("");
        }

        if (comment.getCDateTime() != null) {
            holder.date.setText(comment.getCDateTime());
        } else {
            // A missing date shows a fixed fallback text instead of staying empty.
            holder.date.setText("某年某月某一天");
        }

        // Only an isLikes value of 1 shows the liked icon; null or any other value shows the
        // not-liked one, again checking null before unboxing.
        if (comment.getIsLikes() != null && comment.getIsLikes() == 1) {
            holder.likeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dianzan2));
        } else {
            holder.likeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_nozan2));
        }

        // holder is reassigned above, so it is copied into a final local for the anonymous
        // listener to capture.
        final ViewHolder finalHolder = holder;
        // The listener is replaced on each bind with one capturing the current position, so a
        // reused row never reports its old position.
        holder.zanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(finalHolder.likeIcon, i);
                }
            }
        });

        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (avatarClickListener != null) {
                    // The first argument is always the constant 1, whatever the row.
                    avatarClickListener.onItemClick(1, i);
                }
            }
        });
        return view;
    }

    class ViewHolder {
        CircleImageView avatar;
        TextView name;
        ImageView likeIcon;
        TextView zanCount;
        TextView content;
        TextView date;
        LinearLayout zanLayout;
    }
}
