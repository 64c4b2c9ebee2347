/*
 * Connects OrderConfirmActivity's annotated fields to views found in a source hierarchy and routes
 * clicks on back, confirm and layoutStar to the activity's onClick. The constructor needs an
 * inflated hierarchy that contains every listed id. unbind reverses all of it by clearing the
 * fields, detaching the three listeners and dropping the target, so a second unbind throws.
 */
package com.lanretro.vstar.view.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanretro.vstar.R;

public class OrderConfirmActivity_ViewBinding<T extends OrderConfirmActivity> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept so unbind can remove the listeners it attached.
   */
  private View layoutStarView;

  private View confirmView;

  private View backLayoutView;

  @UiThread
  public OrderConfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has a different type.
    target.title2 = Utils.findRequiredViewAsType(source, R.id.title2, "field 'title2'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.prompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'prompt'", TextView.class);
    target.promptContent = Utils.findRequiredViewAsType(source, R.id.promptContent, "field 'promptContent'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.prepay = Utils.findRequiredViewAsType(source, R.id.prepay, "field 'prepay'", TextView.class);
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'totalAmount'", TextView.class);
    target.qty = Utils.findRequiredViewAsType(source, R.id.qty, "field 'qty'", TextView.class);
    target.starMoney = Utils.findRequiredViewAsType(source, R.id.starMoney, "field 'starMoney'", TextView.class);
    // Views that are both fields and click sources are looked up once, then cast, so the same
    // instance gets the listener.
    view = Utils.findRequiredView(source, R.id.layoutStar, "field 'layoutStar' and method 'onClick'");
    target.layoutStar = Utils.castView(view, R.id.layoutStar, "field 'layoutStar'", RelativeLayout.class);
    layoutStarView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // pending, which limits double submissions from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.actualAmount = Utils.findRequiredViewAsType(source, R.id.actualAmount, "field 'actualAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", Switch.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'productName'", TextView.class);
    // The layout id t2 is bound to the field priceTypeLabel.
    target.priceTypeLabel = Utils.findRequiredViewAsType(source, R.id.t2, "field 'priceTypeLabel'", TextView.class);
    // backLayout has no field; it is looked up only to attach the click handler.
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
    // Calling unbind twice fails here because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title2 = null;
    target.title = null;
    target.pic = null;
    target.prompt = null;
    target.promptContent = null;
    target.address = null;
    target.prepay = null;
    target.totalAmount = null;
    target.qty = null;
    target.starMoney = null;
    target.layoutStar = null;
    target.actualAmount = null;
    target.confirm = null;
    target.phoneNumber = null;
    target.scrollView = null;
    target.checkbox = null;
    target.productName = null;
    target.priceTypeLabel = null;

    // Detaching the listeners stops the views from keeping a reference to the activity through the
    // anonymous classes.
    layoutStarView.setOnClickListener(null);
    layoutStarView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;

    this.target = null;
  }
}
