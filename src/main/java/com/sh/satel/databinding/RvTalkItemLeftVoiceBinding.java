/*
 * Binds the rv_talk_item_left_voice layout by collecting eight id'd descendants and its
 * LinearLayout root into final fields. The field set matches the left sos item minus the four sos
 * text views. inflate always ends in bind, which resolves the ids one by one and either returns a
 * complete binding or throws with the name of the first missing id. Callers may also call bind
 * directly on a view already inflated from this layout.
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

public final class RvTalkItemLeftVoiceBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view bind was given, cast to LinearLayout.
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
  public final RelativeLayout rlWraper;

  @NonNull
  public final RoundPersonImage rpHead;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  /**
   * Only bind calls this, after confirming every argument is non-null.
   */
  private RvTalkItemLeftVoiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPosition,
      @NonNull LinearLayout llBody, @NonNull LinearLayout llContentParent,
      @NonNull RelativeLayout rlWraper, @NonNull RoundPersonImage rpHead, @NonNull TextView tvBody,
      @NonNull TextView tvStatus, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivPosition = ivPosition;
    this.llBody = llBody;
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
  public static RvTalkItemLeftVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, giving a standalone root whose layout_
    // attributes from the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvTalkItemLeftVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root itself; the parent,
    // when given, is used only to build fitting layout parameters.
    View root = inflater.inflate(R.layout.rv_talk_item_left_voice, parent, false);
    if (attachToParent) {
      // Attaches after inflation so the same root object goes both to the parent and to bind; a
      // null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvTalkItemLeftVoiceBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    // Breaking out of this labelled block skips the constructor and jumps to the error path with
    // id set to the failed lookup.
    missingId: {
      id = R.id.iv_position;
      ImageView ivPosition = ViewBindings.findChildViewById(rootView, id);
      if (ivPosition == null) {
        break missingId;
      }

      id = R.id.ll_body;
      // ll_body is looked up second, so a layout missing both iv_position and ll_body reports
      // iv_position.
      LinearLayout llBody = ViewBindings.findChildViewById(rootView, id);
      if (llBody == null) {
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

      // The cast requires the view passed to bind to be a LinearLayout; another root type throws
      // ClassCastException after every lookup has passed.
      return new RvTalkItemLeftVoiceBinding((LinearLayout) rootView, ivPosition, llBody,
          llContentParent, rlWraper, rpHead, tvBody, tvStatus, tvTime);
    }
    // id here always names the lookup that returned null, because each break happens right after
    // its own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
