/*
 * Reuses the student-share detail screen, changing only the related-item type, the refresh action
 * and which list view receives the related items.
 */
package com.lanretro.vstar.view;

import com.lanretro.vstar.entity.EventBusMessage;
import com.lanretro.vstar.widget.ExtendListView;

/**
 * 秀场详情：与学员分享详情相同；相关文章是秀场，列表绑定为 listView_show
 */
public class ChoicenessShowDetailActivity extends StudentShareDetailActivity {

    ExtendListView listViewShow;

    @Override
    protected String relatedType() {
        return "2";
    }

    @Override
    protected String refreshAction() {
        return EventBusMessage.REFRESH_SHOW;
    }

    @Override
    public void setupScreen() {
        // Assigned before super.setupScreen so listViewShare already holds the show list when the
        // parent runs.
        listViewShare = listViewShow;
        super.setupScreen();
    }
}
