/*
 * Holds typed references to the nine child views of the rv_talk_item_right_voice layout, whose
 * root is a LinearLayout. Both inflate overloads inflate that layout and hand the root to bind.
 * bind looks up each child by ID in a fixed order, stops at the first one that is absent, and
 * throws an exception naming it. A successful bind stores the root and every child in final
 * fields, so callers read views through the binding instead of repeating lookups.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class RvTalkItemRightVoiceBinding implements ViewBinding {
  /**
   * The view passed to bind, which getRoot returns unchanged; bind casts it to LinearLayout, so a
   * layout with another root type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivPosition;

  @NonNull
  public final LinearLayout llBody;

  @NonNull
  public final LinearLayout llContentParent;

  @NonNull
  public final ProgressBar pbUploadProgress;

  @NonNull
  public final RelativeLayout rlWraper;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvMsgStatus;

  @NonNull
  public final TextView tvTime;

  private RvTalkItemRightVoiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHead,
      @NonNull ImageView ivPosition, @NonNull LinearLayout llBody,
      @NonNull LinearLayout llContentParent, @NonNull ProgressBar pbUploadProgress,
      @NonNull RelativeLayout rlWraper, @NonNull TextView tvBody, @NonNull TextView tvMsgStatus,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivHead = ivHead;
    this.ivPosition = ivPosition;
    this.llBody = llBody;
    this.llContentParent = llContentParent;
    this.pbUploadProgress = pbUploadProgress;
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
  public static RvTalkItemRightVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvTalkItemRightVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below lets the parent supply layout params during
    // inflation, while attachment follows the caller's flag; if attachToParent is true, parent
    // must not be null or addView throws.
    View root = inflater.inflate(R.layout.rv_talk_item_right_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvTalkItemRightVoiceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its resource ID into id before searching, so when one returns null the
    // break leaves id set to that missing ID; for example, if only tv_body is absent, the first
    // six lookups succeed, the seventh breaks out, and the message names tv_body.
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

      id = R.id.pb_upload_progress;
      ProgressBar pbUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbUploadProgress == null) {
        break missingId;
      }

      id = R.id.rl_wraper;
      RelativeLayout rlWraper = ViewBindings.findChildViewById(rootView, id);
      if (rlWraper == null) {
        break missingId;
      }

      id = R.id.tv_body;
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

      return new RvTalkItemRightVoiceBinding((LinearLayout) rootView, ivHead, ivPosition, llBody,
          llContentParent, pbUploadProgress, rlWraper, tvBody, tvMsgStatus, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
