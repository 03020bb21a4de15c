/*
 * Binds the rv_talk_item_left_image layout, a LinearLayout root with ten required descendants that
 * include custom AlphaImageView and RoundPersonImage views, a progress bar and text views. Both
 * inflate overloads inflate the layout and delegate to bind, and bind can also take a root
 * inflated elsewhere. bind checks each ID in a fixed order, and the private constructor runs only
 * when all ten were found, so every public field is non-null on any returned binding.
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
import com.sh.satel.wheel.RoundPersonImage;

/**
 * A view Binding object generated from rv_talk_item_left_image.xml
 */
public final class RvTalkItemLeftImageBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlphaImageView ivBody;

  @NonNull
  public final ImageView ivPosition;

  @NonNull
  public final LinearLayout llBodyContent;

  @NonNull
  public final LinearLayout llContentParent;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final ProgressBar pbUploadProgress;

  @NonNull
  public final RelativeLayout rlWraper;

  @NonNull
  public final RoundPersonImage rpHead;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind after every reference has been checked.
   */
  private RvTalkItemLeftImageBinding(@NonNull LinearLayout rootView,
      @NonNull AlphaImageView ivBody, @NonNull ImageView ivPosition,
      @NonNull LinearLayout llBodyContent, @NonNull LinearLayout llContentParent,
      @NonNull LinearLayout llStatus, @NonNull ProgressBar pbUploadProgress,
      @NonNull RelativeLayout rlWraper, @NonNull RoundPersonImage rpHead,
      @NonNull TextView tvStatus, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivBody = ivBody;
    this.ivPosition = ivPosition;
    this.llBodyContent = llBodyContent;
    this.llContentParent = llContentParent;
    this.llStatus = llStatus;
    this.pbUploadProgress = pbUploadProgress;
    this.rlWraper = rlWraper;
    this.rpHead = rpHead;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvTalkItemLeftImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvTalkItemLeftImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attachToParent is true, so the parent's LayoutParams are applied
    // but the parent gains the child only through the explicit addView, which fails if parent is
    // null.
    View root = inflater.inflate(R.layout.rv_talk_item_left_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvTalkItemLeftImageBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; after a break it identifies the missing view for the
    // exception message.
    int id;
    missingId: {
      id = R.id.iv_body;
      // findChildViewById searches the root's descendants and returns the match cast to the
      // declared type, so the view with ID iv_body must be an AlphaImageView or the assignment
      // throws ClassCastException.
      AlphaImageView ivBody = ViewBindings.findChildViewById(rootView, id);
      if (ivBody == null) {
        break missingId;
      }

      id = R.id.iv_position;
      ImageView ivPosition = ViewBindings.findChildViewById(rootView, id);
      if (ivPosition == null) {
        break missingId;
      }

      id = R.id.ll_body_content;
      LinearLayout llBodyContent = ViewBindings.findChildViewById(rootView, id);
      if (llBodyContent == null) {
        break missingId;
      }

      id = R.id.ll_content_parent;
      LinearLayout llContentParent = ViewBindings.findChildViewById(rootView, id);
      if (llContentParent == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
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

      id = R.id.rp_head;
      RoundPersonImage rpHead = ViewBindings.findChildViewById(rootView, id);
      if (rpHead == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all ten lookups have passed.
      return new RvTalkItemLeftImageBinding((LinearLayout) rootView, ivBody, ivPosition,
          llBodyContent, llContentParent, llStatus, pbUploadProgress, rlWraper, rpHead, tvStatus,
          tvTime);
    }
    // Example: when only tv_time is absent, nine lookups succeed, id equals R.id.tv_time, and the
    // NullPointerException message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
