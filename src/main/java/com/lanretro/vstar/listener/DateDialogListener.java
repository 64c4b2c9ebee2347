package com.lanretro.vstar.listener;

/**
 * 日期选择弹窗回调
 *
 * @param date     yyyy-MM-dd
 * @param showDate yyyy.MM.dd
 */
public interface DateDialogListener {
    void onDateSelected(String date, String showDate);
}
