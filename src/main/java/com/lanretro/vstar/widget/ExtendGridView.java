/*
 * GridView that measures itself tall enough for all its rows, so it can sit inside a scrolling
 * parent without scrolling on its own.
 */
package com.lanretro.vstar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * *************
 * Description：嵌套在 ScrollView 中时展开全部高度的 GridView
 * ***********
 */
public class ExtendGridView extends GridView {

    public ExtendGridView(Context context) {
        super(context);
    }

    public ExtendGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height spec with AT_MOST and a huge bound so the grid sizes to all
        // its rows. The shift by two keeps the size within the bits MeasureSpec leaves beside the
        // mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
