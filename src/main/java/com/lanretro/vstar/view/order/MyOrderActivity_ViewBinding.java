/*
 * Binding for MyOrderActivity: it fills the title, listView, title2 and swipeRefreshLayout fields
 * from the source layout. It routes clicks on title2 and backLayout to target.onClick through
 * debounced listeners. unbind nulls those fields and listeners, and a second call throws.
 */
package com.lanretro.vstar.view.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanretro.vstar.R;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> implements Unbinder {
  protected T target;

  private View title2View;

  private View backLayoutView;

  @UiThread
  public MyOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // title2 is both an injected field and a click source, so one lookup serves both: castView
    // converts it to TextView, and the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.title2, "field 'title2' and method 'onClick'");
    target.title2 = Utils.castView(view, R.id.title2, "field 'title2'", TextView.class);
    title2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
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
    // A second call finds target already null and throws here, before any null view field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.listView = null;
    target.title2 = null;
    target.swipeRefreshLayout = null;

    title2View.setOnClickListener(null);
    title2View = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;

    this.target = null;
  }
}
