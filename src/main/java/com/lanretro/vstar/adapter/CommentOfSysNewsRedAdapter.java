/*
 * Binds comments on a news item into rows with the commenter's avatar and name, a like count, the
 * content, the time and a liked or not-liked icon. When the comment replies to another user, the
 * content gets a reply prefix. Rows are recycled through a tagged ViewHolder, and every branch
 * writes a value or placeholder to overwrite the previous row. Tapping the like area calls
 * OnItemClickListener with this row's like icon and the position. Tapping the avatar calls
 * AdapterItemClickListener with code 1 and the position. Either listener may be null, and both are
 * read at click time.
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
import com.lanretro.vstar.entity.NewsRedsComment;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.listener.AdapterItemClickListener;
import com.lanretro.vstar.listener.OnItemClickListener;
import com.lanretro.vstar.widget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import quavevex.fx.core.net.FxUrl;

public class CommentOfSysNewsRedAdapter extends BaseAdapter {
	private Context context;
	private List<NewsRedsComment> comments;
	/**
	 * Receives taps on the like area.
	 */
	private OnItemClickListener itemClickListener;
	/**
	 * Receives avatar taps, always with the fixed code 1.
	 */
	private AdapterItemClickListener adapterItemClickListener;

	public void setOnItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setAdapterItemClickListener(AdapterItemClickListener adapterItemClickListener) {
		this.adapterItemClickListener = adapterItemClickListener;
	}

	public CommentOfSysNewsRedAdapter(Context context, List<NewsRedsComment> comments) {
		this.context = context;
		this.comments = comments;
	}
	
	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, null);
			holder.pic = (CircleImageView) convertView.findViewById(R.id.pic);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.likeIcon = (ImageView) convertView.findViewById(R.id.dianZan);
			holder.likeCount = (TextView) convertView.findViewById(R.id.zan);
			holder.content = (TextView) convertView.findViewById(R.id.content);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.likeLayout = (LinearLayout) convertView.findViewById(R.id.zanLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewsRedsComment comment = comments.get(position);
		//评论者信息
		if (comment.getUserIdTarget() != null) {
			UserInfo author = comment.getUserIdTarget();
			//加载头像图片
			if (author.getHeadImage() != null) {
				String url = FxUrl.serverBaseUrl + author.getHeadImage();
				ImageLoader.getInstance().displayImage(url, holder.pic);
			} else {
				// An empty URI hands the avatar view to the loader with nothing to fetch, clearing
				// a recycled row's old image.
				ImageLoader.getInstance().displayImage("", holder.pic);
			}
			//加载名字
			if (author.getNickName() != null) {
				holder.name.setText(author.getNickName());
			} else {
				holder.name.setText("");
			}
		} else {
			ImageLoader.getInstance().displayImage("", holder.pic);
			holder.name.setText("");
		}
		//点赞
		if (comment.getCommentLikesNum() != null) {
			// Converted to text. A null count shows "0", not a blank.
			holder.likeCount.setText(String.valueOf(comment.getCommentLikesNum()));
		} else {
			holder.likeCount.setText("0");
		}
		//内容
		if (comment.getContent() != null) {
			String temp = "";
			// The prefix is added only when the type is 2 and a reply target exists. For example,
			// type 2, target nickname "A" and content "hi" gives "回复 A ：hi"; otherwise the content
			// is shown as is.
			if (comment.getCommentType() != null 
					&& comment.getCommentType() == 2
					&& comment.getCommentObjectTarget() != null) {
				temp = "回复 " + comment.getCommentObjectTarget().getNickName() + " ：";
			}
			holder.content.setText(temp + comment.getContent());
		} else {
			holder.content.setText("");
		}
		//时间
		if (comment.getCdateTime() != null) {
			holder.date.setText(comment.getCdateTime());
		} else {
			// A missing time shows a fixed placeholder phrase instead of an empty field.
			holder.date.setText("某年某月某一天");
		}
		//点赞
		if (comment.getIsLikes() != null && comment.getIsLikes() == 1) {
			holder.likeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_dianzan2));
		} else {
			holder.likeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_nozan2));
		}

		holder.likeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (itemClickListener != null) {
					// Gives the listener this row's like icon view together with the position.
					itemClickListener.onItemClick(holder.likeIcon, position);
				}
			}
		});
		//头像点击
		holder.pic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (adapterItemClickListener != null) {
					// Code 1 marks the tap as an avatar tap for the shared listener.
					adapterItemClickListener.onItemClick(1, position);
				}
			}
		});
		return convertView;
	}

	class ViewHolder{
		CircleImageView pic;
		TextView name;
		ImageView likeIcon;
		TextView likeCount;
		TextView content,date;
		LinearLayout likeLayout;
	}
}
