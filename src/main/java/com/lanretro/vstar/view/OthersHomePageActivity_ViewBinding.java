/*
 * Binds the profile activity's views to its fields and sends clicks from the avatar, back button
 * and three count areas to its onClick. The constructor looks up each required view, keeps the
 * clickable ones, and sets debouncing listeners; unbind later nulls the same fields and removes
 * those listeners. It can be unbound only once.
 */
package com.lanretro.vstar.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanretro.vstar.R;
import com.lanretro.vstar.widget.CircleImageView;
import com.lanretro.vstar.widget.ExtendGridView;
import com.lanretro.vstar.widget.ScrollViewTricksOfMore;

public class OthersHomePageActivity_ViewBinding<T extends OthersHomePageActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners.
   */
  private View viewPic;

  private View viewLayoutGuanzhu;

  private View viewLayoutFensi;

  private View viewBack;

  private View viewLayoutZanwo;

  @UiThread
  public OthersHomePageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field name when the view is missing from the layout or has another
    // type.
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", ExtendGridView.class);
    target.layoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'layoutParent'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollViewTricksOfMore.class);
    // The avatar is both a bound field and a click source, so it is looked up once, then cast and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.pic, "field 'pic' and method 'onClick'");
    target.pic = Utils.castView(view, R.id.pic, "field 'pic'", CircleImageView.class);
    viewPic = view;
    // The debouncing listener ignores taps that arrive while a previous one is still being
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.star = Utils.findRequiredViewAsType(source, R.id.star, "field 'star'", TextView.class);
    target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
    target.attentionNum = Utils.findRequiredViewAsType(source, R.id.attentionNum, "field 'attentionNum'", TextView.class);
    target.fansNum = Utils.findRequiredViewAsType(source, R.id.fansNum, "field 'fansNum'", TextView.class);
    target.likeNum = Utils.findRequiredViewAsType(source, R.id.likeNum, "field 'likeNum'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    // This area and the next two have no field, only a click route to onClick.
    view = Utils.findRequiredView(source, R.id.layoutGuanzhu, "method 'onClick'");
    viewLayoutGuanzhu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutFensi, "method 'onClick'");
    viewLayoutFensi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutZanwo, "method 'onClick'");
    viewLayoutZanwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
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
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout = null;
    target.gridView = null;
    target.layoutParent = null;
    target.scrollView = null;
    target.pic = null;
    target.name = null;
    target.star = null;
    target.introduce = null;
    target.attentionNum = null;
    target.fansNum = null;
    target.likeNum = null;
    target.remark = null;

    // Listeners are removed before the references are dropped so the views stop calling into the
    // activity.
    viewPic.setOnClickListener(null);
    viewPic = null;
    viewLayoutGuanzhu.setOnClickListener(null);
    viewLayoutGuanzhu = null;
    viewLayoutFensi.setOnClickListener(null);
    viewLayoutFensi = null;
    viewLayoutZanwo.setOnClickListener(null);
    viewLayoutZanwo = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
