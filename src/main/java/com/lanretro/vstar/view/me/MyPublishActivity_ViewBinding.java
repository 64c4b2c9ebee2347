/*
 * Links MyPublishActivity's title, gridView and title2 fields to views inside a root view and
 * sends taps on title2 and the back row to target.onClick. title2 is both a field and a click
 * source, so the one view found for it is cast into the field and also given the listener. Both
 * clickable views are kept so unbind can remove their listeners before it clears every reference.
 * A second unbind call throws.
 */
package com.lanretro.vstar.view.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanretro.vstar.R;

public class MyPublishActivity_ViewBinding<T extends MyPublishActivity> implements Unbinder {
  protected T target;

  private View title2View;

  private View backLayoutView;

  @UiThread
  public MyPublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.title2, "field 'title2' and method 'onClick'");
    // castView fails with a message naming the field if the found view is not a TextView.
    target.title2 = Utils.castView(view, R.id.title2, "field 'title2'", TextView.class);
    title2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onClick'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of unbind, calling it twice reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.gridView = null;
    target.title2 = null;

    // Removing the listeners drops their hold on target, so the views no longer keep the activity
    // reachable.
    title2View.setOnClickListener(null);
    title2View = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;

    this.target = null;
  }
}
