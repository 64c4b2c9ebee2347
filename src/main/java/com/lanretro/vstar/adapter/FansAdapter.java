/*
 * Renders follow records, either fans or followed users, as rows with avatar, nickname,
 * introduction and a follow button. The button's visibility, text, colour and background come from
 * the record's mutual-follow code and status. Rows are recycled through a tagged ViewHolder, and
 * every field is reset on each bind. Button taps and avatar taps go to two separate optional
 * listeners with the row position, and both are read only at click time.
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

/**
 * 粉丝列表、关注的人列表
 */

public class FansAdapter extends BaseAdapter {
    private Context context;
    private List<UserFollowUser> fans;
    /**
     * Called with the position when the follow button is tapped.
     */
    private OnItemClickListener attentionListener;
    /**
     * Called with the position when the avatar is tapped.
     */
    private OnItemClickListener avatarListener;

    public void setAttentionListener(OnItemClickListener attentionListener) {
        this.attentionListener = attentionListener;
    }

    public void setAvatarListener(OnItemClickListener avatarListener) {
        this.avatarListener = avatarListener;
    }

    public FansAdapter(Context context, List<UserFollowUser> fans) {
        this.context = context;
        this.fans = fans;
    }

    @Override
    public int getCount() {
        return fans.size();
    }

    @Override
    public Object getItem(int i) {
        return fans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_fans, null);
            holder.pic=(CircleImageView) convertView.findViewById(R.id.pic);
            holder.name=(TextView)convertView.findViewById(R.id.name);
            holder.introduce=(TextView)convertView.findViewById(R.id.introduce);
            holder.attention = (TextView)convertView.findViewById(R.id.attention);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserFollowUser fan = fans.get(position);
        // The profile shown comes from the record's target user; without one, all three profile
        // fields are reset to defaults.
        if (fan.getUserIdTarget() != null) {
            UserInfo author = fan.getUserIdTarget();
            if (author.getHeadImage() != null) {
                String url = FxUrl.serverBaseUrl + author.getHeadImage();
                ImageLoader.getInstance().displayImage(url, holder.pic);
            } else {
                holder.pic.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_nophoto));
            }
            if (author.getNickName() != null) {
                holder.name.setText(author.getNickName());
            } else {
                holder.name.setText("");
            }
            if (author.getIntroduction() != null) {
                holder.introduce.setText(author.getIntroduction());
            } else {
                holder.introduce.setText("");
            }
        } else {
            holder.pic.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_nophoto));
            holder.name.setText("");
            holder.introduce.setText("");
        }
        // Mutual-follow code "3" hides the button; any other code, or null, shows it. Visibility
        // is set apart from the styling below, so a hidden button still gets its text and colours.
        if (fan.getIsMutualFollow() != null) {
            if (fan.getIsMutualFollow().equals("3")) {
                holder.attention.setVisibility(View.GONE);
            } else {
                holder.attention.setVisibility(View.VISIBLE);
            }
        } else {
            holder.attention.setVisibility(View.VISIBLE);
        }

        if (fan.getStutas() != null) {
            // Status 1 means already following: outlined "已关注", which mutual code "1" then
            // overrides with gray "相互关注". For example, status 1 with code "1" gives 相互关注, status 1
            // with code "2" gives 已关注, and status 0 gives the red "十 关注".
            if (fan.getStutas() == 1) {
                //已关注状态
                holder.attention.setText("已关注");
                holder.attention.setTextColor(ContextCompat.getColor(context, R.color.colorTextNormal));
                holder.attention.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_textview_attention_line2));
                if (fan.getIsMutualFollow() != null && fan.getIsMutualFollow().equals("1")) {
                    holder.attention.setText("相互关注");
                    holder.attention.setTextColor(ContextCompat.getColor(context, R.color.colorTextHint));
                    holder.attention.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_textview_attention_graybg));
                }
            } else {
                //需关注状态
                holder.attention.setText("十 关注");
                holder.attention.setTextColor(ContextCompat.getColor(context, R.color.colorTextWhite));
                holder.attention.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_textview_fans_red2));
            }
        } else {
            // A null status is styled the same as not following.
            holder.attention.setText("十 关注");
            holder.attention.setTextColor(ContextCompat.getColor(context, R.color.colorTextWhite));
            holder.attention.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_textview_fans_red2));
        }


        holder.attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (attentionListener != null) {
                    // Passes a null view; the listener gets only the position.
                    attentionListener.onItemClick(null, position);
                }
            }
        });
        holder.pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (avatarListener != null) {
                    avatarListener.onItemClick(null, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views for reuse.
     */
    class ViewHolder{
        CircleImageView pic;
        TextView name;
        TextView introduce;
        TextView attention;
    }
}
