/*
 * Wires the views of a PublishEditArticleActivity onto its fields and routes clicks on six views
 * to its onClick, keeping those clickable views so unbind can later detach the listeners and clear
 * the fields.
 */
package com.lanretro.vstar.view.publish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanretro.vstar.R;
import com.lanretro.vstar.widget.ExtendSlideListView;

public class PublishEditArticleActivity_ViewBinding<T extends PublishEditArticleActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind, so a null value also means the
   * bindings are already gone.
   */
  protected T target;

  /**
   * The six clickable views are kept here only so unbind can remove their listeners; content,
   * save-draft and publish are also stored on the target, while back, search and pic exist only in
   * these fields.
   */
  private View contentView;

  private View saveDraftView;

  private View publishView;

  private View backLayoutView;

  private View searchLayoutView;

  private View picView;

  @UiThread
  public PublishEditArticleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ExtendSlideListView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    // The content view is looked up once and then used both as the contentTextView field and as a
    // click source.
    view = Utils.findRequiredView(source, R.id.content, "field 'contentTextView' and method 'onClick'");
    target.contentTextView = Utils.castView(view, R.id.content, "field 'contentTextView'", TextView.class);
    contentView = view;
    // The debouncing listener drops rapid repeat taps before doClick forwards them to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bt_saveDraft, "field 'btSaveDraft' and method 'onClick'");
    target.btSaveDraft = Utils.castView(view, R.id.bt_saveDraft, "field 'btSaveDraft'", Button.class);
    saveDraftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_publish, "field 'btPublish' and method 'onClick'");
    target.btPublish = Utils.castView(view, R.id.bt_publish, "field 'btPublish'", Button.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Back, search and pic only get a click listener and have no field on the target.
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
    // A second unbind call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.share = null;
    target.listView = null;
    target.tvDate = null;
    target.contentTextView = null;
    target.layoutContent = null;
    target.btSaveDraft = null;
    target.btPublish = null;

    // Removing each listener ends the view's reference to the target held by the anonymous
    // listener.
    contentView.setOnClickListener(null);
    contentView = null;
    saveDraftView.setOnClickListener(null);
    saveDraftView = null;
    publishView.setOnClickListener(null);
    publishView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    picView.setOnClickListener(null);
    picView = null;

    this.target = null;
  }
}
