/*
 * Wires OrderPayActivity's bound fields and click handler to views found under a given root, and
 * undoes that wiring in unbind. The constructor fills the target's view fields and installs one
 * debouncing listener on each of the four clickable views, every one forwarding to target.onClick.
 * Those four views are kept in fields so unbind can detach their listeners. unbind works once; a
 * second call throws.
 */
package com.lanretro.vstar.view.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanretro.vstar.R;

public class OrderPayActivity_ViewBinding<T extends OrderPayActivity> implements Unbinder {
  protected T target;

  /**
   * These view references are held only so unbind can remove the listeners.
   */
  private View viewConfirm;

  private View viewLayoutWX;

  private View viewBackLayout;

  private View viewLayoutZFB;

  @UiThread
  public OrderPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.orderName = Utils.findRequiredViewAsType(source, R.id.orderName, "field 'orderName'", TextView.class);
    target.orderAmount = Utils.findRequiredViewAsType(source, R.id.orderAmount, "field 'orderAmount'", TextView.class);
    target.checkboxZFB = Utils.findRequiredViewAsType(source, R.id.checkboxZFB, "field 'checkboxZFB'", CheckBox.class);
    target.checkboxWX = Utils.findRequiredViewAsType(source, R.id.checkboxWX, "field 'checkboxWX'", CheckBox.class);
    // confirm is both a field and a click target, so it is looked up once as a plain View, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    viewConfirm = view;
    // DebouncingOnClickListener ignores a click that follows another before the next frame, so
    // rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onClick'");
    viewBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutWX, "method 'onClick'");
    viewLayoutWX = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutZFB, "method 'onClick'");
    viewLayoutZFB = view;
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
    // target doubles as the still-bound flag and is cleared last, which makes a repeated call fail
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.title2 = null;
    target.orderName = null;
    target.orderAmount = null;
    target.checkboxZFB = null;
    target.checkboxWX = null;
    target.confirm = null;

    // Detaching listeners drops their references to target, so the activity is no longer reachable
    // through its views.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    viewLayoutWX.setOnClickListener(null);
    viewLayoutWX = null;
    viewLayoutZFB.setOnClickListener(null);
    viewLayoutZFB = null;

    this.target = null;
  }
}
