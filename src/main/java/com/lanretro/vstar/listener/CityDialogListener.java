/*
 * Callback delivering the chosen province id and city id together.
 */
package com.lanretro.vstar.listener;

/**
 * 城市选择弹窗回调
 */
public interface CityDialogListener {
    void onCitySelected(long provinceId, long cityId);
}
