/*
 * Shows the bank card binding passed in the "bank" extra and offers to replace or unbind it.
 * Replacing opens AddBankCardActivity for a result and passes its result Intent straight back to
 * this screen's caller. Unbinding deletes the binding by id and returns RESULT_OK with a null
 * "bank" extra. Both successful paths end by finishing, so the caller learns the outcome only
 * through onActivityResult.
 */
package com.lanretro.vstar.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.UserBankBinding;
import com.lanretro.vstar.widget.ConfirmDialog;

import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.net.FxCallback;
import quavevex.fx.core.net.FxNetClient;
import quavevex.fx.core.net.FxUrl;

import java.io.Serializable;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 管理银行卡
 * 传入：extra "bank" 当前绑定的 UserBankBinding
 * 返回：RESULT_OK + extra "bank"（更换后为新的绑定，解绑后为 null）
 */
public class ManagerCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the change flow, checked in onActivityResult.
     */
    private static final int REQUEST_CHANGE_CARD = 0;

    private UserBankBinding bankBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managercard);
        setupScreen();
        ((TextView) findViewById(R.id.title)).setText("管理银行卡");
        findViewById(R.id.backLayout).setOnClickListener(this);
        findViewById(R.id.bt_change).setOnClickListener(this);
        findViewById(R.id.bt_unbind).setOnClickListener(this);

        if (getIntent().hasExtra("bank")) {
            bankBinding = (UserBankBinding) getIntent().getSerializableExtra("bank");
        }
        showCard();
    }

    private void showCard() {
        TextView tvBankName = (TextView) findViewById(R.id.tv_bankName);
        TextView tvBankNo = (TextView) findViewById(R.id.tv_bankNo);
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        // Without a binding, the views keep whatever the layout sets.
        if (bankBinding == null) {
            return;
        }
        if (bankBinding.getBankIdTarget() != null && bankBinding.getBankIdTarget().getBankName() != null) {
            tvBankName.setText(bankBinding.getBankIdTarget().getBankName());
        }
        String bankNo = bankBinding.getBankNo();
        // A 16-digit number such as 6222021234567890 is shown as "**** **** **** 7890"; a number
        // of four characters or fewer is shown unchanged.
        if (bankNo != null) {
            // 只显示卡号后四位
            tvBankNo.setText(bankNo.length() > 4 ? "**** **** **** " + bankNo.substring(bankNo.length() - 4) : bankNo);
        }
        if (bankBinding.getName() != null) {
            tvName.setText(bankBinding.getName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.bt_change:
                Intent intent = new Intent(this, AddBankCardActivity.class);
                // A null binding opens the add screen with no "bank" extra.
                if (bankBinding != null) {
                    intent.putExtra("bank", bankBinding);
                }
                startActivityForResult(intent, REQUEST_CHANGE_CARD);
                break;
            case R.id.bt_unbind:
                // Without a server id there is nothing to delete, so the tap is ignored.
                if (bankBinding == null || bankBinding.getId() == null) {
                    return;
                }
                // The anonymous ConfirmDialog subclass ties its onConfirm to unbind.
                new ConfirmDialog(this, "确定解除绑定该银行卡？") {
                    @Override
                    public void onConfirm() {
                        unbind();
                    }
                };
                break;
            default:
                break;
        }
    }

    /**
     * 解除绑定
     */
    private void unbind() {
        showProgressDialog(null, true);
        // Deletes by the binding id with no query; both callback paths dismiss the progress dialog
        // shown just above.
        new FxNetClient<Integer>(FxUrl.userBankBindingPath).deleteByIdOrQuery(bankBinding.getId(), null, new FxCallback<Integer>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, FxCommonResult<Integer> result) {
                dismissProgressDialog();
                // A failed delete keeps the screen open and shows the server message, or passes
                // null to showToast when there is no result.
                if (result != null && result.isSuccess()) {
                    showToast("解绑成功");
                    Intent data = new Intent();
                    // The cast picks the Serializable overload of putExtra; a bare null would
                    // match several overloads and not compile.
                    data.putExtra("bank", (Serializable) null);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    showToast(result == null ? null : result.getMsg());
                }
            }

            @Override
            public void onError(Call<ResponseBody> call, Throwable t) {
                dismissProgressDialog();
                showNetworkError();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result from the change screen leaves this screen open with the old
        // card.
        if (requestCode == REQUEST_CHANGE_CARD && resultCode == RESULT_OK && data != null) {
            // 更换成功：把新的绑定交回调用方
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
