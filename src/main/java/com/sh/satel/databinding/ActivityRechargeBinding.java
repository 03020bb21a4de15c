/*
 * Gives typed, direct access to the views of the activity_recharge layout, so callers need no
 * repeated id lookups. Callers either inflate the layout or pass an already inflated root to bind,
 * and inflate always ends in bind. bind resolves every child id in a fixed order. On the first id
 * it cannot find, it throws a NullPointerException naming that resource, so a returned binding
 * never holds a null view. getRoot hands back the LinearLayout at the top of the layout for use as
 * the screen's content.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

/**
 * Instances are immutable: every field is final and is set once by the private constructor, which
 * only bind calls.
 */
public final class ActivityRechargeBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts the root it receives to LinearLayout, so binding a view of
   * any other type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnDo;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final GridLayout glContent;

  @NonNull
  public final ImageView ivAliIcon;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final ImageView ivWeichartIcon;

  @NonNull
  public final LinearLayout ll100;

  @NonNull
  public final LinearLayout ll1000;

  @NonNull
  public final LinearLayout ll30;

  @NonNull
  public final LinearLayout ll50;

  @NonNull
  public final LinearLayout ll500;

  @NonNull
  public final LinearLayout llOther;

  @NonNull
  public final RadioButton rbAli;

  @NonNull
  public final RadioButton rbWeichart;

  @NonNull
  public final RelativeLayout rlAli;

  @NonNull
  public final RelativeLayout rlWeichart;

  @NonNull
  public final TextView tv100;

  @NonNull
  public final TextView tv1000;

  @NonNull
  public final TextView tv30;

  @NonNull
  public final TextView tv50;

  @NonNull
  public final TextView tv500;

  /**
   * An EditText, so its content can be typed in, unlike the other tv fields, which are plain
   * TextViews.
   */
  @NonNull
  public final EditText tvOther;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private ActivityRechargeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnDo,
      @NonNull TextView ehTitle, @NonNull GridLayout glContent, @NonNull ImageView ivAliIcon,
      @NonNull ImageView ivGoback, @NonNull ImageView ivWeichartIcon, @NonNull LinearLayout ll100,
      @NonNull LinearLayout ll1000, @NonNull LinearLayout ll30, @NonNull LinearLayout ll50,
      @NonNull LinearLayout ll500, @NonNull LinearLayout llOther, @NonNull RadioButton rbAli,
      @NonNull RadioButton rbWeichart, @NonNull RelativeLayout rlAli,
      @NonNull RelativeLayout rlWeichart, @NonNull TextView tv100, @NonNull TextView tv1000,
      @NonNull TextView tv30, @NonNull TextView tv50, @NonNull TextView tv500,
      @NonNull EditText tvOther) {
    this.rootView = rootView;
    this.btnDo = btnDo;
    this.ehTitle = ehTitle;
    this.glContent = glContent;
    this.ivAliIcon = ivAliIcon;
    this.ivGoback = ivGoback;
    this.ivWeichartIcon = ivWeichartIcon;
    this.ll100 = ll100;
    this.ll1000 = ll1000;
    this.ll30 = ll30;
    this.ll50 = ll50;
    this.ll500 = ll500;
    this.llOther = llOther;
    this.rbAli = rbAli;
    this.rbWeichart = rbWeichart;
    this.rlAli = rlAli;
    this.rlWeichart = rlWeichart;
    this.tv100 = tv100;
    this.tv1000 = tv1000;
    this.tv30 = tv30;
    this.tv50 = tv50;
    this.tv500 = tv500;
    this.tvOther = tvOther;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout parameters from a container and is
    // attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflate with true returns the
    // parent rather than the layout's own root, which bind needs. Here the parent only supplies
    // the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_recharge, parent, false);
    // A true attachToParent requires a non-null parent, since the parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is the root of an inflated activity_recharge layout. Lookups run in
   * field order and stop at the first absent id. A view with the right id but a different class
   * fails at its assignment with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ActivityRechargeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves this labelled block early, skipping the constructor call and landing on
    // the throw below with id still holding the failing lookup's id.
    missingId: {
      id = R.id.btn_do;
      // Searches the views beneath rootView, not rootView itself.
      TextView btnDo = ViewBindings.findChildViewById(rootView, id);
      if (btnDo == null) {
        break missingId;
      }

      id = R.id.eh_title;
      TextView ehTitle = ViewBindings.findChildViewById(rootView, id);
      if (ehTitle == null) {
        break missingId;
      }

      id = R.id.gl_content;
      GridLayout glContent = ViewBindings.findChildViewById(rootView, id);
      if (glContent == null) {
        break missingId;
      }

      id = R.id.iv_ali_icon;
      ImageView ivAliIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAliIcon == null) {
        break missingId;
      }

      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      id = R.id.iv_weichart_icon;
      ImageView ivWeichartIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWeichartIcon == null) {
        break missingId;
      }

      id = R.id.ll_100;
      LinearLayout ll100 = ViewBindings.findChildViewById(rootView, id);
      if (ll100 == null) {
        break missingId;
      }

      id = R.id.ll_1000;
      LinearLayout ll1000 = ViewBindings.findChildViewById(rootView, id);
      if (ll1000 == null) {
        break missingId;
      }

      id = R.id.ll_30;
      LinearLayout ll30 = ViewBindings.findChildViewById(rootView, id);
      if (ll30 == null) {
        break missingId;
      }

      id = R.id.ll_50;
      LinearLayout ll50 = ViewBindings.findChildViewById(rootView, id);
      if (ll50 == null) {
        break missingId;
      }

      id = R.id.ll_500;
      LinearLayout ll500 = ViewBindings.findChildViewById(rootView, id);
      if (ll500 == null) {
        break missingId;
      }

      id = R.id.ll_other;
      LinearLayout llOther = ViewBindings.findChildViewById(rootView, id);
      if (llOther == null) {
        break missingId;
      }

      id = R.id.rb_ali;
      RadioButton rbAli = ViewBindings.findChildViewById(rootView, id);
      if (rbAli == null) {
        break missingId;
      }

      id = R.id.rb_weichart;
      RadioButton rbWeichart = ViewBindings.findChildViewById(rootView, id);
      if (rbWeichart == null) {
        break missingId;
      }

      id = R.id.rl_ali;
      RelativeLayout rlAli = ViewBindings.findChildViewById(rootView, id);
      if (rlAli == null) {
        break missingId;
      }

      id = R.id.rl_weichart;
      RelativeLayout rlWeichart = ViewBindings.findChildViewById(rootView, id);
      if (rlWeichart == null) {
        break missingId;
      }

      id = R.id.tv_100;
      TextView tv100 = ViewBindings.findChildViewById(rootView, id);
      if (tv100 == null) {
        break missingId;
      }

      id = R.id.tv_1000;
      TextView tv1000 = ViewBindings.findChildViewById(rootView, id);
      if (tv1000 == null) {
        break missingId;
      }

      id = R.id.tv_30;
      TextView tv30 = ViewBindings.findChildViewById(rootView, id);
      if (tv30 == null) {
        break missingId;
      }

      id = R.id.tv_50;
      TextView tv50 = ViewBindings.findChildViewById(rootView, id);
      if (tv50 == null) {
        break missingId;
      }

      id = R.id.tv_500;
      TextView tv500 = ViewBindings.findChildViewById(rootView, id);
      if (tv500 == null) {
        break missingId;
      }

      id = R.id.tv_other;
      EditText tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded. The root cast assumes a LinearLayout at the
      // top of the layout.
      return new ActivityRechargeBinding((LinearLayout) rootView, btnDo, ehTitle, glContent,
          ivAliIcon, ivGoback, ivWeichartIcon, ll100, ll1000, ll30, ll50, ll500, llOther, rbAli,
          rbWeichart, rlAli, rlWeichart, tv100, tv1000, tv30, tv50, tv500, tvOther);
    }
    // getResourceName gives the full package:type/entry form, so a missing tv_other would produce
    // a message ending in id/tv_other.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
