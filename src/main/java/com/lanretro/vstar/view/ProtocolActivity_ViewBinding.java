/*
 * Binds the agreement screen's title and content views to their fields and routes clicks on the
 * back area to onClick. unbind clears both fields and the click listener, and throws if it has
 * already run.
 */
package com.lanretro.vstar.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanretro.vstar.R;

public class ProtocolActivity_ViewBinding<T extends ProtocolActivity> implements Unbinder {
  protected T target;

  private View viewBackLayout;

  @UiThread
  public ProtocolActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    // The back area has no field; it is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onClick'");
    viewBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's onClick takes no view, so the clicked view is not passed on.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.textView = null;

    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;

    this.target = null;
  }
}
