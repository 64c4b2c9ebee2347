/*
 * Reuses the nickname editor, changing only the page title and storing the edited text as the
 * introduction in both the request and the cache.
 */
package com.lanretro.vstar.view.me;

import com.lanretro.vstar.entity.UserInfo;

/**
 * 我的-修改个人简介：与修改昵称相同，保存的是简介
 * 传入：extra "text" 当前简介（可无）
 * 返回：extra "data" 修改后的简介
 */
public class ChangeIntroduceActivity extends ChangeNickNameActivity {

    @Override
    protected String pageTitle() {
        return "个人简介";
    }

    @Override
    protected void apply(UserInfo info, String text) {
        info.setIntroduction(text);
    }
}
