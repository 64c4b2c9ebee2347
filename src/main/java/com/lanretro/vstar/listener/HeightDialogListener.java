/*
 * Callback delivering the chosen height as text, not a number.
 */
package com.lanretro.vstar.listener;

/**
 * 身高选择弹窗回调（单位 cm）
 */
public interface HeightDialogListener {
    void onHeightSelected(String height);
}
