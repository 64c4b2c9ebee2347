/*
 * Connects LoginActivity's six view fields and its onClick method to views in the inflated layout.
 * The constructor looks each view up by id and assigns the typed views to the fields. backLayout,
 * getCode and box are both fields and click targets; next and protocol are click targets only.
 * Each of the five clickable views gets a debouncing listener that forwards to target.onClick and
 * is kept so unbind can detach it. unbind also clears the fields and the target, and a second call
 * throws IllegalStateException.
 */
package com.lanretro.vstar.view.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanretro.vstar.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View viewBackLayout;

  private View viewGetCode;

  private View viewNext;

  private View viewBox;

  private View viewProtocol;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the backLayout field and its click listener; castView types the same
    // view for the field.
    view = Utils.findRequiredView(source, R.id.backLayout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.backLayout, "field 'backLayout'", RelativeLayout.class);
    viewBackLayout = view;
    // The debouncing listener drops a repeated tap that arrives before the previous click has been
    // released, so one double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phoneNumber'", EditText.class);
    target.etPw = Utils.findRequiredViewAsType(source, R.id.etPw, "field 'etPw'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'onClick'");
    target.getCode = Utils.castView(view, R.id.getCode, "field 'getCode'", TextView.class);
    viewGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.box, "field 'box' and method 'onClick'");
    target.box = Utils.castView(view, R.id.box, "field 'box'", ImageView.class);
    viewBox = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // next and protocol have no fields and are looked up only to attach click listeners.
    view = Utils.findRequiredView(source, R.id.next, "method 'onClick'");
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.protocol, "method 'onClick'");
    viewProtocol = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.title = null;
    target.phoneNumber = null;
    target.etPw = null;
    target.getCode = null;
    target.box = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // into the activity after unbind.
    viewBackLayout.setOnClickListener(null);
    viewBackLayout = null;
    viewGetCode.setOnClickListener(null);
    viewGetCode = null;
    viewBox.setOnClickListener(null);
    viewBox = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewProtocol.setOnClickListener(null);
    viewProtocol = null;

    this.target = null;
  }
}
