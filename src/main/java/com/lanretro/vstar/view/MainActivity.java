/*
 * Hosts the three bottom tabs as fragments in one container and switches between them by hiding
 * and showing rather than replacing. onCreate adds or reattaches all three, then showTab(0) makes
 * the first one visible. current records the shown index and is -1 until then. Activity results
 * and an EventBus finish request are also handled here.
 */
package com.lanretro.vstar.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.lanretro.vstar.BaseActivity;
import com.lanretro.vstar.R;
import com.lanretro.vstar.entity.EventBusMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面：首页、咨询、我的 三个标签
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private Fragment[] fragments;
    private TextView[] tabs;
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupScreen();
        EventBus.getDefault().register(this);
        fragments = new Fragment[]{new HomeFragment(), new ConsultFragment(), new MineFragment()};
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_home), (TextView) findViewById(R.id.tab_consult), (TextView) findViewById(R.id.tab_mine)};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        //三个页面都先加上（隐藏），“我的”页未打开过也能收到新消息提示；重建时沿用恢复的页面
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // After recreation the fragment manager already holds fragments tagged tab0 to tab2;
            // reusing them instead of adding the fresh instances avoids a second copy in the
            // container.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
                transaction.hide(restored);
            } else {
                transaction.add(R.id.content, fragments[i], "tab" + i).hide(fragments[i]);
            }
        }
        // commitNow applies the adds and hides synchronously, before showTab builds its own
        // transaction.
        transaction.commitNow();
        showTab(0);
        //登录流程的页面已不再需要
        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.ACTION_FINISH_LOGIN_ACTIVITY));
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        // Repeated taps on the shown tab do nothing; on the first call current is -1, so there is
        // no fragment to hide.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        transaction.show(fragments[index]).commit();
        current = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.colorTheme : R.color.colorTextHint));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //裁剪图片的结果交给当前页面
        if (current >= 0 && (requestCode & 0xffff0000) == 0) {
            fragments[current].onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusMessage message) {
        if (EventBusMessage.ACTION_FINISH_MAIN_ACTIVITY.equals(message.getAction())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so EventBus holds no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
