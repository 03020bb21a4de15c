/*
 * Binds the rv_talk_item_left_text layout: seven id'd descendants plus the LinearLayout root
 * become final fields, set once by bind and never reassigned. inflate produces the root view and
 * delegates to bind, which checks each id in a fixed order and throws on the first one that is
 * absent. Unlike the sos and voice item bindings, it performs no ll_body lookup.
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

/**
 * Each public field is non-null once an instance exists, because bind constructs only after all
 * seven lookups succeed.
 */
public final class RvTalkItemLeftTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPosition;

  @NonNull
  public final LinearLayout llContentParent;

  @NonNull
  public final RelativeLayout rlWraper;

  @NonNull
  public final RoundPersonImage rpHead;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  private RvTalkItemLeftTextBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPosition,
      @NonNull LinearLayout llContentParent, @NonNull RelativeLayout rlWraper,
      @NonNull RoundPersonImage rpHead, @NonNull TextView tvBody, @NonNull TextView tvStatus,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivPosition = ivPosition;
    this.llContentParent = llContentParent;
    this.rlWraper = rlWraper;
    this.rpHead = rpHead;
    this.tvBody = tvBody;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvTalkItemLeftTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers that have no parent yet; the result is detached and carries no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvTalkItemLeftTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root of rv_talk_item_left_text is inflated without attaching, so the value returned here
    // is that root and never the parent container.
    View root = inflater.inflate(R.layout.rv_talk_item_left_text, parent, false);
    if (attachToParent) {
      // Manual attach keeps bind working on the item root in both branches; a true flag with a
      // null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvTalkItemLeftTextBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    // As in the other item bindings, the first failing lookup leaves its id in id, for example
    // R.id.rl_wraper when only that view is absent.
    missingId: {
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

      id = R.id.rp_head;
      // The generic lookup casts to the declared type at this assignment, so an rp_head that is
      // not a RoundPersonImage throws ClassCastException rather than the missing-id message.
      RoundPersonImage rpHead = ViewBindings.findChildViewById(rootView, id);
      if (rpHead == null) {
        break missingId;
      }

      id = R.id.tv_body;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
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

      // Argument order must match the private constructor's parameter list, since several
      // parameters share the same view type and a swap would still compile.
      return new RvTalkItemLeftTextBinding((LinearLayout) rootView, ivPosition, llContentParent,
          rlWraper, rpHead, tvBody, tvStatus, tvTime);
    }
    // Resource name lookup happens only on the failure path, so successful binds never touch
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
