/*
 * Callback delivering the id of the bank the user picked.
 */
package com.lanretro.vstar.listener;

/**
 * 银行选择弹窗回调
 */
public interface BankDialogListener {
    void onBankSelected(long bankId);
}
