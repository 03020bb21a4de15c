/*
 * Binds the rv_talk_item_right_image layout, holding its LinearLayout root and eight id'd
 * descendants, including an AlphaImageView body and a ProgressBar. It has an iv_head ImageView and
 * tv_msg_status where the left items have rp_head and tv_status. inflate yields the root and
 * passes it to bind. bind validates each id in sequence before the private constructor runs, so a
 * returned binding has every field set.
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
import com.sh.satel.wheel.AlphaImageView;

public final class RvTalkItemRightImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlphaImageView ivBody;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final ImageView ivPosition;

  @NonNull
  public final LinearLayout llContentParent;

  @NonNull
  public final ProgressBar pbUploadProgress;

  @NonNull
  public final RelativeLayout rlWraper;

  @NonNull
  public final TextView tvMsgStatus;

  @NonNull
  public final TextView tvTime;

  /**
   * Parameters follow the same order as the lookups in bind, which keeps the constructor call
   * there easy to check against this list.
   */
  private RvTalkItemRightImageBinding(@NonNull LinearLayout rootView,
      @NonNull AlphaImageView ivBody, @NonNull ImageView ivHead, @NonNull ImageView ivPosition,
      @NonNull LinearLayout llContentParent, @NonNull ProgressBar pbUploadProgress,
      @NonNull RelativeLayout rlWraper, @NonNull TextView tvMsgStatus, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivBody = ivBody;
    this.ivHead = ivHead;
    this.ivPosition = ivPosition;
    this.llContentParent = llContentParent;
    this.pbUploadProgress = pbUploadProgress;
    this.rlWraper = rlWraper;
    this.tvMsgStatus = tvMsgStatus;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvTalkItemRightImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached item with no parent-derived layout parameters; use the three-argument
    // form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvTalkItemRightImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates rv_talk_item_right_image without attaching so the returned view is that layout's
    // root, with layout parameters taken from parent when one is given.
    View root = inflater.inflate(R.layout.rv_talk_item_right_image, parent, false);
    if (attachToParent) {
      // Attaching here rather than in inflate keeps bind receiving the item root; parent must be
      // non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvTalkItemRightImageBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    // The lookups start with iv_body, so a layout missing iv_body and any later id reports
    // iv_body.
    missingId: {
      id = R.id.iv_body;
      // The found view is cast to AlphaImageView on assignment; a plain view under iv_body throws
      // ClassCastException, not the missing-id exception.
      AlphaImageView ivBody = ViewBindings.findChildViewById(rootView, id);
      if (ivBody == null) {
        break missingId;
      }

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

      id = R.id.pb_upload_progress;
      // A view under pb_upload_progress that is not a ProgressBar fails the same way, by
      // ClassCastException at this assignment.
      ProgressBar pbUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbUploadProgress == null) {
        break missingId;
      }

      id = R.id.rl_wraper;
      RelativeLayout rlWraper = ViewBindings.findChildViewById(rootView, id);
      if (rlWraper == null) {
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

      // Construction happens only after all eight lookups succeed; the root cast throws
      // ClassCastException if the bound view is not a LinearLayout.
      return new RvTalkItemRightImageBinding((LinearLayout) rootView, ivBody, ivHead, ivPosition,
          llContentParent, pbUploadProgress, rlWraper, tvMsgStatus, tvTime);
    }
    // On this path, id holds the first lookup that failed, and getResourceName expands it into its
    // full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
