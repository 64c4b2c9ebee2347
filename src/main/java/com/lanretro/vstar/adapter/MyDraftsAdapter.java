/*
 * Builds list rows for draft articles, each showing a cover picture and the article title from
 * item_draft. getView reuses rows through a ViewHolder kept in the view's tag. On every call it
 * sets the picture's height to half the screen width before binding the image and title.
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

import com.lanretro.vstar.MyApplication;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.UserArticle;
import com.lanretro.vstar.listener.OnClickListener;
import com.lanretro.vstar.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import quavevex.fx.core.net.FxUrl;

public class MyDraftsAdapter extends BaseAdapter {

    private Context context;
    private List<UserArticle> drafts;
    private OnClickListener listener;

    public MyDraftsAdapter(Context context, List<UserArticle> drafts) {
        this.context = context;
        this.drafts = drafts;
    }

    public void setItemClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return drafts.size();
    }

    @Override
    public Object getItem(int position) {
        return drafts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the index as the id, so ids are list positions, not draft identities.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_draft, null);
            holder.pic = (ImageView) convertView.findViewById(R.id.pic);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The cast requires the picture's parent in item_draft to be a RelativeLayout; any other
        // parent type throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                holder.pic.getLayoutParams();
        // The height is half the screen width, e.g. a 1080-pixel-wide screen gives a
        // 540-pixel-tall picture; it is applied on each bind, recycled rows included.
        params.height = ScreenUtil.getScreenWidth(MyApplication.getAppContext()) / 2;
        holder.pic.setLayoutParams(params);

        final UserArticle draft = drafts.get(position);
        // The image path is appended to the server base URL, and the title falls back to empty
        // text so that a recycled row does not keep the previous draft's title.
        if (draft.getImages() != null) {
            ImageLoader.getInstance().displayImage(FxUrl.serverBaseUrl + draft.getImages(), holder.pic);
        } else {
            ImageLoader.getInstance().displayImage("", holder.pic);
        }
        if (draft.getArticleTitle() != null) {
            holder.title.setText(draft.getArticleTitle());
        } else {
            holder.title.setText("");
        }

        return convertView;
    }

    class ViewHolder {
        ImageView pic;
        TextView title;
    }
}
