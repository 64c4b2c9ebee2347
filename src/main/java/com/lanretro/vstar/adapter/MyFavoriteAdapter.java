/*
 * Renders a user's collections as list rows, where each UserCollectionVO wraps either a collected
 * article or a collected news item. getView reuses rows through a ViewHolder, then branches on the
 * collection type to fill the picture, title, author name, tag cloud and the zan and comment
 * counts from whichever target object is present. While binding, it also sets that target's
 * isCollection flag to 1 on the object held in the list, so code that later reads the list sees
 * each displayed target marked as collected.
 */
package com.lanretro.vstar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fyales.tagcloud.library.TagBaseAdapter;
import com.fyales.tagcloud.library.TagCloudLayout;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.SysLabel;
import com.lanretro.vstar.entity.SysNewsReds;
import com.lanretro.vstar.entity.UserArticle;
import com.lanretro.vstar.entity.UserCollectionVO;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.listener.OnClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import quavevex.fx.core.net.FxUrl;

public class MyFavoriteAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference; getView changes objects inside this list as well as reading them.
     */
    private List<UserCollectionVO> collections;
    private OnClickListener listener;

    public MyFavoriteAdapter(Context context, List<UserCollectionVO> collections) {
        this.context = context;
        this.collections = collections;
    }

    public void setItemClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return collections.size();
    }

    @Override
    public Object getItem(int position) {
        return collections.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row uses the item_main_starshow layout, whose tableLayout view is cast to a
            // TagCloudLayout.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_main_starshow, null);
            holder.pic = (ImageView) convertView.findViewById(R.id.pic);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.zan = (TextView) convertView.findViewById(R.id.zan);
            holder.comment = (TextView) convertView.findViewById(R.id.comment);
            holder.tagLayout = (TagCloudLayout) convertView.findViewById(R.id.tableLayout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Putting the literal first in "1".equals(...) means a null collection type matches
        // neither branch instead of throwing a NullPointerException.
        UserCollectionVO collection = collections.get(position);
        // "1": collected article, "2": collected news item
        if ("1".equals(collection.getCollectionType())) {
            if (collection.getArticleIdTarget() != null) {
                // Sets the flag on the list entry's article itself, so later readers of the list
                // see that article as collected.
                collections.get(position).getArticleIdTarget().setIsCollection(1);

                final UserArticle article = collection.getArticleIdTarget();
                holder.title.setText(article.getArticleTitle());
                if (article.getImages() != null) {
                    ImageLoader.getInstance().displayImage(FxUrl.serverBaseUrl + article.getImages(), holder.pic);
                } else {
                    ImageLoader.getInstance().displayImage("", holder.pic);
                }
                // The author name falls back in order to the publisher's nickname, then its id,
                // then the bare releaseUserId, then empty text; e.g. with no publisher object and
                // a releaseUserId of 42, the row shows "42".
                if (article.getReleaseUserIdTarget() != null) {
                    UserInfo user = article.getReleaseUserIdTarget();
                    if (user.getNickName() != null) {
                        holder.name.setText(user.getNickName());
                    } else if (user.getId() != null) {
                        holder.name.setText(String.valueOf(user.getId()));
                    } else {
                        holder.name.setText("");
                    }
                } else if (article.getReleaseUserId() != null) {
                    holder.name.setText(String.valueOf(article.getReleaseUserId()));
                } else {
                    holder.name.setText("");
                }
                // Only non-null tag names reach the cloud, so three labels with one null name give
                // two tags; an empty or missing tag list installs an empty adapter, which clears
                // tags left behind by a recycled row.
                if (article.getTags() != null && article.getTags().size() > 0) {
                    List<SysLabel> labels = article.getTags();
                    List<String> tagList = new ArrayList<>();
                    for (SysLabel label : labels) {
                        if (label.getTagName() != null) {
                            tagList.add(label.getTagName());
                        }
                    }
                    holder.tagLayout.setAdapter(new TagBaseAdapter(context, tagList));
                } else {
                    holder.tagLayout.setAdapter(new TagBaseAdapter(context, new ArrayList<String>()));
                }
                // Missing counts are shown as "0" rather than as empty text.
                if (article.getLikesNum() != null) {
                    holder.zan.setText(String.valueOf(article.getLikesNum()));
                } else {
                    holder.zan.setText("0");
                }
                if (article.getCommentNum() != null) {
                    holder.comment.setText(String.valueOf(article.getCommentNum()));
                } else {
                    holder.comment.setText("0");
                }
            }
        } else if ("2".equals(collection.getCollectionType())) {
            if (collection.getNewsRedsIdTarget() != null) {
                // Marks the news item in the list entry itself, mirroring the article branch.
                collections.get(position).getNewsRedsIdTarget().setIsCollection(1);

                final SysNewsReds news = collection.getNewsRedsIdTarget();
                // News items carry no author here, so the name field is cleared of any value left
                // by a recycled row.
                holder.name.setText("");
                holder.title.setText(news.getTitle());
                if (news.getImages() != null) {
                    ImageLoader.getInstance().displayImage(FxUrl.serverBaseUrl + news.getImages(), holder.pic);
                } else {
                    ImageLoader.getInstance().displayImage("", holder.pic);
                }
                // Tags are gathered the same way as for articles, with null names dropped.
                if (news.getSysLabelTags() != null && news.getSysLabelTags().size() > 0) {
                    List<SysLabel> labels = news.getSysLabelTags();
                    List<String> tagList = new ArrayList<>();
                    for (SysLabel label : labels) {
                        if (label.getTagName() != null) {
                            tagList.add(label.getTagName());
                        }
                    }
                    holder.tagLayout.setAdapter(new TagBaseAdapter(context, tagList));
                }
                // As with articles, a missing like or comment count falls back to "0".
                if (news.getLikesNum() != null) {
                    holder.zan.setText(String.valueOf(news.getLikesNum()));
                } else {
                    holder.zan.setText("0");
                }
                if (news.getCommentNum() != null) {
                    holder.comment.setText(String.valueOf(news.getCommentNum()));
                } else {
                    holder.comment.setText("0");
                }
            }
        }

        return convertView;
    }

    class ViewHolder {
        ImageView pic;
        TextView title;
        TextView name;
        TextView zan;
        TextView comment;
        TagCloudLayout tagLayout;
    }
}
