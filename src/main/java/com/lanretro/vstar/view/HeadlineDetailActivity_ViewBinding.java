/*
 * Binds HeadlineDetailActivity's annotated view fields to views found under a root view, and
 * routes clicks on its five footer and header layouts to the activity's onClick. unbind reverses
 * both steps and may run only once.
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

/**
 * Holds the activity until unbind; a null target marks the bindings as already cleared.
 */
public class HeadlineDetailActivity_ViewBinding<T extends HeadlineDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is kept so that unbind can detach its listener.
   */
  private View viewBackLayout;

  private View viewSearchLayout;

  private View viewLayoutPinglun;

  private View viewLayoutDianzan;

  private View viewLayoutShoucang;

  @UiThread
  public HeadlineDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.imgShoucang = Utils.findRequiredViewAsType(source, R.id.img_shoucang, "field 'imgShoucang'", ImageView.class);
    target.imgDianzan = Utils.findRequiredViewAsType(source, R.id.img_dianzan, "field 'imgDianzan'", ImageView.class);
    target.imgPinglun = Utils.findRequiredViewAsType(source, R.id.img_pinglun, "field 'imgPinglun'", ImageView.class);
    target.listViewComment = Utils.findRequiredViewAsType(source, R.id.listView_comment, "field 'listViewComment'", ExtendListView.class);
    target.listViewSys = Utils.findRequiredViewAsType(source, R.id.listView_vstar, "field 'listViewSys'", ExtendListView.class);
    target.tvShoucang = Utils.findRequiredViewAsType(source, R.id.tv_shoucang, "field 'tvShoucang'", TextView.class);
    target.tvDianzan = Utils.findRequiredViewAsType(source, R.id.tv_dianzan, "field 'tvDianzan'", TextView.class);
    target.tvPinglun = Utils.findRequiredViewAsType(source, R.id.tv_pinglun, "field 'tvPinglun'", TextView.class);
    viewBackLayout = Utils.findRequiredView(source, R.id.backLayout, "method 'onClick'");
    // The debouncing listener ignores a click that comes before the previous one's re-enable has
    // run, so a double tap does not send two toggle requests.
    viewBackLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewSearchLayout = Utils.findRequiredView(source, R.id.searchLayout, "method 'onClick'");
    viewSearchLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewLayoutPinglun = Utils.findRequiredView(source, R.id.layoutPinglun, "method 'onClick'");
    viewLayoutPinglun.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewLayoutDianzan = Utils.findRequiredView(source, R.id.layoutDianzan, "method 'onClick'");
    viewLayoutDianzan.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    viewLayoutShoucang = Utils.findRequiredView(source, R.id.layoutShoucang, "method 'onClick'");
    viewLayoutShoucang.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // A second call to unbind finds target null and throws IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.webView = null;
    target.imgShoucang = null;
    target.imgDianzan = null;
    target.imgPinglun = null;
    target.listViewComment = null;
    target.listViewSys = null;
    target.tvShoucang = null;
    target.tvDianzan = null;
    target.tvPinglun = null;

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

    // Dropping the target last lets the checks above run against it and marks this binding as
    // spent.
    this.target = null;
  }
}
