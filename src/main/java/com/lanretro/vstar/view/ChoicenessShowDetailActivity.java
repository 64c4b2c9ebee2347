package com.lanretro.vstar.view;

import com.lanretro.vstar.widget.ExtendListView;

/**
 * 秀场详情：与学员分享详情相同，相关文章列表绑定为 listView_show
 */
public class ChoicenessShowDetailActivity extends StudentShareDetailActivity {

    ExtendListView listViewShow;

    @Override
    public void setupScreen() {
        listViewShare = listViewShow;
        super.setupScreen();
    }
}
