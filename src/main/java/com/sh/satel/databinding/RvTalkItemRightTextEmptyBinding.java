/*
 * Binds the rv_talk_item_right_text_empty layout. It resolves the same seven ids as the right text
 * item binding, but against a different layout resource. inflate always produces the layout root
 * and passes it to bind. bind confirms every id exists beneath that root before constructing, and
 * otherwise throws with the name of the first missing one. Fields are final, so a binding refers
 * to exactly one item view.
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

/**
 * An instance exists only when all seven child views were found, so none of its public fields is
 * ever null.
 */
public final class RvTalkItemRightTextEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
   * Reachable only from bind, which supplies views that passed their null checks.
   */
  private RvTalkItemRightTextEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivHead, @NonNull ImageView ivPosition,
      @NonNull LinearLayout llContentParent, @NonNull RelativeLayout rlWraper,
      @NonNull TextView tvBody, @NonNull TextView tvMsgStatus, @NonNull TextView tvTime) {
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
  public static RvTalkItemRightTextEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Two-argument shortcut: null parent, no attach, so the root element's layout_ attributes are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvTalkItemRightTextEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes this call return the layout root, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.rv_talk_item_right_text_empty, parent, false);
    if (attachToParent) {
      // parent is dereferenced only on this branch, so it must be non-null whenever attachToParent
      // is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvTalkItemRightTextEmptyBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    // Each break leaves id at the lookup that failed. For example, a layout lacking only
    // tv_msg_status exits with id equal to R.id.tv_msg_status.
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
      // tv_time is checked last, so it is reported only when every earlier id was found.
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the bound view has another type,
      // even after all lookups succeed.
      return new RvTalkItemRightTextEmptyBinding((LinearLayout) rootView, ivHead, ivPosition,
          llContentParent, rlWraper, tvBody, tvMsgStatus, tvTime);
    }
    // Builds the readable resource name only on failure, so successful binds make no Resources
    // call.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required id is rejected with this exception instead of yielding a binding
    // that has null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
