/*
 * Connects AboutMeActivity's view fields and its onClick method to views in the inflated layout.
 * The constructor looks each view up by id, assigns the typed views to the activity's fields, and
 * attaches a debouncing listener to the five clickable views that forwards to target.onClick. It
 * keeps those clickable views so unbind can detach their listeners, clear the activity's fields
 * and drop the target. A second unbind call throws IllegalStateException.
 */
package com.lanretro.vstar.view.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanretro.vstar.R;

public class AboutMeActivity_ViewBinding<T extends AboutMeActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View viewTitle2;

  private View viewLayoutBir;

  private View viewLayoutCity;

  private View viewLayoutNv;

  private View viewLayoutNan;

  @UiThread
  public AboutMeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", RelativeLayout.class);
    // title2 is both a field and a click target, so one lookup serves both: castView types the
    // same view for the field.
    view = Utils.findRequiredView(source, R.id.title2, "field 'title2' and method 'onClick'");
    target.title2 = Utils.castView(view, R.id.title2, "field 'title2'", TextView.class);
    viewTitle2 = view;
    // The debouncing listener drops a repeated tap that arrives before the previous click has been
    // released, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
    target.imgNv = Utils.findRequiredViewAsType(source, R.id.img_nv, "field 'imgNv'", ImageView.class);
    target.imgNan = Utils.findRequiredViewAsType(source, R.id.img_nan, "field 'imgNan'", ImageView.class);
    // layoutBir, layoutCity, layout_nv and layout_nan have no fields and are looked up only to
    // attach click listeners.
    view = Utils.findRequiredView(source, R.id.layoutBir, "method 'onClick'");
    viewLayoutBir = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutCity, "method 'onClick'");
    viewLayoutCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_nv, "method 'onClick'");
    viewLayoutNv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_nan, "method 'onClick'");
    viewLayoutNan = view;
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
    // The target is cleared at the end of the first unbind, so this check rejects a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.title2 = null;
    target.title = null;
    target.birthday = null;
    target.city = null;
    target.imgNv = null;
    target.imgNan = null;

    // Each listener is detached before its reference is dropped, so the views no longer call into
    // the activity.
    viewTitle2.setOnClickListener(null);
    viewTitle2 = null;
    viewLayoutBir.setOnClickListener(null);
    viewLayoutBir = null;
    viewLayoutCity.setOnClickListener(null);
    viewLayoutCity = null;
    viewLayoutNv.setOnClickListener(null);
    viewLayoutNv = null;
    viewLayoutNan.setOnClickListener(null);
    viewLayoutNan = null;

    this.target = null;
  }
}
