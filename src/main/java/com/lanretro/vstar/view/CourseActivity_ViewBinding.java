/*
 * Binds the views of a course screen's layout into fields of a CourseActivity, and routes clicks
 * on six of those views to its single onClick method. The constructor does all lookups from the
 * given root view and attaches the listeners. unbind reverses both steps and may run only once per
 * binding; a second call throws. Fields read on the activity after unbind are null.
 */
package com.lanretro.vstar.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanretro.vstar.R;
import com.lanretro.vstar.widget.ExtendListView;

/**
 * The type parameter lets the same binding serve subclasses of CourseActivity, which keep these
 * field assignments.
 */
public class CourseActivity_ViewBinding<T extends CourseActivity> implements Unbinder {
  protected T target;

  /**
   * These six references exist so unbind can detach the click listeners, including those on views
   * that have no field on the activity.
   */
  private View viewTextKc;

  private View viewTextLs;

  private View viewBackLayout;

  private View viewSearchLayout;

  private View viewPay;

  private View viewTotalPay;

  @UiThread
  public CourseActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent under source or the view has another type,
    // and the quoted text names the field in that error.
    target.layoutRelativeLayout = Utils.findRequiredViewAsType(source, R.id.layout_relativeLayout, "field 'layoutRelativeLayout'", RelativeLayout.class);
    target.layoutFragment = Utils.findRequiredViewAsType(source, R.id.layout_fragment, "field 'layoutFragment'", FrameLayout.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.now = Utils.findRequiredViewAsType(source, R.id.now, "field 'now'", TextView.class);
    target.before = Utils.findRequiredViewAsType(source, R.id.before, "field 'before'", TextView.class);
    // The field buyNum is filled from the id bayNum, so renaming either one means changing this
    // line.
    target.buyNum = Utils.findRequiredViewAsType(source, R.id.bayNum, "field 'buyNum'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.course = Utils.findRequiredViewAsType(source, R.id.course, "field 'course'", TextView.class);
    target.layoutFavorable = Utils.findRequiredViewAsType(source, R.id.layoutFavorable, "field 'layoutFavorable'", RelativeLayout.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.activity, "field 'tvActivity'", TextView.class);
    target.yuFu = Utils.findRequiredViewAsType(source, R.id.yuFu, "field 'yuFu'", TextView.class);
    target.quanKuan = Utils.findRequiredViewAsType(source, R.id.quanKuan, "field 'quanKuan'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // A single lookup serves both the field and the listener, and the description names both uses
    // for the error message.
    view = Utils.findRequiredView(source, R.id.textKc, "field 'textKc' and method 'onClick'");
    target.textKc = Utils.castView(view, R.id.textKc, "field 'textKc'", TextView.class);
    viewTextKc = view;
    // Butter Knife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener here calls the same onClick, so that method must tell the views apart by
        // the id of v.
        target.onClick(v);
      }
    });
    target.lineKc = Utils.findRequiredView(source, R.id.lineKc, "field 'lineKc'");
    view = Utils.findRequiredView(source, R.id.textLs, "field 'textLs' and method 'onClick'");
    target.textLs = Utils.castView(view, R.id.textLs, "field 'textLs'", TextView.class);
    viewTextLs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lineLs = Utils.findRequiredView(source, R.id.lineLs, "field 'lineLs'");
    target.listViewTeacher = Utils.findRequiredViewAsType(source, R.id.listViewTeacher, "field 'listViewTeacher'", ExtendListView.class);
    target.listViewShow = Utils.findRequiredViewAsType(source, R.id.listViewShow, "field 'listViewShow'", ExtendListView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // backLayout is only a click target, so the view is kept solely in viewBackLayout and never
    // stored on the activity.
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onClick'");
    viewBackLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchLayout, "method 'onClick'");
    viewSearchLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay, "method 'onClick'");
    viewPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.totalPay, "method 'onClick'");
    viewTotalPay = view;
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
    // A null target marks an earlier unbind, so a repeated call fails with a clear message rather
    // than a NullPointerException further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layoutRelativeLayout = null;
    target.layoutFragment = null;
    target.img = null;
    target.now = null;
    target.before = null;
    target.buyNum = null;
    target.address = null;
    target.course = null;
    target.layoutFavorable = null;
    target.tvActivity = null;
    target.yuFu = null;
    target.quanKuan = null;
    target.total = null;
    target.title = null;
    target.share = null;
    target.webView = null;
    target.textKc = null;
    target.lineKc = null;
    target.textLs = null;
    target.lineLs = null;
    target.listViewTeacher = null;
    target.listViewShow = null;
    target.recyclerView = null;

    // Each anonymous listener captures target, so a view that keeps its listener would keep the
    // activity reachable. Removing the listeners breaks that link.
    viewTextKc.setOnClickListener(null);
    viewTextKc = null;
    viewTextLs.setOnClickListener(null);
    viewTextLs = null;
    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    viewSearchLayout.setOnClickListener(null);
    viewSearchLayout = null;
    viewPay.setOnClickListener(null);
    viewPay = null;
    viewTotalPay.setOnClickListener(null);
    viewTotalPay = null;

    // This is cleared last, so the guard above trips only after the whole teardown has finished.
    this.target = null;
  }
}
