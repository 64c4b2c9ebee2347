/*
 * Connects VStarDetailActivity's view fields and click areas to the inflated layout. The
 * constructor looks up each of ten fields by id and casts it to the field's type, then points five
 * click areas at the activity's onClick through debouncing listeners. unbind reverses each step
 * and clears target, so calling it a second time throws.
 */
package com.lanretro.vstar.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanretro.vstar.R;
import com.lanretro.vstar.widget.ExtendListView;

public class VStarDetailActivity_ViewBinding<T extends VStarDetailActivity> implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The click views are kept so that unbind can detach their listeners.
   */
  private View viewBackLayout;

  private View viewSearchLayout;

  private View viewLayoutPinglun;

  private View viewLayoutDianzan;

  private View viewLayoutShoucang;

  /**
   * Must run on the UI thread. A missing id or a view of the wrong type makes the lookup throw;
   * the quoted text names the field or method in that error.
   */
  @UiThread
  public VStarDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.listViewComment = Utils.findRequiredViewAsType(source, R.id.listView_show, "field 'listViewComment'", ExtendListView.class);
    target.listViewVstar = Utils.findRequiredViewAsType(source, R.id.listView_vstar, "field 'listViewVstar'", ExtendListView.class);
    target.tvShoucang = Utils.findRequiredViewAsType(source, R.id.tv_shoucang, "field 'tvShoucang'", TextView.class);
    target.tvDianzan = Utils.findRequiredViewAsType(source, R.id.tv_dianzan, "field 'tvDianzan'", TextView.class);
    target.tvPinglun = Utils.findRequiredViewAsType(source, R.id.tv_pinglun, "field 'tvPinglun'", TextView.class);
    target.imgShoucang = Utils.findRequiredViewAsType(source, R.id.img_shoucang, "field 'imgShoucang'", ImageView.class);
    target.imgDianzan = Utils.findRequiredViewAsType(source, R.id.img_dianzan, "field 'imgDianzan'", ImageView.class);
    target.imgPinglun = Utils.findRequiredViewAsType(source, R.id.img_pinglun, "field 'imgPinglun'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onClick'");
    viewBackLayout = view;
    // DebouncingOnClickListener filters rapid repeat taps before forwarding to onClick with the
    // tapped view, whose id picks the branch.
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
    view = Utils.findRequiredView(source, R.id.layoutPinglun, "method 'onClick'");
    viewLayoutPinglun = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutDianzan, "method 'onClick'");
    viewLayoutDianzan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutShoucang, "method 'onClick'");
    viewLayoutShoucang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls the fields and removes the listeners so that the views no longer hold the activity.
   * Subclasses overriding this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.webView = null;
    target.listViewComment = null;
    target.listViewVstar = null;
    target.tvShoucang = null;
    target.tvDianzan = null;
    target.tvPinglun = null;
    target.imgShoucang = null;
    target.imgDianzan = null;
    target.imgPinglun = null;

    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    viewSearchLayout.setOnClickListener(null);
    viewSearchLayout = null;
    viewLayoutPinglun.setOnClickListener(null);
    viewLayoutPinglun = null;
    viewLayoutDianzan.setOnClickListener(null);
    viewLayoutDianzan = null;
    viewLayoutShoucang.setOnClickListener(null);
    viewLayoutShoucang = null;

    this.target = null;
  }
}
