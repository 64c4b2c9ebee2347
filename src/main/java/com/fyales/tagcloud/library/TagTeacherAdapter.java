/*
 * Reuses the article label adapter unchanged except for layout(), which returns the white label
 * layout.
 */
package com.fyales.tagcloud.library;

import android.content.Context;

import com.lanretro.vstar.R;

import java.util.List;

/**
 * 老师标签 adapter（用于 TagCloudLayout）：与文章标签相同，白色样式
 */
public class TagTeacherAdapter extends TagArticleAdapter {

    public TagTeacherAdapter(Context context, List<String> labels) {
        super(context, labels);
    }

    @Override
    protected int layout() {
        return R.layout.item_label_white;
    }
}
