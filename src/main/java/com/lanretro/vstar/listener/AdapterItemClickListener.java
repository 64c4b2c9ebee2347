package com.lanretro.vstar.listener;

/**
 * 适配器内子控件点击（如头像）。
 * 适配器回调 onItemClick；使用方可以实现 onItemClick 或 onItemChildClick 之一。
 */
public interface AdapterItemClickListener {

    default void onItemClick(int viewId, int position) {
        onItemChildClick(viewId, position);
    }

    default void onItemChildClick(int viewId, int position) {
    }
}
