/*
 * Binds CommentOfArticleActivity's title, list, refresh layout and input field, and sends clicks
 * on backLayout and bt_send to the single onClick(View), whose switch on the view id tells them
 * apart. unbind nulls those four fields, detaches both listeners and clears target, after which
 * any further unbind throws.
 */
package com.lanretro.vstar.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanretro.vstar.R;

public class CommentOfArticleActivity_ViewBinding<T extends CommentOfArticleActivity> implements Unbinder {
  protected T target;

  /**
   * The two click views are stored only so unbind can take their listeners off.
   */
  private View viewBackLayout;

  private View viewSend;

  @UiThread
  public CommentOfArticleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onClick'");
    viewBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Both listeners pass the tapped view along, so a click id added here also needs a case in the
    // activity's switch.
    view = Utils.findRequiredView(source, R.id.bt_send, "method 'onClick'");
    viewSend = view;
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
    // target is set to null at the end of unbind, so this check fires on any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.etInput = null;

    // Listeners come off before the stored views are dropped, so the views no longer reach the
    // activity through them.
    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    viewSend.setOnClickListener(null);
    viewSend = null;

    this.target = null;
  }
}
