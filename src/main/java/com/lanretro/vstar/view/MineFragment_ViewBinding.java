/*
 * Connects MineFragment's annotated fields to views found under a source view and routes clicks on
 * sixteen views to the fragment's onClick. The constructor looks up each required view, which
 * fails if an id is absent, then stores it in the target or keeps it locally, and attaches a
 * listener that forwards to target.onClick. unbind undoes this: it clears the target's fields,
 * removes every listener and drops the target. A second unbind throws.
 */
package com.lanretro.vstar.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanretro.vstar.R;
import com.lanretro.vstar.widget.CircleImageView;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * The fragment being bound; null once unbind has run.
   */
  protected T target;

  /**
   * Each clickable view is held here so unbind can detach its listener. For layouts and toPublish,
   * which have no field in the fragment, this is the only reference kept.
   */
  private View viewPic;

  private View viewName;

  private View viewLabel;

  private View viewToPublish;

  private View viewStarMoney;

  private View viewGuanzhu;

  private View viewFensi;

  private View viewZanwo;

  private View viewFabu;

  private View viewMyInfor;

  private View viewMyDrafts;

  private View viewYaoQin;

  private View viewMyMessage;

  private View viewMyOrder;

  private View viewMyFavorite;

  private View viewSet;

  @UiThread
  public MineFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pic, "field 'pic' and method 'onClick'");
    target.pic = Utils.castView(view, R.id.pic, "field 'pic'", CircleImageView.class);
    viewPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // newMessage is only a field and gets no listener; its visibility is driven from the fragment.
    target.newMessage = Utils.findRequiredViewAsType(source, R.id.newMessage, "field 'newMessage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onClick'");
    target.name = Utils.castView(view, R.id.name, "field 'name'", TextView.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.starNum = Utils.findRequiredViewAsType(source, R.id.starNum, "field 'starNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.label, "field 'label' and method 'onClick'");
    target.label = Utils.castView(view, R.id.label, "field 'label'", TextView.class);
    viewLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.attentionNum = Utils.findRequiredViewAsType(source, R.id.attentionNum, "field 'attentionNum'", TextView.class);
    target.fansNum = Utils.findRequiredViewAsType(source, R.id.fansNum, "field 'fansNum'", TextView.class);
    target.likeNum = Utils.findRequiredViewAsType(source, R.id.likeNum, "field 'likeNum'", TextView.class);
    target.pushNum = Utils.findRequiredViewAsType(source, R.id.pushNum, "field 'pushNum'", TextView.class);
    // toPublish only gets a click listener and has no field in the fragment.
    view = Utils.findRequiredView(source, R.id.toPublish, "method 'onClick'");
    viewToPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutStarMoney, "method 'onClick'");
    viewStarMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutGuanzhu, "method 'onClick'");
    viewGuanzhu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutFensi, "method 'onClick'");
    viewFensi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutZanwo, "method 'onClick'");
    viewZanwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutFabu, "method 'onClick'");
    viewFabu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMyInfor, "method 'onClick'");
    viewMyInfor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMyMessage, "method 'onClick'");
    viewMyMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMyOrder, "method 'onClick'");
    viewMyOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMyFavorite, "method 'onClick'");
    viewMyFavorite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutMyDrafts, "method 'onClick'");
    viewMyDrafts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutYaoQin, "method 'onClick'");
    viewYaoQin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutSet, "method 'onClick'");
    viewSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Fields are nulled first, then each listener is removed; each anonymous listener refers to the
   * target, so removing them lets the views stop holding the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws rather than running with cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pic = null;
    target.newMessage = null;
    target.name = null;
    target.starNum = null;
    target.label = null;
    target.attentionNum = null;
    target.fansNum = null;
    target.likeNum = null;
    target.pushNum = null;

    viewPic.setOnClickListener(null);
    viewPic = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewLabel.setOnClickListener(null);
    viewLabel = null;
    viewToPublish.setOnClickListener(null);
    viewToPublish = null;
    viewStarMoney.setOnClickListener(null);
    viewStarMoney = null;
    viewGuanzhu.setOnClickListener(null);
    viewGuanzhu = null;
    viewFensi.setOnClickListener(null);
    viewFensi = null;
    viewZanwo.setOnClickListener(null);
    viewZanwo = null;
    viewFabu.setOnClickListener(null);
    viewFabu = null;
    viewMyInfor.setOnClickListener(null);
    viewMyInfor = null;
    viewMyMessage.setOnClickListener(null);
    viewMyMessage = null;
    viewMyOrder.setOnClickListener(null);
    viewMyOrder = null;
    viewMyFavorite.setOnClickListener(null);
    viewMyFavorite = null;
    viewMyDrafts.setOnClickListener(null);
    viewMyDrafts = null;
    viewYaoQin.setOnClickListener(null);
    viewYaoQin = null;
    viewSet.setOnClickListener(null);
    viewSet = null;

    // Cleared last, so the check above catches any later call.
    this.target = null;
  }
}
