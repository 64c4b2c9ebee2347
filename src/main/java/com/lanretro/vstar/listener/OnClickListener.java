package com.lanretro.vstar.listener;

/**
 * 适配器点击监听（MyFavoriteAdapter、HomeStarShowAdapter、MyDraftsAdapter 保存但尚未回调）
 */
public interface OnClickListener {
}
