/*
 * Shows a list of strings one line at a time, each new line sliding up from below as the old one
 * slides out upward, switching every 3 seconds. Taps on a line are reported to a registered
 * listener with that line's list position. The constructor sets the interval and both 500 ms
 * translate animations once. startWithList rebuilds every child TextView on each call and starts
 * flipping only when there is more than one line. The listener may be set before or after
 * startWithList, because each click handler reads the field at click time.
 */
package com.lanretro.vstar.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.lanretro.vstar.R;

import java.util.List;

/**
 * *************
 * Description：头条滚动：多行文字自下而上轮流显示，点击回调当前行
 * ***********
 */
public class MarqueeView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // Enters from one full own height below (fromY 1f) to its resting place, so each new line
        // rises into view.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        // Leaves from rest to one own height above (-1f), so the outgoing and incoming lines move
        // up together by one height.
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 设置要滚动的文字并开始滚动
     */
    public void startWithList(List<String> list) {
        // Stopping and clearing first makes a repeated call replace the old lines instead of
        // appending to them. A null or empty list leaves the view blank and stopped.
        stopFlipping();
        removeAllViews();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Copied into a final local so each click handler reports its own index rather than
            // the loop counter.
            final int position = i;
            final TextView textView = new TextView(getContext());
            textView.setText(list.get(i));
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorTextNormal));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, textView);
                    }
                }
            });
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // A single line is left static rather than flipped.
        if (list.size() > 1) {
            startFlipping();
        }
    }
}
