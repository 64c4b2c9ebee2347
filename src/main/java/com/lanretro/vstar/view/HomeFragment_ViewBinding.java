/*
 * Connects HomeFragment's view fields and header clicks to the views under a given root, and
 * undoes that on unbind. The constructor looks up each required view by id and assigns it into the
 * fragment's package-visible fields. Five views get a click listener that forwards the clicked
 * view to the fragment's onClick, which chooses the screen by id. unbind nulls the twelve fields,
 * removes the five listeners and clears target, so a second call throws.
 */
package com.lanretro.vstar.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanretro.vstar.R;
import com.lanretro.vstar.widget.BannerView;
import com.lanretro.vstar.widget.ExtendGridView;
import com.lanretro.vstar.widget.ExtendListView;
import com.lanretro.vstar.widget.ExtendRecycleView;
import com.lanretro.vstar.widget.MarqueeView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  /**
   * These five fields hold the clickable views only so unbind can remove their listeners;
   * layout_moreHeadline is stored as moreHeadlineView.
   */
  private View layoutShowView;

  private View layoutTeacherView;

  private View layoutShareView;

  private View layoutVStarView;

  private View moreHeadlineView;

  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bannerView, "field 'bannerView'", BannerView.class);
    target.hotLayout = Utils.findRequiredViewAsType(source, R.id.hotLayout, "field 'hotLayout'", PercentRelativeLayout.class);
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
    target.vstarLayout = Utils.findRequiredViewAsType(source, R.id.vstarLayout, "field 'vstarLayout'", LinearLayout.class);
    target.horizontialListView = Utils.findRequiredViewAsType(source, R.id.horizontialListView, "field 'horizontialListView'", RecyclerView.class);
    target.recyclerViewOfKc = Utils.findRequiredViewAsType(source, R.id.recyclerViewOfKc, "field 'recyclerViewOfKc'", ExtendRecycleView.class);
    // layoutShow is both a bound field and a click target. So the view is found once, cast for the
    // field, then given the listener. layoutTeacher and layoutShare follow the same steps.
    view = Utils.findRequiredView(source, R.id.layoutShow, "field 'layoutShow' and method 'onClick'");
    target.layoutShow = Utils.castView(view, R.id.layoutShow, "field 'layoutShow'", RelativeLayout.class);
    layoutShowView = view;
    // DebouncingOnClickListener filters out rapid repeat taps and passes the view on, so onClick
    // can tell the five views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", ExtendGridView.class);
    view = Utils.findRequiredView(source, R.id.layoutTeacher, "field 'layoutTeacher' and method 'onClick'");
    target.layoutTeacher = Utils.castView(view, R.id.layoutTeacher, "field 'layoutTeacher'", RelativeLayout.class);
    layoutTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.teacherListView = Utils.findRequiredViewAsType(source, R.id.teacherListView, "field 'teacherListView'", ExtendListView.class);
    view = Utils.findRequiredView(source, R.id.layoutShare, "field 'layoutShare' and method 'onClick'");
    target.layoutShare = Utils.castView(view, R.id.layoutShare, "field 'layoutShare'", RelativeLayout.class);
    layoutShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.shareListView = Utils.findRequiredViewAsType(source, R.id.shareListView, "field 'shareListView'", ExtendListView.class);
    // layoutVStar and layout_moreHeadline are only click targets with no fragment field, so they
    // are looked up without a cast.
    view = Utils.findRequiredView(source, R.id.layoutVStar, "method 'onClick'");
    layoutVStarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_moreHeadline, "method 'onClick'");
    moreHeadlineView = view;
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
    // target is null once unbind has run, so a repeated call fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bannerView = null;
    target.hotLayout = null;
    target.marqueeView = null;
    target.vstarLayout = null;
    target.horizontialListView = null;
    target.recyclerViewOfKc = null;
    target.layoutShow = null;
    target.gridView = null;
    target.layoutTeacher = null;
    target.teacherListView = null;
    target.layoutShare = null;
    target.shareListView = null;

    // Each listener captured target, so removing them keeps these views from holding the fragment.
    layoutShowView.setOnClickListener(null);
    layoutShowView = null;
    layoutTeacherView.setOnClickListener(null);
    layoutTeacherView = null;
    layoutShareView.setOnClickListener(null);
    layoutShareView = null;
    layoutVStarView.setOnClickListener(null);
    layoutVStarView = null;
    moreHeadlineView.setOnClickListener(null);
    moreHeadlineView = null;

    this.target = null;
  }
}
