/*
 * Shows a bottom-anchored wheel dialog for picking a bank from a list fetched from the server. The
 * dialog is built and its buttons are wired at once, but it only becomes visible after the
 * "sysbank" query with "stutas" equal to "0" returns a non-empty list. That callback fills the
 * banks field and the wheel. On confirm, the chosen name is written into the passed TextView and
 * mapped back to a bank id for the listener.
 */
package com.lanretro.vstar.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.SysBank;
import com.lanretro.vstar.listener.BankDialogListener;
import com.lanretro.vstar.util.ScreenUtil;
import com.lanretro.vstar.util.ToastUtil;

import quavevex.fx.core.model.FxCommonResult;
import quavevex.fx.core.model.FxQuery;
import quavevex.fx.core.net.FxCallback;
import quavevex.fx.core.net.FxNetClient;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * *************
 * Description：弹窗 银行列表
 * ***********
 */

public class DialogOfBankView {
    /**
     * Server banks kept after unnamed entries are dropped. Confirm searches this list by name,
     * because the wheel holds only sorted names and their positions do not match this list's
     * order.
     */
    private List<SysBank> banks;

    /**
     * Each call inflates a fresh view and dialog and starts a new request, and the banks field is
     * overwritten by the latest successful response.
     */
    public void showBankDialog(Context context, final TextView textView, final BankDialogListener bankDialogListener) {

        View view;
        view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_bank, null);
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelView);


        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog_white);
            final WindowManager.LayoutParams wlParams = window.getAttributes();
            // Height comes from measuring the inflated layout and width spans the screen, so the
            // sheet sits full-width at the bottom.
            wlParams.height = ScreenUtil.getViewHeight(view);
            wlParams.width = ScreenUtil.getScreenWidth(context);
            window.setGravity(Gravity.BOTTOM);
            dialog.getWindow().setAttributes(wlParams);
            dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        }

        FxNetClient<SysBank> client = new FxNetClient<>("sysbank");
        // The anonymous TypeToken subclass keeps the generic element type, so the response can be
        // parsed as a result holding a list of SysBank.
        Type type=new TypeToken<FxCommonResult<List<SysBank>>>(){}.getType();
        client.listQueryTyped(new FxQuery().eq("stutas","0"), type,
                new FxCallback<List<SysBank>>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, FxCommonResult<List<SysBank>> result) {
                        // A null result and null or empty data both end in the same toast, and in
                        // either case the dialog is never shown.
                        if (result!=null){
                            if(result.getData()!=null&&result.getData().size()>0){
                                List<String> bankNames=new ArrayList<>();
                                banks=result.getData();
                                for (int i = 0; i < banks.size(); i++) {
                                    SysBank sysBank=banks.get(i);
                                    if (sysBank.getBankName()!=null){
                                        bankNames.add(sysBank.getBankName());
                                    }else{
                                        // Removing the unnamed entry shifts the next one into
                                        // index i, so i is stepped back to examine it. With
                                        // entries A, null, B, removing index 1 moves B to index 1,
                                        // and the decrement makes the loop check it next.
                                        banks.remove(i);
                                        i--;
                                    }
                                }
                                // Sorting reorders only the names and not banks, which is why the
                                // selection is later resolved by comparing names.
                                Collections.sort(bankNames);
                                wheelView.setData((ArrayList<String>) bankNames);
                                // Because the dialog is shown only here, the user cannot press
                                // confirm before banks has been filled.
                                dialog.show();
                            }else{
                                ToastUtil.getInstance().showToast(context,"银行数据加载失败");
                            }
                        }else{
                            ToastUtil.getInstance().showToast(context,"银行数据加载失败");
                        }
                    }

                    @Override
                    public void onError(Call<ResponseBody> call, Throwable t) {
                        ToastUtil.getInstance().showToastRes(context,R.string.net_error);
                    }
                });

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String bankName=wheelView.getSelectedText();
                textView.setText(bankName);
                // Every bank whose name equals the selection is reported, so duplicate names
                // produce one listener call each. An entry with a null id is skipped, while the
                // text view is still updated.
                for (SysBank bank:banks) {
                    if (bank.getBankName()!=null&&bank.getBankName().equals(bankName)){
                        if (bank.getId()!=null){
                            bankDialogListener.onBankSelected(bank.getId());
                        }

                    }

                }
                dialog.dismiss();
            }
        });
    }
}
