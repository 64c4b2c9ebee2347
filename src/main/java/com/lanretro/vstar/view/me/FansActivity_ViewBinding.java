/*
 * Attaches FansActivity's title and listView fields to the views with those ids in the source
 * view, and sends clicks on backLayout to the activity's onClick through a debouncing listener.
 * unbind undoes this by clearing the fields and the listener and then dropping the target.
 */
package com.lanretro.vstar.view.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanretro.vstar.R;

public class FansActivity_ViewBinding<T extends FansActivity> implements Unbinder {
  protected T target;

  private View backLayoutView;

  @UiThread
  public FansActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onClick'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.title = null;
    target.listView = null;

    backLayoutView.setOnClickListener(null);
    backLayoutView = null;

    this.target = null;
  }
}
