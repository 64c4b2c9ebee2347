/*
 * Binds the views of a PublishCoverActivity layout to the activity's fields and routes clicks on
 * five views to its single onClick(View). The constructor looks up each view in source, casts it
 * to the field's type, and keeps the clickable ones in private fields. unbind() later clears the
 * target fields, detaches those click listeners and drops the target, so it can succeed only once
 * per binding.
 */
package com.lanretro.vstar.view.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanretro.vstar.R;

/**
 * Generic over T so the binding also fits subclasses of the activity; target stays set from
 * construction until unbind.
 */
public class PublishCoverActivity_ViewBinding<T extends PublishCoverActivity> implements Unbinder {
    protected T target;

    /**
     * Clickable views are kept here, apart from the target fields, so unbind can remove their
     * listeners, including the back layout, which has no field on the target.
     */
    private View title2View;
    private View imgView;
    private View addLableLayoutView;
    private View addKechengLayoutView;
    private View backLayoutView;

    @UiThread
    public PublishCoverActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source lacks the id, and the description string names the
        // field and method in that error message.
        view = Utils.findRequiredView(source, R.id.title2, "field 'title2' and method 'onClick'");
        target.title2 = Utils.castView(view, R.id.title2, "field 'title2'", TextView.class);
        title2View = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks; each bound click goes to
        // target.onClick, which dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onClick'");
        target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
        imgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_addLable, "field 'layoutAddLable' and method 'onClick'");
        target.layoutAddLable = Utils.castView(view, R.id.layout_addLable, "field 'layoutAddLable'", RelativeLayout.class);
        addLableLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.recyclerViewLabel = Utils.findRequiredViewAsType(source, R.id.recyclerView_label, "field 'recyclerViewLabel'", RecyclerView.class);
        target.layoutLabel = Utils.findRequiredViewAsType(source, R.id.layout_label, "field 'layoutLabel'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_addkecheng, "field 'layoutAddkecheng' and method 'onClick'");
        target.layoutAddkecheng = Utils.castView(view, R.id.layout_addkecheng, "field 'layoutAddkecheng'", TextView.class);
        addKechengLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.recyclerViewKecheng = Utils.findRequiredViewAsType(source, R.id.recyclerView_kecheng, "field 'recyclerViewKecheng'", RecyclerView.class);
        target.layoutKecheng = Utils.findRequiredViewAsType(source, R.id.layout_kecheng, "field 'layoutKecheng'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", EditText.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        // backLayout is needed only for its click, so it is found but not stored on the target.
        view = Utils.findRequiredView(source, R.id.backLayout, "method 'onClick'");
        backLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call fails here instead of touching
        // views that were already cleared.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.title2 = null;
        target.title = null;
        target.img = null;
        target.layoutAddLable = null;
        target.recyclerViewLabel = null;
        target.layoutLabel = null;
        target.layoutAddkecheng = null;
        target.recyclerViewKecheng = null;
        target.layoutKecheng = null;
        target.tvTitle = null;
        target.scrollView = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // reference the activity.
        title2View.setOnClickListener(null);
        title2View = null;
        imgView.setOnClickListener(null);
        imgView = null;
        addLableLayoutView.setOnClickListener(null);
        addLableLayoutView = null;
        addKechengLayoutView.setOnClickListener(null);
        addKechengLayoutView = null;
        backLayoutView.setOnClickListener(null);
        backLayoutView = null;

        // Clearing target last makes the null check above reject any later call.
        this.target = null;
    }
}
