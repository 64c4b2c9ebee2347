/*
 * Connects ConsultFragment to its views: the constructor assigns seven fields, and the call icon
 * and the title2 text also get debounced click listeners that forward to the fragment's onClick.
 * unbind nulls every field and removes both listeners; it may run only once, since a second call
 * throws IllegalStateException.
 */
package com.lanretro.vstar.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanretro.vstar.R;

public class ConsultFragment_ViewBinding<T extends ConsultFragment> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are held only so unbind can remove their listeners.
   */
  private View callView;

  private View title2View;

  @UiThread
  public ConsultFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.backLayout, "field 'backLayout'", RelativeLayout.class);
    // actionBar and statusBar are typed as plain View, so they are looked up without a cast.
    target.actionBar = Utils.findRequiredView(source, R.id.actionbar, "field 'actionBar'");
    // A view that is both a field and a click target is looked up once, then cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.call, "field 'call' and method 'onClick'");
    target.call = Utils.castView(view, R.id.call, "field 'call'", ImageView.class);
    callView = view;
    // The debouncing listener ignores a click that comes too soon after another, so a double tap
    // opens the dialer or the message screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.title2, "field 'title2' and method 'onClick'");
    target.title2 = Utils.castView(view, R.id.title2, "field 'title2'", TextView.class);
    title2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.statusBar = Utils.findRequiredView(source, R.id.statusBar, "field 'statusBar'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backLayout = null;
    target.actionBar = null;
    target.call = null;
    target.title2 = null;
    target.title = null;
    target.listView = null;
    target.statusBar = null;

    // Listeners are cleared before the references are dropped, so the views stop pointing at the
    // fragment.
    callView.setOnClickListener(null);
    callView = null;
    title2View.setOnClickListener(null);
    title2View = null;

    this.target = null;
  }
}
