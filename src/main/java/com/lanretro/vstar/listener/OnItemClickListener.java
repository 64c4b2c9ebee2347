/*
 * Callback giving the clicked view and its position in the list.
 */
package com.lanretro.vstar.listener;

import android.view.View;

/**
 * 列表条目（或条目内控件）点击
 */
public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
