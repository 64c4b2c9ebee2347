/*
 * Shows comment records as list rows. Each row gets an avatar and nickname from the comment's
 * target user, the comment text and time string, and a thumbnail from the target article or news
 * item. getView reuses recycled rows through a ViewHolder stored in the view tag, so every field
 * is written on each bind, with blanks or placeholders where data is missing, to overwrite what
 * the previous row left. Tapping the thumbnail opens a detail screen picked from the comment's
 * second type code and the target's type. Tapping the avatar passes the row position to the
 * listener set with setOnItemClickListener, which is read only at click time.
 */
package com.lanretro.vstar.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.SysNewsReds;
import com.lanretro.vstar.entity.UserArticle;
import com.lanretro.vstar.entity.UserCommentVO;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.listener.OnItemClickListener;
import com.lanretro.vstar.view.ChoicenessShowDetailActivity;
import com.lanretro.vstar.view.HeadlineDetailActivity;
import com.lanretro.vstar.view.StudentShareDetailActivity;
import com.lanretro.vstar.view.VStarDetailActivity;
import com.lanretro.vstar.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import quavevex.fx.core.net.FxUrl;

/**
 * 我发送的评论
 */

public class CommentOfSendAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, load placeholder drawables and start the detail activities, so it must
     * be able to start activities.
     */
    private Context context;
    /**
     * Held by reference; getCount and getItem read it directly, so caller changes appear after the
     * list is notified.
     */
    private List<UserCommentVO> comments;
    /**
     * May stay null, in which case avatar taps do nothing.
     */
    private OnItemClickListener itemClickListener;

    public CommentOfSendAdapter(Context context, List<UserCommentVO> comments) {
        this.context = context;
        this.comments = comments;
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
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
        // The id is just the position, so ids shift when items are inserted or removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_receivedcomment, null);
            holder.pic=(CircleImageView) convertView.findViewById(R.id.pic);
            holder.name=(TextView)convertView.findViewById(R.id.name);
            holder.content=(TextView)convertView.findViewById(R.id.content);
            holder.date=(TextView)convertView.findViewById(R.id.date);
            holder.img=(ImageView) convertView.findViewById(R.id.img);
            // Keeping the holder in the tag lets a recycled view skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        final UserCommentVO comment = comments.get(position);
        // Without a target user the avatar falls back to the placeholder and the name is cleared,
        // so a recycled row does not keep the previous user.
        if (comment.getUserIdTarget() != null) {
            UserInfo author = comment.getUserIdTarget();
            //加载头像图片
            if (author.getHeadImage() != null) {
                // The stored head image is a server-relative path appended to the base URL.
                String url = FxUrl.serverBaseUrl + author.getHeadImage();
                ImageLoader.getInstance().displayImage(url, holder.pic);
            } else {
                holder.pic.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_nophoto));
            }
            //加载名字
            if (author.getNickName() != null) {
                holder.name.setText(author.getNickName());
            } else {
                holder.name.setText("");
            }
        } else {
            holder.pic.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_nophoto));
            holder.name.setText("");
        }
        if (comment.getContent() != null) {
            holder.content.setText(comment.getContent());
        } else {
            holder.content.setText("");
        }
        if (comment.getCdateTime() != null) {
            holder.date.setText(comment.getCdateTime());
        } else {
            holder.date.setText("");
        }
        //加载图片
        if (comment.getArticleIdTarget() != null) {
            UserArticle article = comment.getArticleIdTarget();
            if (article.getImages() != null) {
                String url = FxUrl.serverBaseUrl + article.getImages();
                ImageLoader.getInstance().displayImage(url, holder.img);
            } else {
                // An empty URI makes the loader show its empty-URI image, replacing any thumbnail
                // left on a recycled row.
                ImageLoader.getInstance().displayImage("", holder.img);
            }
        } else {
            ImageLoader.getInstance().displayImage("", holder.img);
        }
        // This check runs after the article check, so a comment with both targets shows the news
        // image; with neither target, img was already reset above.
        if (comment.getNewsRedsIdTarget() != null) {
            SysNewsReds vstar = comment.getNewsRedsIdTarget();
            if (vstar.getImages() != null) {
                String url = FxUrl.serverBaseUrl + vstar.getImages();
                ImageLoader.getInstance().displayImage(url, holder.img);
            } else {
                ImageLoader.getInstance().displayImage("", holder.img);
            }
        }

        //图片点击时跳转详情
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stays null when the codes match no case, for example type code "1" with article
                // type 3, and then the tap is ignored.
                Intent intent = null;
                // Code "1" means an article target: article type 1 opens the student-share detail,
                // type 2 the choiceness detail, both passing the article under the key "article".
                if ("1".equals(comment.getCommentType2())) {
                    UserArticle article = comment.getArticleIdTarget();
                    if (article.getType() == 1) {
                        //学员秀详情
                        intent = new Intent(context, StudentShareDetailActivity.class);
                        intent.putExtra("article", article);
                    } else if (article.getType() == 2) {
                        //精彩秀详情
                        intent = new Intent(context, ChoicenessShowDetailActivity.class);
                        intent.putExtra("article", article);
                    }
                } else if ("2".equals(comment.getCommentType2())) {
                    // Code "2" means a news target: type 4 opens the VStar detail, type 5 the
                    // headline detail, both passing it under the key "SysNewsReds".
                    SysNewsReds vstar = comment.getNewsRedsIdTarget();
                    if (vstar.getType() == 4) {
                        //VStar详情
                        intent = new Intent(context, VStarDetailActivity.class);
                        intent.putExtra("SysNewsReds", vstar);
                    } else if (vstar.getType() == 5) {
                        //头条详情
                        intent = new Intent(context, HeadlineDetailActivity.class);
                        intent.putExtra("SysNewsReds", vstar);
                    }
                }
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        });
        //头像点击
        holder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // Only the position is passed, with a null view. Position is captured at bind
                    // time, and listeners are replaced on every bind, so a recycled row reports
                    // its current position.
                    itemClickListener.onItemClick(null, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so rebinding avoids repeated lookups.
     */
    class ViewHolder{
        CircleImageView pic;
        TextView name;
        TextView content;
        TextView date;
        ImageView img;
    }
}
