/*
 * Wires SettingActivity's views for ButterKnife. The constructor looks up five TextViews in the
 * source layout and stores them on the target. It then finds six clickable views and gives each a
 * debounced listener that forwards to target.onClick, so the activity tells them apart by view id.
 * Each clickable view is also kept in a field so that unbind can detach its listener. unbind
 * clears the target's view fields, removes every listener and drops the target; calling it a
 * second time throws IllegalStateException.
 */
package com.lanretro.vstar.view.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanretro.vstar.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  /**
   * Set to null by unbind, which checks it to detect a repeated call.
   */
  protected T target;

  private View backLayoutView;

  private View layoutPhoneView;

  private View layoutWxView;

  private View layoutXlView;

  private View layoutQQView;

  private View exitView;

  @UiThread
  public SettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is only used in the error ButterKnife raises when the id is absent
    // from source; the lookup also casts the view to TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", TextView.class);
    target.wxNumber = Utils.findRequiredViewAsType(source, R.id.wxNumber, "field 'wxNumber'", TextView.class);
    target.xlNumber = Utils.findRequiredViewAsType(source, R.id.xlNumber, "field 'xlNumber'", TextView.class);
    target.qqNumber = Utils.findRequiredViewAsType(source, R.id.qqNumber, "field 'qqNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onClick'");
    backLayoutView = view;
    // DebouncingOnClickListener suppresses near-simultaneous repeat taps, so a quick double tap on
    // back does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutPhone, "method 'onClick'");
    layoutPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutWx, "method 'onClick'");
    layoutWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutXl, "method 'onClick'");
    layoutXlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutQQ, "method 'onClick'");
    layoutQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit, "method 'onClick'");
    exitView = view;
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
    // Stops a second unbind, because by then the view fields below are already null and the
    // setOnClickListener calls would fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.phoneNumber = null;
    target.wxNumber = null;
    target.xlNumber = null;
    target.qqNumber = null;

    // Removing each listener releases the anonymous class that captures target, so the view no
    // longer holds the activity through its listener.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    layoutPhoneView.setOnClickListener(null);
    layoutPhoneView = null;
    layoutWxView.setOnClickListener(null);
    layoutWxView = null;
    layoutXlView.setOnClickListener(null);
    layoutXlView = null;
    layoutQQView.setOnClickListener(null);
    layoutQQView = null;
    exitView.setOnClickListener(null);
    exitView = null;

    this.target = null;
  }
}
