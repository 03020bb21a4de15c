/*
 * Binds the rv_talk_item_left_pingan layout, a LinearLayout root with twenty-two required
 * descendants: six LinearLayouts, one RelativeLayout, one ImageView, one RoundPersonImage and
 * thirteen TextViews. inflate turns the layout resource into a view tree and passes its root to
 * bind, which looks up each ID in the same order as the fields are declared and only then builds
 * the binding. A missing ID ends bind at once with a NullPointerException that names it, so a
 * returned binding never holds a null field. getRoot returns the same root object that bind
 * received.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;
import com.sh.satel.wheel.RoundPersonImage;

public final class RvTalkItemLeftPinganBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout; it is the same object as the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPosition;

  @NonNull
  public final LinearLayout llBody;

  @NonNull
  public final LinearLayout llContentParent;

  @NonNull
  public final LinearLayout llPaTw;

  @NonNull
  public final LinearLayout llPaXl;

  @NonNull
  public final LinearLayout llPaXy;

  @NonNull
  public final LinearLayout llPaXyLH;

  @NonNull
  public final RelativeLayout rlWraper;

  @NonNull
  public final RoundPersonImage rpHead;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvPaMsg;

  @NonNull
  public final TextView tvPaTw;

  @NonNull
  public final TextView tvPaTwTitle;

  @NonNull
  public final TextView tvPaXl;

  @NonNull
  public final TextView tvPaXlTitle;

  @NonNull
  public final TextView tvPaXy;

  @NonNull
  public final TextView tvPaXyLH;

  @NonNull
  public final TextView tvPaXyLHTitle;

  @NonNull
  public final TextView tvPaXyTitle;

  @NonNull
  public final TextView tvPinganPosition;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  /**
   * Takes the root plus twenty-two children in declaration order; the argument list in bind must
   * keep this order, since many adjacent parameters share a type and a swap would still compile.
   */
  private RvTalkItemLeftPinganBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPosition, @NonNull LinearLayout llBody,
      @NonNull LinearLayout llContentParent, @NonNull LinearLayout llPaTw,
      @NonNull LinearLayout llPaXl, @NonNull LinearLayout llPaXy, @NonNull LinearLayout llPaXyLH,
      @NonNull RelativeLayout rlWraper, @NonNull RoundPersonImage rpHead, @NonNull TextView tvBody,
      @NonNull TextView tvPaMsg, @NonNull TextView tvPaTw, @NonNull TextView tvPaTwTitle,
      @NonNull TextView tvPaXl, @NonNull TextView tvPaXlTitle, @NonNull TextView tvPaXy,
      @NonNull TextView tvPaXyLH, @NonNull TextView tvPaXyLHTitle, @NonNull TextView tvPaXyTitle,
      @NonNull TextView tvPinganPosition, @NonNull TextView tvStatus, @NonNull TextView tvTime) {
    // Each reference is stored once in a final field, so a binding always points at the views of
    // the one tree it was built from.
    this.rootView = rootView;
    this.ivPosition = ivPosition;
    this.llBody = llBody;
    this.llContentParent = llContentParent;
    this.llPaTw = llPaTw;
    this.llPaXl = llPaXl;
    this.llPaXy = llPaXy;
    this.llPaXyLH = llPaXyLH;
    this.rlWraper = rlWraper;
    this.rpHead = rpHead;
    this.tvBody = tvBody;
    this.tvPaMsg = tvPaMsg;
    this.tvPaTw = tvPaTw;
    this.tvPaTwTitle = tvPaTwTitle;
    this.tvPaXl = tvPaXl;
    this.tvPaXlTitle = tvPaXlTitle;
    this.tvPaXy = tvPaXy;
    this.tvPaXyLH = tvPaXyLH;
    this.tvPaXyLHTitle = tvPaXyLHTitle;
    this.tvPaXyTitle = tvPaXyTitle;
    this.tvPinganPosition = tvPinganPosition;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvTalkItemLeftPinganBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the root detached; without a parent, layout
    // attributes on the root are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvTalkItemLeftPinganBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to build the root's LayoutParams; attaching is left to the
    // addView below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.rv_talk_item_left_pingan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvTalkItemLeftPinganBinding bind(@NonNull View rootView) {
    // Set before every lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.iv_position;
      // findChildViewById scans the root's descendants for the ID and returns the match cast to
      // the variable's type; a view of another type with this ID throws ClassCastException here
      // rather than reaching the exception below.
      ImageView ivPosition = ViewBindings.findChildViewById(rootView, id);
      if (ivPosition == null) {
        break missingId;
      }

      id = R.id.ll_body;
      LinearLayout llBody = ViewBindings.findChildViewById(rootView, id);
      if (llBody == null) {
        break missingId;
      }

      id = R.id.ll_content_parent;
      LinearLayout llContentParent = ViewBindings.findChildViewById(rootView, id);
      if (llContentParent == null) {
        break missingId;
      }

      id = R.id.ll_pa_tw;
      LinearLayout llPaTw = ViewBindings.findChildViewById(rootView, id);
      if (llPaTw == null) {
        break missingId;
      }

      id = R.id.ll_pa_xl;
      LinearLayout llPaXl = ViewBindings.findChildViewById(rootView, id);
      if (llPaXl == null) {
        break missingId;
      }

      id = R.id.ll_pa_xy;
      LinearLayout llPaXy = ViewBindings.findChildViewById(rootView, id);
      if (llPaXy == null) {
        break missingId;
      }

      id = R.id.ll_pa_xyLH;
      LinearLayout llPaXyLH = ViewBindings.findChildViewById(rootView, id);
      if (llPaXyLH == null) {
        break missingId;
      }

      id = R.id.rl_wraper;
      RelativeLayout rlWraper = ViewBindings.findChildViewById(rootView, id);
      if (rlWraper == null) {
        break missingId;
      }

      id = R.id.rp_head;
      RoundPersonImage rpHead = ViewBindings.findChildViewById(rootView, id);
      if (rpHead == null) {
        break missingId;
      }

      id = R.id.tv_body;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_pa_msg;
      TextView tvPaMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvPaMsg == null) {
        break missingId;
      }

      id = R.id.tv_pa_tw;
      TextView tvPaTw = ViewBindings.findChildViewById(rootView, id);
      if (tvPaTw == null) {
        break missingId;
      }

      id = R.id.tv_pa_tw_title;
      TextView tvPaTwTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaTwTitle == null) {
        break missingId;
      }

      id = R.id.tv_pa_xl;
      TextView tvPaXl = ViewBindings.findChildViewById(rootView, id);
      if (tvPaXl == null) {
        break missingId;
      }

      id = R.id.tv_pa_xl_title;
      TextView tvPaXlTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaXlTitle == null) {
        break missingId;
      }

      id = R.id.tv_pa_xy;
      TextView tvPaXy = ViewBindings.findChildViewById(rootView, id);
      if (tvPaXy == null) {
        break missingId;
      }

      // tv_pa_xyLH, tv_pa_xyLH_title and tv_pa_xy_title are three distinct IDs bound to three
      // different TextViews; only these exact constants tie each field to its view.
      id = R.id.tv_pa_xyLH;
      TextView tvPaXyLH = ViewBindings.findChildViewById(rootView, id);
      if (tvPaXyLH == null) {
        break missingId;
      }

      id = R.id.tv_pa_xyLH_title;
      TextView tvPaXyLHTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaXyLHTitle == null) {
        break missingId;
      }

      id = R.id.tv_pa_xy_title;
      TextView tvPaXyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaXyTitle == null) {
        break missingId;
      }

      id = R.id.tv_pingan_position;
      TextView tvPinganPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPinganPosition == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // tv_time is the last lookup, so reaching the constructor means all twenty-two passed.
      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of another type is detected after
      // all twenty-two lookups have run.
      return new RvTalkItemLeftPinganBinding((LinearLayout) rootView, ivPosition, llBody,
          llContentParent, llPaTw, llPaXl, llPaXy, llPaXyLH, rlWraper, rpHead, tvBody, tvPaMsg,
          tvPaTw, tvPaTwTitle, tvPaXl, tvPaXlTitle, tvPaXy, tvPaXyLH, tvPaXyLHTitle, tvPaXyTitle,
          tvPinganPosition, tvStatus, tvTime);
    }
    // Only the first missing ID is reported: if tv_pa_msg and tv_time were both absent, ten
    // lookups succeed, the eleventh fails, and the message names tv_pa_msg alone.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with the full resource name from getResourceName,
    // which has the form package:id/name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
