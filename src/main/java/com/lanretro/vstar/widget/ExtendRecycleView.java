/*
 * RecyclerView that sizes itself to its full content and leaves scrolling to an enclosing scroll
 * container.
 */
package com.lanretro.vstar.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * *************
 * Description：嵌套在 ScrollView 中时展开全部高度、不自行滚动的 RecyclerView
 * ***********
 */
public class ExtendRecycleView extends RecyclerView {

    public ExtendRecycleView(Context context) {
        super(context);
        // Each constructor disables nested scrolling, so drags and flings are not shared with a
        // scrolling parent through nested scrolling.
        setNestedScrollingEnabled(false);
    }

    public ExtendRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public ExtendRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Replaces the parent's height spec with the same large AT_MOST bound as ExtendGridView,
        // so the list can size itself to all its items; the width spec passes through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
