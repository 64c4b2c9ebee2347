/*
 * Shows a fixed information screen. After the layout is inflated and its views bound, it sets a
 * fixed title and fills two expanding lists with hard-coded numbered lines. Each list is drawn
 * through its own IntroduceAdapter. Tapping the back area finishes the activity.
 */
package com.lanretro.vstar.view;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.adapter.IntroduceAdapter;
import com.lanretro.vstar.widget.ExtendListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StarMoneyIntroduceActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.use)
    TextView use;
    @BindView(R.id.listViewHow)
    ExtendListView listViewHow;
    @BindView(R.id.listViewAttention)
    ExtendListView listViewAttention;
    private List<String> howItems;
    private List<String> attentionItems;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starmoneyintroduce);
        setupScreen();

        // Binding must follow setContentView so the views exist to be looked up. It must also come
        // before initTitle and initData, because both use the bound fields.
        ButterKnife.bind(this);
        initTitle();
        initData();

    }

    private void initTitle() {
        title.setText("关于星币");
    }
    private void initData() {
         // Wrapping in ArrayList copies the entries into a resizable list, unlike the fixed-size
         // view that Arrays.asList returns.
         howItems = new ArrayList<>(Arrays.asList(
                "1：每成功发布一篇帖子可获得10星币",
                "2：每成功更新一篇帖子可获得2星币",
                "3：每收到一个赞可获得1星币",
                "4：注册成功时获得200星币",
                "5：邀请好友可获取10星币，并且每成功注册一位好友获得50星币",
                "6：完善全部个人资料可获得2星币",
                "7：每成功支付一笔报名费，获得100星币"
        ));
         attentionItems = new ArrayList<>(Arrays.asList(
                "1：星币可抵扣全部学费",
                "2：每日最多可领取1000星币",
                "3：星币不设有效期",
                "4：星币不可转赠",
                "5：星币不可直接兑换人民币"
        ));
        // The two lists are separate adapters over separate lists, so changing one list never
        // affects the other.
        listViewHow.setAdapter(new IntroduceAdapter(this,howItems));
        listViewAttention.setAdapter(new IntroduceAdapter(this,attentionItems));
    }

    /**
     * The handler takes no View argument because only the back area is wired to it.
     */
    @OnClick(R.id.backLayout)
    public void onClick() {
        finish();
    }

}
