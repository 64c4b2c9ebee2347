/*
 * A ScrollView with no behaviour of its own: its three constructors only forward to ScrollView's,
 * so it can be created from code or XML, with or without a style attribute.
 */
package com.lanretro.vstar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * *************
 * Description：个人主页使用的 ScrollView
 * ***********
 */
public class ScrollViewTricksOfMore extends ScrollView {

    public ScrollViewTricksOfMore(Context context) {
        super(context);
    }

    public ScrollViewTricksOfMore(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewTricksOfMore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
