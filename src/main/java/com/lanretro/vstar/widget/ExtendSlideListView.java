/*
 * Slide-and-drag list that measures to the height of all its rows, so it can be placed inside a
 * scrolling parent.
 */
package com.lanretro.vstar.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.yydcdut.sdlv.SlideAndDragListView;

/**
 * *************
 * Description：嵌套在 ScrollView 中时展开全部高度的可拖动列表
 * ***********
 */
public class ExtendSlideListView extends SlideAndDragListView {

    public ExtendSlideListView(Context context) {
        super(context);
    }

    public ExtendSlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendSlideListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the incoming height spec with AT_MOST and Integer.MAX_VALUE >> 2, the shift
        // keeping the size inside MeasureSpec's size bits; the width spec passes through
        // unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
