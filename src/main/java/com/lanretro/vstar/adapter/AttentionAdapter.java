/*
 * Binds a list of UserFollowUser records to rows showing the followed user's avatar, nickname and
 * introduction, plus a follow button. The button's text, colour, background and visibility come
 * from the record's mutual-follow code and status. Views are cached in a ViewHolder on the row
 * tag, and every field is reset on each bind because rows are reused. Taps on the button and on
 * the avatar are not handled here. They are passed by position to two optional listeners, which
 * are read when the click happens, so they can be set at any time before a tap.
 */
package com.lanretro.vstar.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.UserFollowUser;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.listener.OnItemClickListener;
import com.lanretro.vstar.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import quavevex.fx.core.net.FxUrl;

public class AttentionAdapter extends BaseAdapter {
    private Context context;
    private List<UserFollowUser> follows;
    /**
     * Receives a null view and the row position when the follow button is tapped; if it stays
     * null, taps on the button do nothing.
     */
    private OnItemClickListener attentionListener;
    /**
     * Same contract as attentionListener, for taps on the avatar.
     */
    private OnItemClickListener avatarListener;

    public void setAttentionListener(OnItemClickListener attentionListener) {
        this.attentionListener = attentionListener;
    }

    public void setAvatarListener(OnItemClickListener avatarListener) {
        this.avatarListener = avatarListener;
    }

    public AttentionAdapter(Context context, List<UserFollowUser> follows) {
        this.context = context;
        this.follows = follows;
    }

    @Override
    public int getCount() {
        return follows.size();
    }

    @Override
    public Object getItem(int i) {
        return follows.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it changes if the list is reordered.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means there is no row to reuse, so the layout is inflated and its views are
        // looked up once; otherwise the cached holder comes from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_attention, null);

            holder.pic = (CircleImageView) view.findViewById(R.id.pic);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.introduce = (TextView) view.findViewById(R.id.introduce);
            holder.attention = (TextView) view.findViewById(R.id.attention);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        UserFollowUser follow = follows.get(i);
        // With no target user, the avatar gets the bundled no-photo drawable and both texts are
        // cleared, so a reused row keeps nothing from its previous record.
        if (follow.getFollowUserIdTarget() != null) {
            UserInfo user = follow.getFollowUserIdTarget();
            if (user.getHeadImage() != null) {
                // Head image paths are joined to the server base URL; a null path uses the
                // no-photo drawable instead of the loader.
                ImageLoader.getInstance().displayImage(FxUrl.serverBaseUrl + user.getHeadImage(), holder.pic);
            } else {
                holder.pic.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_nophoto));
            }

            if (user.getNickName() != null) {
                holder.name.setText(user.getNickName());
            } else {
                holder.name.setText("");
            }

            if (user.getIntroduction() != null) {
                holder.introduce.setText(user.getIntroduction());
            } else {
                holder.introduce.setText("");
            }
        } else {
            holder.pic.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_nophoto));
            holder.name.setText("");
            holder.introduce.setText("");
        }

        // A mutual-follow code of "3" hides the button; any other value, or null, shows it.
        // Visibility is set on every bind because a reused row may have been hidden.
        if (follow.getIsMutualFollow() != null) {
            if (follow.getIsMutualFollow().equals("3")) {
                holder.attention.setVisibility(View.GONE);
            } else {
                holder.attention.setVisibility(View.VISIBLE);
            }
        } else {
            holder.attention.setVisibility(View.VISIBLE);
        }

        // Status 1 picks the followed label, normal text colour and outline background. A
        // mutual-follow code of "1" then overrides these with the mutual label, hint colour and
        // grey background. Any other status, or a null one, shows the follow label in white on the
        // red background. For example, status 1 with code "3" keeps the followed style on a hidden
        // button.
        if (follow.getStutas() != null) {
            if (follow.getStutas() == 1) {
                holder.attention.setText("已关注");
                holder.attention.setTextColor(ContextCompat.getColor(context, R.color.colorTextNormal));
                holder.attention.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_textview_attention_line2));

                if (follow.getIsMutualFollow() != null && follow.getIsMutualFollow().equals("1")) {
                    holder.attention.setText("相互关注");
                    holder.attention.setTextColor(ContextCompat.getColor(context, R.color.colorTextHint));
                    holder.attention.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_textview_attention_graybg));
                }
            } else {
                holder.attention.setText("十 关注");
                holder.attention.setTextColor(ContextCompat.getColor(context, R.color.colorTextWhite));
                holder.attention.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_textview_fans_red2));
            }
        } else {
            holder.attention.setText("十 关注");
            holder.attention.setTextColor(ContextCompat.getColor(context, R.color.colorTextWhite));
            holder.attention.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_textview_fans_red2));
        }

        // A new listener is set on each bind and captures the final position i, so a reused row
        // reports its current position, not the one it was created for.
        holder.attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (attentionListener != null) {
                    attentionListener.onItemClick(null, i);
                }
            }
        });

        holder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (avatarListener != null) {
                    avatarListener.onItemClick(null, i);
                }
            }
        });
        return view;
    }

    class ViewHolder {
        CircleImageView pic;
        TextView name;
        TextView introduce;
        TextView attention;
    }
}
