/*
 * Binds ChoicenessShowDetailActivity's views. Fifteen fields are looked up from the layout, and
 * seven views get click listeners that all call the target's onClick(View), which must tell them
 * apart by the view's id. pic and bt_attention are both a field and a click source, so each is
 * found once and then cast. Each click view is kept in its own field so unbind can detach its
 * listener; unbind also nulls every target field and can run only once.
 */
package com.lanretro.vstar.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fyales.tagcloud.library.TagCloudLayout;
import com.lanretro.vstar.R;
import com.lanretro.vstar.widget.CircleImageView;
import com.lanretro.vstar.widget.ExtendListView;

public class ChoicenessShowDetailActivity_ViewBinding<T extends ChoicenessShowDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove this view's listener; the same holds for the six view fields
   * below.
   */
  private View viewPic;

  private View viewAttention;

  private View viewBackLayout;

  private View viewLayoutShoucang;

  private View viewLayoutDianzan;

  private View viewLayoutPinglun;

  private View viewSearchLayout;

  @UiThread
  public ChoicenessShowDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string names both the field and the method and appears in the error raised
    // when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.pic, "field 'pic' and method 'onClick'");
    // castView checks the type, so a pic view that is not a CircleImageView fails here rather than
    // at first use.
    target.pic = Utils.castView(view, R.id.pic, "field 'pic'", CircleImageView.class);
    viewPic = view;
    // Every listener in this class forwards the tapped view, and onClick in the activity decides
    // what to do from its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.nikeName = Utils.findRequiredViewAsType(source, R.id.nikeName, "field 'nikeName'", TextView.class);
    // The field labelLayout is bound from the id tableLayout, so renaming either side must keep
    // this pairing.
    target.labelLayout = Utils.findRequiredViewAsType(source, R.id.tableLayout, "field 'labelLayout'", TagCloudLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvShoucang = Utils.findRequiredViewAsType(source, R.id.tv_shoucang, "field 'tvShoucang'", TextView.class);
    target.tvDianzan = Utils.findRequiredViewAsType(source, R.id.tv_dianzan, "field 'tvDianzan'", TextView.class);
    target.tvPinglun = Utils.findRequiredViewAsType(source, R.id.tv_pinglun, "field 'tvPinglun'", TextView.class);
    target.imgShoucang = Utils.findRequiredViewAsType(source, R.id.img_shoucang, "field 'imgShoucang'", ImageView.class);
    target.imgDianzan = Utils.findRequiredViewAsType(source, R.id.img_dianzan, "field 'imgDianzan'", ImageView.class);
    target.imgPinglun = Utils.findRequiredViewAsType(source, R.id.img_pinglun, "field 'imgPinglun'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // Likewise addFollowBtn comes from the id bt_attention and is both a Button field and a click
    // source.
    view = Utils.findRequiredView(source, R.id.bt_attention, "field 'addFollowBtn' and method 'onClick'");
    target.addFollowBtn = Utils.castView(view, R.id.bt_attention, "field 'addFollowBtn'", Button.class);
    viewAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.listViewComment = Utils.findRequiredViewAsType(source, R.id.listView_comment, "field 'listViewComment'", ExtendListView.class);
    target.listViewShow = Utils.findRequiredViewAsType(source, R.id.listView_show, "field 'listViewShow'", ExtendListView.class);
    // The remaining click views have no field on the target; only their listeners are set.
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onClick'");
    viewBackLayout = view;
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
    view = Utils.findRequiredView(source, R.id.layoutDianzan, "method 'onClick'");
    viewLayoutDianzan = view;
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
    view = Utils.findRequiredView(source, R.id.searchLayout, "method 'onClick'");
    viewSearchLayout = view;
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
    // target is set to null at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pic = null;
    target.nikeName = null;
    target.labelLayout = null;
    target.title = null;
    target.tvShoucang = null;
    target.tvDianzan = null;
    target.tvPinglun = null;
    target.imgShoucang = null;
    target.imgDianzan = null;
    target.imgPinglun = null;
    target.share = null;
    target.webView = null;
    target.addFollowBtn = null;
    target.listViewComment = null;
    target.listViewShow = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // target through the anonymous listeners.
    viewPic.setOnClickListener(null);
    viewPic = null;
    viewAttention.setOnClickListener(null);
    viewAttention = null;
    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    viewLayoutShoucang.setOnClickListener(null);
    viewLayoutShoucang = null;
    viewLayoutDianzan.setOnClickListener(null);
    viewLayoutDianzan = null;
    viewLayoutPinglun.setOnClickListener(null);
    viewLayoutPinglun = null;
    viewSearchLayout.setOnClickListener(null);
    viewSearchLayout = null;

    this.target = null;
  }
}
