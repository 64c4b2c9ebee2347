package com.lanretro.vstar.listener;

/**
 * 发布内容列表条目的点击回调（PublishContentAdapter）
 */
public interface PublishContentListener {

    /** 点击图片 */
    void onPictureClick(int position);

    /** 点击文字 */
    void onContentClick(int position);

    /** 删除 */
    void onDeleteClick(int position);
}
