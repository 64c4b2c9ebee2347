/*
 * Connects CashBackActivity's annotated fields to the views under a given root and routes the
 * clicks of seven views to its onClick. The constructor looks up each id with ButterKnife's
 * required-view helpers, so a missing view, or one of the wrong class, throws at bind time. Views
 * with click handlers are also kept in this object's own fields. unbind must be called at most
 * once: it nulls the activity fields, removes the listeners through the kept views and then clears
 * the target.
 */
package com.lanretro.vstar.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanretro.vstar.R;

/**
 * T lets the binding serve CashBackActivity or any subclass of it.
 */
public class CashBackActivity_ViewBinding<T extends CashBackActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks the binding as cleared.
   */
  protected T target;

  /**
   * These references are kept only so that unbind can detach the click listeners; title2, t1 and
   * t2 are also activity fields, but the other four views are not.
   */
  private View viewTitle2;

  private View viewBtConfirm;

  private View viewBackLayout;

  private View viewImgQuestion;

  private View viewT1;

  private View viewT2;

  private View viewBtYaoqing;

  @UiThread
  public CashBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, so a failed lookup can report which
    // binding needed the view.
    view = Utils.findRequiredView(source, R.id.title2, "field 'title2' and method 'onClick'");
    target.title2 = Utils.castView(view, R.id.title2, "field 'title2'", TextView.class);
    viewTitle2 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks and then calls the activity's
    // single onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvKetixian = Utils.findRequiredViewAsType(source, R.id.tv_ketixian, "field 'tvKetixian'", TextView.class);
    target.tvDaijiesuan = Utils.findRequiredViewAsType(source, R.id.tv_daijiesuan, "field 'tvDaijiesuan'", TextView.class);
    target.tvDaifanxian = Utils.findRequiredViewAsType(source, R.id.tv_daifanxian, "field 'tvDaifanxian'", TextView.class);
    target.tvGongyaoqing = Utils.findRequiredViewAsType(source, R.id.tv_gongyaoqing, "field 'tvGongyaoqing'", TextView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.t1, "field 't1' and method 'onClick'");
    target.t1 = Utils.castView(view, R.id.t1, "field 't1'", TextView.class);
    viewT1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // line1 and line2 are bound as plain Views, so no cast is needed.
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    view = Utils.findRequiredView(source, R.id.t2, "field 't2' and method 'onClick'");
    target.t2 = Utils.castView(view, R.id.t2, "field 't2'", TextView.class);
    viewT2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.listviewYaoqing = Utils.findRequiredViewAsType(source, R.id.listview_yaoqing, "field 'listviewYaoqing'", ListView.class);
    target.layoutYaoqing = Utils.findRequiredViewAsType(source, R.id.layout_Yaoqing, "field 'layoutYaoqing'", LinearLayout.class);
    target.listviewTixian = Utils.findRequiredViewAsType(source, R.id.listview_tixian, "field 'listviewTixian'", ListView.class);
    target.layoutTixian = Utils.findRequiredViewAsType(source, R.id.layout_Tixian, "field 'layoutTixian'", LinearLayout.class);
    // backLayout, img_question, bt_yaoqing and bt_confirm have no field in the activity; only
    // their listeners are attached.
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onClick'");
    viewBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_question, "method 'onClick'");
    viewImgQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_yaoqing, "method 'onClick'");
    viewBtYaoqing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_confirm, "method 'onClick'");
    viewBtConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title2 = null;
    target.title = null;
    target.tvKetixian = null;
    target.tvDaijiesuan = null;
    target.tvDaifanxian = null;
    target.tvGongyaoqing = null;
    target.etAmount = null;
    target.t1 = null;
    target.line1 = null;
    target.t2 = null;
    target.line2 = null;
    target.listviewYaoqing = null;
    target.layoutYaoqing = null;
    target.listviewTixian = null;
    target.layoutTixian = null;

    // Listeners are removed through the kept references because the activity fields were nulled
    // above, and some clickable views have no field at all.
    viewTitle2.setOnClickListener(null);
    viewTitle2 = null;
    viewT1.setOnClickListener(null);
    viewT1 = null;
    viewT2.setOnClickListener(null);
    viewT2 = null;
    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    viewImgQuestion.setOnClickListener(null);
    viewImgQuestion = null;
    viewBtYaoqing.setOnClickListener(null);
    viewBtYaoqing = null;
    viewBtConfirm.setOnClickListener(null);
    viewBtConfirm = null;

    // Clearing target last makes any later unbind fail the check above.
    this.target = null;
  }
}
