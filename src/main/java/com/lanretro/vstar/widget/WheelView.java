/*
 * Vertical picker that draws a list of strings centred on the current item and scrolls them by
 * touch. All movement is one float, offset, in pixels from the first item, and the item at offset
 * / itemHeight, rounded, sits in the selection band. A drag changes offset directly. On release a
 * Scroller takes over for a fling or a short snap, and computeScroll feeds it back through
 * setOffset until the wheel rests exactly on an item. setOffset reports each newly centred item
 * through onSelecting. finishScroll reports onSelected once per user gesture, only when the
 * resting item differs from where the gesture began. setData and setDefault move the wheel without
 * reporting anything.
 */
package com.lanretro.vstar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * *************
 * Description：滚轮选择器。上下拖动/惯性滑动，停下时对齐到最近的一项；
 * 滑动中回调 onSelecting，用户滑动结束且选中项改变时回调 onSelected
 * ***********
 */
public class WheelView extends View {

    public interface OnSelectListener {
        /** 滑动停止后选中 */
        void onSelected(int id, String text);

        /** 滑动过程中经过 */
        void onSelecting(int id, String text);
    }

    /** 可见行数 */
    private static final int VISIBLE_ITEMS = 5;
    private static final int SNAP_DURATION = 200;

    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_NORMAL = 0xFF999999;
    private static final int COLOR_LINE = 0xFFE5E5E5;

    private final List<String> data = new ArrayList<>();
    private OnSelectListener onSelectListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float normalTextSize;
    private final float selectedTextSize;
    /**
     * Pixel height of one row (40dp); offsets that are whole multiples of it are the resting
     * positions.
     */
    private final int itemHeight;

    private final Scroller scroller;
    /**
     * Obtained on the first touch event and recycled on up or cancel, so it is null between
     * gestures.
     */
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    /** 滚动距离：offset / itemHeight 即当前居中的项 */
    private float offset;
    private float lastTouchY;
    /**
     * True from DOWN until UP or CANCEL. computeScroll waits for it to clear before snapping, so a
     * finger holding the wheel still is not pulled onto an item.
     */
    private boolean touching;
    /** 用户发起的滑动（含惯性、回弹）尚未结束 */
    private boolean userScrolling;
    /** 本次用户滑动开始时选中的项 */
    private int scrollStartIndex;
    /** 最近一次回调 onSelecting 的项 */
    private int lastSelectingIndex = -1;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        // The cast truncates to whole pixels, so index * itemHeight gives exact integer positions
        // for the Scroller.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(COLOR_LINE);
        // At least 1px; otherwise one density-independent pixel.
        linePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    /**
     * 设置数据；原选中项超出新数据范围时选中最后一项
     */
    public void setData(ArrayList<String> list) {
        // Stops any running fling and clears the gesture flag. Without this, a later computeScroll
        // could call finishScroll against the new data and fire onSelected.
        scroller.forceFinished(true);
        userScrolling = false;
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        // Clamping and then rounding keeps the old position where it still exists. For example, at
        // index 7 of 10 items with a new list of 4, offset clamps to 3 * itemHeight and the last
        // item is selected. An empty list gives offset 0.
        offset = Math.max(0, Math.min(offset, maxOffset()));
        offset = currentIndex() * itemHeight;
        // Marks the current item as already announced, so the next drag reports onSelecting only
        // once another item reaches the centre.
        lastSelectingIndex = currentIndex();
        invalidate();
    }

    /**
     * 选中指定项（不回调监听）
     */
    public void setDefault(int index) {
        // Out-of-range indexes are ignored, which includes every index while the list is empty.
        if (index < 0 || index >= data.size()) {
            return;
        }
        scroller.forceFinished(true);
        userScrolling = false;
        offset = index * itemHeight;
        lastSelectingIndex = index;
        invalidate();
    }

    /**
     * 当前选中的文字，没有数据时为 null
     */
    public String getSelectedText() {
        if (data.isEmpty()) {
            return null;
        }
        return data.get(currentIndex());
    }

    private int currentIndex() {
        if (data.isEmpty()) {
            return 0;
        }
        // Rounds to the nearest row and clamps. With itemHeight 120, offset 170 gives 1.42 → 1 and
        // offset 190 gives 1.58 → 2. Empty data gives 0, which is why getSelectedText checks for
        // emptiness first.
        int index = Math.round(offset / itemHeight);
        return Math.max(0, Math.min(index, data.size() - 1));
    }

    private int maxOffset() {
        // Offset of the last item. It is 0 for an empty or one-item list, so such a wheel cannot
        // move.
        return Math.max(0, (data.size() - 1) * itemHeight);
    }

    private void setOffset(float newOffset) {
        // Every move, including each Scroller step, passes through here. This keeps offset within
        // 0..maxOffset and makes onSelecting fire once per change of centred item rather than on
        // every pixel.
        offset = Math.max(0, Math.min(newOffset, maxOffset()));
        int index = currentIndex();
        if (!data.isEmpty() && index != lastSelectingIndex) {
            lastSelectingIndex = index;
            if (onSelectListener != null) {
                onSelectListener.onSelecting(index, data.get(index));
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Asks for five rows plus padding, but resolveSize accepts a smaller or exact height from
        // the parent; the width takes whatever the parent offers.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        float centerX = (left + right) / 2f;
        // Vertical centre of the padded area. The selected row is drawn here, and the two lines
        // frame one itemHeight around it.
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

        // 选中框上下两条线
        canvas.drawLine(left, centerY - itemHeight / 2f, right, centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(left, centerY + itemHeight / 2f, right, centerY + itemHeight / 2f, linePaint);

        // Rows whose distance from the centre exceeds centerY + itemHeight are skipped. For five
        // 40dp rows with no padding, centerY is 100dp, so the cutoff is 140dp, which lets partly
        // visible rows slide in at the edges.
        float half = centerY + itemHeight;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + i * itemHeight - offset;
            float distance = Math.abs(y - centerY);
            if (distance > half) {
                continue;
            }
            // Text shrinks linearly from 18sp at the centre to 15sp one row away, and stays at
            // 15sp beyond that.
            float ratio = Math.min(1f, distance / itemHeight);
            textPaint.setTextSize(selectedTextSize - (selectedTextSize - normalTextSize) * ratio);
            textPaint.setColor(distance < itemHeight / 2f ? COLOR_SELECTED : COLOR_NORMAL);
            // Alpha falls with distance and is floored at 20%. In the 140dp-cutoff example, a row
            // 80dp away gets 1 - 80/140 ≈ 0.43, which is alpha 109.
            float fade = 1f - distance / half;
            textPaint.setAlpha((int) (255 * Math.max(0.2f, fade)));
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Moves the baseline so the middle of the glyphs sits on y, centring the text in its
            // row at any text size.
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(data.get(i), centerX, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches are consumed and ignored, so no tracker is obtained and no
        // callback fires.
        if (data.isEmpty()) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps parents such as a ScrollView from taking over a drag that starts on the
                // wheel.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Grabbing the wheel during a fling or snap keeps the gesture's original start
                // item, so onSelected compares against where the user first began.
                if (!userScrolling) {
                    scrollStartIndex = currentIndex();
                }
                scroller.forceFinished(true);
                touching = true;
                userScrolling = true;
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // A finger moving down (y increases) lowers offset, which brings earlier items to
                // the centre.
                setOffset(offset - (y - lastTouchY));
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                // Velocity in pixels per second, capped at the platform's maximum fling speed. The
                // tracker is released right after it is read.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // The velocity is negated because a downward swipe (positive velocity) must reduce
                // offset. Releases faster than the minimum fling velocity fling within
                // 0..maxOffset; slower ones snap to the nearest item.
                if (Math.abs(velocityY) > minFlingVelocity) {
                    scroller.fling(0, Math.round(offset), 0, (int) -velocityY, 0, 0, 0, maxOffset());
                    // 惯性终点对齐到某一项
                    int finalY = Math.round((float) scroller.getFinalY() / itemHeight) * itemHeight;
                    scroller.setFinalY(Math.max(0, Math.min(finalY, maxOffset())));
                    invalidate();
                } else {
                    snapToItem();
                }
                break;
        }
        return true;
    }

    /**
     * Animates over 200 ms from the rounded offset to the nearest item; computeScroll ends the
     * gesture once the Scroller stops. When already on the item no animation starts, so the
     * gesture ends here at once.
     */
    private void snapToItem() {
        int start = Math.round(offset);
        int target = currentIndex() * itemHeight;
        if (start != target) {
            scroller.startScroll(0, start, 0, target - start, SNAP_DURATION);
            invalidate();
        } else {
            finishScroll();
        }
    }

    /**
     * Pins offset exactly to the item. It reports onSelected only if that item differs from
     * scrollStartIndex, so a wheel dragged away and back to its start item stays silent.
     */
    private void finishScroll() {
        userScrolling = false;
        int index = currentIndex();
        offset = index * itemHeight;
        invalidate();
        if (index != scrollStartIndex && onSelectListener != null) {
            onSelectListener.onSelected(index, data.get(index));
        }
    }

    @Override
    public void computeScroll() {
        // Runs during drawing after each invalidate. While the Scroller is active, each step goes
        // through setOffset, which invalidates again and keeps the loop going.
        if (scroller.computeScrollOffset()) {
            setOffset(scroller.getCurrY());
        } else if (userScrolling && !touching) {
            // 惯性或回弹结束
            if (Math.round(offset) != currentIndex() * itemHeight) {
                // Reached once a fling or snap has ended with the finger up. An offset still
                // between items gets another snap; otherwise the gesture ends.
                snapToItem();
            } else {
                finishScroll();
            }
        }
    }
}
