/*
 * Binds TeacherDetailActivity's views and clicks with ButterKnife. The constructor looks up title,
 * webView and listViewTeacher by id, casts them to their field types, and routes clicks on
 * backLayout and searchLayout to target.onClick(View). It keeps both clickable views so that
 * unbind can detach their listeners. unbind nulls every field it set, and a second call throws
 * IllegalStateException.
 */
package com.lanretro.vstar.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanretro.vstar.R;
import com.lanretro.vstar.widget.ExtendListView;

public class TeacherDetailActivity_ViewBinding<T extends TeacherDetailActivity> implements Unbinder {
  protected T target;

  private View backLayoutView;

  private View searchLayoutView;

  @UiThread
  public TeacherDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the id is missing from the layout
    // or has the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.listViewTeacher = Utils.findRequiredViewAsType(source, R.id.listView_teacher, "field 'listViewTeacher'", ExtendListView.class);
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onClick'");
    backLayoutView = view;
    // Both clickable views share target.onClick. The debouncing listener suppresses rapid repeated
    // clicks, so a double tap does not trigger a second share or finish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchLayout, "method 'onClick'");
    searchLayoutView = view;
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
    // A null target means unbind already ran; bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.webView = null;
    target.listViewTeacher = null;

    // The listeners are removed before the views are dropped, so the views no longer reach the
    // activity through the click callbacks.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;

    this.target = null;
  }
}
