/*
 * Binds the rv_talk_item_right_text layout, keeping its LinearLayout root and seven id'd
 * descendants in final fields. inflate creates the root view and delegates to bind, which looks
 * each id up in a fixed order. On success it constructs the binding, and on the first null it
 * throws an exception naming that id. Each binding therefore refers to one complete view tree and
 * is never re-pointed.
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

public final class RvTalkItemRightTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * iv_head is the first id bind checks, so it is the one reported whenever it is missing,
   * regardless of the other ids.
   */
  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivPosition;

  @NonNull
  public final LinearLayout llContentParent;

  @NonNull
  public final RelativeLayout rlWraper;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvMsgStatus;

  @NonNull
  public final TextView tvTime;

  /**
   * Private; bind is the only caller and passes views it has already confirmed to be non-null.
   */
  private RvTalkItemRightTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
      @NonNull ImageView ivPosition, @NonNull LinearLayout llContentParent,
      @NonNull RelativeLayout rlWraper, @NonNull TextView tvBody, @NonNull TextView tvMsgStatus,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivPosition = ivPosition;
    this.llContentParent = llContentParent;
    this.rlWraper = rlWraper;
    this.tvBody = tvBody;
    this.tvMsgStatus = tvMsgStatus;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvTalkItemRightTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the item is created detached and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvTalkItemRightTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the return value is the item root even when a parent is
    // supplied.
    View root = inflater.inflate(R.layout.rv_talk_item_right_text, parent, false);
    if (attachToParent) {
      // The manual add runs only for attachToParent true and requires a non-null parent at that
      // point.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvTalkItemRightTextBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    // Lookups go iv_head, iv_position, ll_content_parent, rl_wraper, tv_body, tv_msg_status,
    // tv_time; the first null breaks out with its id.
    missingId: {
      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.iv_position;
      ImageView ivPosition = ViewBindings.findChildViewById(rootView, id);
      if (ivPosition == null) {
        break missingId;
      }

      id = R.id.ll_content_parent;
      LinearLayout llContentParent = ViewBindings.findChildViewById(rootView, id);
      if (llContentParent == null) {
        break missingId;
      }

      id = R.id.rl_wraper;
      RelativeLayout rlWraper = ViewBindings.findChildViewById(rootView, id);
      if (rlWraper == null) {
        break missingId;
      }

      id = R.id.tv_body;
      // tv_body is checked before tv_msg_status, so with both missing the message names tv_body.
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_msg_status;
      TextView tvMsgStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgStatus == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout at the top of the layout; a different root type
      // throws ClassCastException here.
      return new RvTalkItemRightTextBinding((LinearLayout) rootView, ivHead, ivPosition,
          llContentParent, rlWraper, tvBody, tvMsgStatus, tvTime);
    }
    // Runs only after a break, turning the failing id into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
