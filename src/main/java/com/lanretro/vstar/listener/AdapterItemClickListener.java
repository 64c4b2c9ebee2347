/*
 * Callback reporting which child view id was clicked in which row.
 */
package com.lanretro.vstar.listener;

/**
 * 适配器内子控件点击（如头像）
 */
public interface AdapterItemClickListener {

    void onItemClick(int viewId, int position);
}
