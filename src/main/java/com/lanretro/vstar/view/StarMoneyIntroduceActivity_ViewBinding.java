/*
 * Wires StarMoneyIntroduceActivity's view fields and back-area click handler to views looked up
 * under a source view, then reverses all of it in unbind. The constructor fills the target's
 * fields, so it has to run after the layout is inflated. Unbind clears target, so a second call
 * throws.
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
import com.lanretro.vstar.widget.ExtendListView;

public class StarMoneyIntroduceActivity_ViewBinding<T extends StarMoneyIntroduceActivity> implements Unbinder {
  protected T target;

  private View viewBackLayout;

  @UiThread
  public StarMoneyIntroduceActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at bind time if the id is absent or the view has another type. The quoted
    // name appears in that failure message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.use = Utils.findRequiredViewAsType(source, R.id.use, "field 'use'", TextView.class);
    target.listViewHow = Utils.findRequiredViewAsType(source, R.id.listViewHow, "field 'listViewHow'", ExtendListView.class);
    target.listViewAttention = Utils.findRequiredViewAsType(source, R.id.listViewAttention, "field 'listViewAttention'", ExtendListView.class);
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onClick'");
    // Kept only so unbind can detach the listener from this same view.
    viewBackLayout = view;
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
    // A null target means unbind already ran once, so a repeat call fails here instead of touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.use = null;
    target.listViewHow = null;
    target.listViewAttention = null;

    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;

    this.target = null;
  }
}
