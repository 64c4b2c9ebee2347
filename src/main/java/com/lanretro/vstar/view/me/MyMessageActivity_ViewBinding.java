/*
 * Links MyMessageActivity's annotated fields and click handler to views inside a given root view.
 * The constructor finds each required id and casts four of the views into the target's fields. It
 * gives each of the five clickable rows a debouncing listener that passes the tapped view to
 * target.onClick, which then switches on the view's id. The row views are kept in private fields
 * so unbind can detach their listeners. unbind also clears the target's fields and its own, and
 * can succeed only once.
 */
package com.lanretro.vstar.view.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanretro.vstar.R;

/**
 * The type parameter lets the same binding work for MyMessageActivity or any subclass of it.
 */
public class MyMessageActivity_ViewBinding<T extends MyMessageActivity> implements Unbinder {
  protected T target;

  private View backLayoutView;

  private View receiveCommentView;

  private View sendCommentView;

  private View receiveZanView;

  private View systemMessageView;

  @UiThread
  public MyMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field if the id is missing from the
    // layout or the view has another type. The layout and the field declarations must therefore
    // match.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.imgComment = Utils.findRequiredViewAsType(source, R.id.img_comment, "field 'imgComment'", ImageView.class);
    target.imgZan = Utils.findRequiredViewAsType(source, R.id.img_zan, "field 'imgZan'", ImageView.class);
    target.imgMessage = Utils.findRequiredViewAsType(source, R.id.img_message, "field 'imgMessage'", ImageView.class);
    // Only the listener is needed for this row, so the view is stored here and not in the target.
    view = Utils.findRequiredView(source, R.id.backLayout, "method 'onClick'");
    backLayoutView = view;
    // DebouncingOnClickListener ignores further clicks on bound views until the main thread
    // re-enables them, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutReceiveComment, "method 'onClick'");
    receiveCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutSendComment, "method 'onClick'");
    sendCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutReceiveZan, "method 'onClick'");
    receiveZanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutSystemMessage, "method 'onClick'");
    systemMessageView = view;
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
    // target is set to null at the end of a successful unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.imgComment = null;
    target.imgZan = null;
    target.imgMessage = null;

    // Each listener is an anonymous class that holds target, so removing it stops the views from
    // keeping the activity reachable.
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    receiveCommentView.setOnClickListener(null);
    receiveCommentView = null;
    sendCommentView.setOnClickListener(null);
    sendCommentView = null;
    receiveZanView.setOnClickListener(null);
    receiveZanView = null;
    systemMessageView.setOnClickListener(null);
    systemMessageView = null;

    // Cleared last, once every reference that needs it has been reset.
    this.target = null;
  }
}
