/*
 * Connects PublishShareContentActivity's view fields to the views inside a given root and routes
 * six clickable views to the activity's single onClick handler. The constructor looks each view up
 * by id and assigns the fields. It also keeps a reference to every clickable view so that unbind
 * can later remove their listeners. unbind reverses all of this, nulling the activity fields, the
 * listeners and finally the stored target, so a second call throws.
 */
package com.lanretro.vstar.view.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanretro.vstar.R;
import com.lanretro.vstar.widget.ExtendSlideListView;

public class PublishShareContentActivity_ViewBinding<T extends PublishShareContentActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * This field and the five view fields below exist only so unbind can detach the click listeners
   * installed on them.
   */
  private View contentView;

  private View backLayoutView;

  private View searchLayoutView;

  private View saveDraftView;

  private View publishView;

  private View picView;

  @UiThread
  public PublishShareContentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is missing from
    // source or the view is not of the given class, so the layout and the field types must stay in
    // step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ExtendSlideListView.class);
    target.shareContentEditText = Utils.findRequiredViewAsType(source, R.id.shareContentEditText, "field 'shareContentEditText'", TextView.class);
    // The content view is looked up once, then cast into contentTextView and also given a click
    // listener, so it serves as both a field and a click target.
    view = Utils.findRequiredView(source, R.id.content, "field 'contentTextView' and method 'onClick'");
    target.contentTextView = Utils.castView(view, R.id.content, "field 'contentTextView'", TextView.class);
    contentView = view;
    // The debouncing listener drops rapid repeat taps. Each of the six listeners forwards the
    // clicked view to target.onClick, which must tell them apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // This view and the four after it are bound only for clicks, with no matching field on the
    // activity.
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onClick'");
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.searchLayout, "method 'onClick'");
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_saveDraft, "method 'onClick'");
    saveDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_publish, "method 'onClick'");
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pic, "method 'onClick'");
    picView = view;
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
    // this.target is nulled at the end of this method, so any second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.share = null;
    target.listView = null;
    target.shareContentEditText = null;
    target.contentTextView = null;
    target.layoutContent = null;
    target.tvDate = null;

    // Listeners are removed before the references are dropped, because afterwards these fields
    // would no longer reach the views.
    contentView.setOnClickListener(null);
    contentView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    saveDraftView.setOnClickListener(null);
    saveDraftView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    picView.setOnClickListener(null);
    picView = null;

    this.target = null;
  }
}
