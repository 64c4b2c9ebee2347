/*
 * Connects OrderDetailsActivity's annotated fields and click handler to its inflated views, as
 * ButterKnife's bind step does. The constructor looks up each id in the source view and fails if a
 * view is missing or of the wrong type. It also routes taps on the header action, the back area
 * and the pay button to target.onClick. unbind reverses all of this and may be called only once.
 */
package com.lanretro.vstar.view.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanretro.vstar.R;

public class OrderDetailsActivity_ViewBinding<T extends OrderDetailsActivity> implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings were already released.
   */
  protected T target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners after the
   * target's fields are nulled.
   */
  private View title2View;

  private View backLayoutView;

  private View btPayView;

  @UiThread
  public OrderDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // title2 is looked up once and serves both as a field and as a click source, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.title2, "field 'title2' and method 'onClick'");
    target.title2 = Utils.castView(view, R.id.title2, "field 'title2'", TextView.class);
    title2View = view;
    // DebouncingOnClickListener drops a second tap that arrives before it re-enables itself on the
    // main thread, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'orderTime'", TextView.class);
    target.orderStatus = Utils.findRequiredViewAsType(source, R.id.orderStatus, "field 'orderStatus'", TextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", ImageView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.prompt = Utils.findRequiredViewAsType(source, R.id.prompt, "field 'prompt'", TextView.class);
    target.promptContent = Utils.findRequiredViewAsType(source, R.id.promptContent, "field 'promptContent'", TextView.class);
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'totalAmount'", TextView.class);
    target.starMoney = Utils.findRequiredViewAsType(source, R.id.starMoney, "field 'starMoney'", TextView.class);
    target.yufuAmount = Utils.findRequiredViewAsType(source, R.id.yufuAmount, "field 'yufuAmount'", TextView.class);
    target.yufuLayout = Utils.findRequiredViewAsType(source, R.id.yufuLayout, "field 'yufuLayout'", RelativeLayout.class);
    target.weikuanAmount = Utils.findRequiredViewAsType(source, R.id.weikuanAmount, "field 'weikuanAmount'", TextView.class);
    target.weikuanLayout = Utils.findRequiredViewAsType(source, R.id.weikuanLayout, "field 'weikuanLayout'", RelativeLayout.class);
    target.payAmount = Utils.findRequiredViewAsType(source, R.id.payAmount, "field 'payAmount'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.orderNum, "field 'orderNum'", TextView.class);
    target.shangkeTime = Utils.findRequiredViewAsType(source, R.id.shangkeTime, "field 'shangkeTime'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.shangkeType = Utils.findRequiredViewAsType(source, R.id.shangkeType, "field 'shangkeType'", TextView.class);
    target.payLabel = Utils.findRequiredViewAsType(source, R.id.t10, "field 'payLabel'", TextView.class);
    target.payAmount2 = Utils.findRequiredViewAsType(source, R.id.payAmount2, "field 'payAmount2'", TextView.class);
    target.layoutPay = Utils.findRequiredViewAsType(source, R.id.layout_pay, "field 'layoutPay'", RelativeLayout.class);
    // backLayout and bt_pay are only click sources and get no field on the target.
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onClick'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_pay, "method 'onClick'");
    btPayView = view;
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
    // A second call finds target null and throws, because the last step of unbind nulls it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title2 = null;
    target.title = null;
    target.orderTime = null;
    target.orderStatus = null;
    target.pic = null;
    target.label = null;
    target.prompt = null;
    target.promptContent = null;
    target.totalAmount = null;
    target.starMoney = null;
    target.yufuAmount = null;
    target.yufuLayout = null;
    target.weikuanAmount = null;
    target.weikuanLayout = null;
    target.payAmount = null;
    target.orderNum = null;
    target.shangkeTime = null;
    target.address = null;
    target.shangkeType = null;
    target.payLabel = null;
    target.payAmount2 = null;
    target.layoutPay = null;

    // Removing the listeners stops these views from holding the anonymous listeners that reference
    // the activity.
    title2View.setOnClickListener(null);
    title2View = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    btPayView.setOnClickListener(null);
    btPayView = null;

    this.target = null;
  }
}
