/*
 * Connects BoundPhoneActivity's annotated fields and click handler. The constructor finds each
 * view in the source tree, fills title, phoneNumber, etPw and getCode, and routes clicks on
 * getCode, confirm and backLayout to target.onClick. unbind undoes all of this, using the three
 * clicked views kept in fields.
 */
package com.lanretro.vstar.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanretro.vstar.R;

public class BoundPhoneActivity_ViewBinding<T extends BoundPhoneActivity> implements Unbinder {
  protected T target;

  private View confirmView;

  private View getCodeView;

  private View backLayoutView;

  @UiThread
  public BoundPhoneActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw IllegalStateException naming the field when the id is missing
    // from the layout, and castView throws when the view has the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
    target.etPw = Utils.findRequiredViewAsType(source, R.id.etPw, "field 'etPw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'onClick'");
    target.getCode = Utils.castView(view, R.id.getCode, "field 'getCode'", TextView.class);
    getCodeView = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until the current click's
    // frame has passed, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    // A second unbind fails here, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.phoneNumber = null;
    target.etPw = null;
    target.getCode = null;

    // Removing the listeners leaves the views with no reference to the activity through this
    // binding.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;

    this.target = null;
  }
}
