/*
 * Shows a list of image URLs as swipeable pages that advance on their own, with a row of dots
 * marking the current page. setList loads the URLs, rebuilds the pages and dots, and restarts the
 * timer. A main-thread Handler reposts a Runnable every INTERVAL while the view is attached and
 * holds more than one URL. Touching pauses the timer until the finger lifts, and attaching or
 * detaching the view starts or stops it.
 */
package com.lanretro.vstar.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * *************
 * Description：首页轮播图：自动循环切换，底部圆点指示，点击回调当前位置
 * ***********
 */
public class BannerView extends FrameLayout {

    /**
     * Milliseconds between automatic page changes, and also the wait before the first change after
     * any restart.
     */
    private static final long INTERVAL = 3000;

    public interface OnBannerItemClickListener {
        void onBannerItemClick(int position);
    }

    /**
     * The banner's own copy of the caller's list. The adapter and the timer both read from it, and
     * it is changed only in setList.
     */
    private final List<String> urls = new ArrayList<>();
    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final BannerAdapter adapter = new BannerAdapter();
    /**
     * Bound to the main looper, so autoPlay runs on the UI thread, where the ViewPager may be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnBannerItemClickListener onBannerItemClickListener;
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; restartAutoPlay schedules
     * nothing while it is false.
     */
    private boolean attached;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // Example with three URLs: from page 2, next is 3, which is not below urls.size(), so
            // the pager jumps back to page 0 without animation. From page 0 or 1 it scrolls
            // forward by one.
            if (urls.size() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next >= urls.size()) {
                    viewPager.setCurrentItem(0, false);
                } else {
                    viewPager.setCurrentItem(next, true);
                }
            }
            // The Runnable reposts itself even when there are one or fewer URLs, so once running,
            // the chain continues until removeCallbacks stops it.
            handler.postDelayed(this, INTERVAL);
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicatorLayout, lp);

        // This fires for both automatic and swiped page changes, so the dots stay in step either
        // way.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.onBannerItemClickListener = listener;
    }

    /**
     * 设置图片地址并从第一张开始轮播
     */
    public void setList(List<String> list) {
        urls.clear();
        if (list != null) {
            urls.addAll(list);
        }
        // Together with getItemPosition returning POSITION_NONE, this makes the pager drop and
        // rebuild every page instead of reusing views bound to old URLs.
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);

        indicatorLayout.removeAllViews();
        // A single image or an empty list gets no dots, so updateIndicator below has nothing to
        // paint.
        if (urls.size() > 1) {
            for (int i = 0; i < urls.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(dp(6), dp(6));
                dotLp.leftMargin = dp(3);
                dotLp.rightMargin = dp(3);
                indicatorLayout.addView(dot, dotLp);
            }
        }
        updateIndicator(0);
        restartAutoPlay();
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white; the others are white at 0x80 alpha, about half
            // opacity.
            circle.setColor(i == selected ? 0xFFFFFFFF : 0x80FFFFFF);
            indicatorLayout.getChildAt(i).setBackground(circle);
        }
    }

    private void restartAutoPlay() {
        // Removing first keeps at most one autoPlay pending, so repeated restarts do not stack
        // timers, and each restart waits a full INTERVAL again.
        handler.removeCallbacks(autoPlay);
        if (attached && urls.size() > 1) {
            handler.postDelayed(autoPlay, INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停轮播
        int action = ev.getActionMasked();
        // The event is checked before it is passed on, so the timer is paused for the whole press
        // even when the pager consumes the gesture.
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(autoPlay);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        restartAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        // The timer stops while the banner is off the window and is rescheduled by
        // onAttachedToWindow on reattach.
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    /**
     * The result is truncated to whole pixels; at a density of 2.0, dp(8) gives 16 and dp(6) gives
     * 12.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerItemClickListener != null) {
                        onBannerItemClickListener.onBannerItemClick(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // ImageLoader fills the new view asynchronously, after this method has already
            // returned it.
            ImageLoader.getInstance().displayImage(urls.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // 数据变化后重建页面
            return POSITION_NONE;
        }
    }
}
