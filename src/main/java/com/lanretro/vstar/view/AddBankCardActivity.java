/*
 * Collects a card holder's name, card number and bank choice, sends them as a UserBankBinding
 * through bindBankCard, and returns the saved binding to the caller. When an existing binding
 * arrives in the "bank" extra, its id and holder name are reused, so the request carries that
 * binding's id. The bank comes from a dialog that reports the chosen id into bankId. submit
 * validates in field order and stops at the first missing value.
 */
package com.lanretro.vstar.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.SysBank;
import com.lanretro.vstar.entity.UserBankBinding;
import com.lanretro.vstar.entity.UserInfo;
import com.lanretro.vstar.listener.BankDialogListener;
import com.lanretro.vstar.util.ACache;
import com.lanretro.vstar.util.StringUtil;
import com.lanretro.vstar.widget.DialogOfBankView;

import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.net.FxNetClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 添加（更换）银行卡
 * 传入：extra "bank" 要更换的绑定（可无，来自管理银行卡页面）
 * 返回：RESULT_OK + extra "bank" 保存后的 UserBankBinding
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {

    private EditText etName;
    private EditText etBankNo;
    private TextView tvBank;

    /**
     * -1 means no bank has been chosen yet; submit refuses to send while it holds this value.
     */
    private long bankId = -1L;
    /**
     * Null when the screen is opened to add a new card.
     */
    private UserBankBinding oldBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addbankcard);
        setupScreen();
        initViews();
    }

    private void initViews() {
        etName = (EditText) findViewById(R.id.et_name);
        etBankNo = (EditText) findViewById(R.id.et_bankNo);
        tvBank = (TextView) findViewById(R.id.tv_bank);

        if (getIntent().hasExtra("bank")) {
            oldBinding = (UserBankBinding) getIntent().getSerializableExtra("bank");
        }
        ((TextView) findViewById(R.id.title)).setText(oldBinding != null ? "更换银行卡" : "添加银行卡");
        if (oldBinding != null && oldBinding.getName() != null) {
            // Only the holder name is prefilled; the card number and bank must be entered again.
            etName.setText(oldBinding.getName());
        }

        findViewById(R.id.backLayout).setOnClickListener(this);
        findViewById(R.id.layoutBank).setOnClickListener(this);
        findViewById(R.id.bt_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backLayout:
                finish();
                break;
            case R.id.layoutBank:
                // The dialog is given tvBank, and submit later reads the bank name from that view;
                // the listener only returns the id.
                new DialogOfBankView().showBankDialog(this, tvBank, new BankDialogListener() {
                    @Override
                    public void onBankSelected(long id) {
                        bankId = id;
                    }
                });
                break;
            case R.id.bt_confirm:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        String name = etName.getText().toString().trim();
        // All spaces are removed, so a grouped entry like "1234 5678" is sent as "12345678".
        String bankNo = etBankNo.getText().toString().trim().replace(" ", "");
        if (StringUtil.isEmpty(name)) {
            showToast("请输入持卡人姓名");
            return;
        }
        if (StringUtil.isEmpty(bankNo)) {
            showToast("请输入银行卡号");
            return;
        }
        if (bankId == -1L) {
            showToast("请选择银行");
            return;
        }

        final UserBankBinding binding = new UserBankBinding();
        if (oldBinding != null) {
            binding.setId(oldBinding.getId());
        }
        // The cached profile's id wins and the cached "userid" string is the fallback. With
        // neither, the binding goes out without a user id.
        UserInfo userInfo = (UserInfo) ACache.getInstance().getAsObject("userinfo");
        if (userInfo != null && userInfo.getId() != null) {
            binding.setUserId(userInfo.getId());
        } else if (StringUtil.isNotEmpty(ACache.getInstance().getAsString("userid"))) {
            binding.setUserId(Long.valueOf(ACache.getInstance().getAsString("userid")));
        }
        binding.setName(name);
        binding.setBankNo(bankNo);
        binding.setBankId(bankId);
        // A local SysBank built from the selection fills in the bank on the result if the server's
        // copy lacks it.
        final SysBank bank = new SysBank();
        bank.setId(bankId);
        bank.setBankName(tvBank.getText().toString());

        showProgressDialog(null, true);
        new FxNetClient<UserBankBinding>().bindBankCard(binding, new Callback<FxCommonResult<UserBankBinding>>() {
            @Override
            public void onResponse(Call<FxCommonResult<UserBankBinding>> call, Response<FxCommonResult<UserBankBinding>> response) {
                dismissProgressDialog();
                if (response != null && response.body() != null && response.body().isSuccess()) {
                    // Falls back to the locally built binding when the server returns no data, so
                    // the caller always gets a binding back on success.
                    UserBankBinding saved = response.body().getData() != null ? response.body().getData() : binding;
                    if (saved.getBankIdTarget() == null) {
                        saved.setBankIdTarget(bank);
                    }
                    showToast("保存成功");
                    Intent data = new Intent();
                    data.putExtra("bank", saved);
                    setResult(RESULT_OK, data);
                    finish();
                } else if (response != null && response.body() != null) {
                    showToast(response.body().getMsg());
                } else {
                    showNetworkError();
                }
            }

            @Override
            public void onFailure(Call<FxCommonResult<UserBankBinding>> call, Throwable t) {
                dismissProgressDialog();
                showNetworkError();
            }
        });
    }
}
