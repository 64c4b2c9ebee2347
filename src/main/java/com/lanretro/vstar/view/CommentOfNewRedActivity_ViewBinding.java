/*
 * Connects CommentOfNewRedActivity to its layout: the constructor looks up the four required
 * views, stores them in the activity's fields, and sends clicks on the back layout and the send
 * button to the activity's onClick. unbind clears those fields and listeners, and it can run only
 * once, since a second call throws IllegalStateException.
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

public class CommentOfNewRedActivity_ViewBinding<T extends CommentOfNewRedActivity> implements Unbinder {
  protected T target;

  /**
   * Both clickable views are kept only so unbind can remove their listeners.
   */
  private View backLayoutView;

  private View sendButtonView;

  @UiThread
  public CommentOfNewRedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequired lookups throw when the layout lacks the id, so a missing view
    // fails here at bind time.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onClick'");
    backLayoutView = view;
    // ButterKnife's debouncing listener ignores a click that follows another too closely, so a
    // quick double tap on send reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_send, "method 'onClick'");
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.listView = null;
    target.swipeRefreshLayout = null;
    target.etInput = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;

    this.target = null;
  }
}
