/*
 * Holds direct references to the twelve id'd views under the rv_talk_item_left_sos layout, plus
 * its LinearLayout root, so callers can fill an item without repeated lookups. Both inflate
 * overloads produce the root and pass it to bind. bind resolves every required id beneath that
 * root and then either builds the instance or throws, naming the first id it could not find. All
 * fields are final, so a binding stays tied to the one view tree it was bound to.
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

public final class RvTalkItemLeftSosBinding implements ViewBinding {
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
  public final TextView tvSosDesc;

  @NonNull
  public final TextView tvSosPersion;

  @NonNull
  public final TextView tvSosPersionTitle;

  @NonNull
  public final TextView tvSosPosition;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind, which has already rejected any null child before
   * calling here.
   */
  private RvTalkItemLeftSosBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPosition,
      @NonNull LinearLayout llBody, @NonNull LinearLayout llContentParent,
      @NonNull RelativeLayout rlWraper, @NonNull RoundPersonImage rpHead, @NonNull TextView tvBody,
      @NonNull TextView tvSosDesc, @NonNull TextView tvSosPersion,
      @NonNull TextView tvSosPersionTitle, @NonNull TextView tvSosPosition,
      @NonNull TextView tvStatus, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivPosition = ivPosition;
    this.llBody = llBody;
    this.llContentParent = llContentParent;
    this.rlWraper = rlWraper;
    this.rpHead = rpHead;
    this.tvBody = tvBody;
    this.tvSosDesc = tvSosDesc;
    this.tvSosPersion = tvSosPersion;
    this.tvSosPersionTitle = tvSosPersionTitle;
    this.tvSosPosition = tvSosPosition;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvTalkItemLeftSosBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's own layout_ attributes have no parent to resolve
    // against, so LayoutInflater does not apply them to the returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvTalkItemLeftSosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root rather than the parent. A
    // non-null parent still supplies matching layout parameters, and attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.rv_talk_item_left_sos, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent is dereferenced here, so a caller
      // asking to attach must pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvTalkItemLeftSosBinding bind(@NonNull View rootView) {
    // On the first missing child view, breaks out with its id for the error message.
    int id;
    // Lookups run in the order written, so when several ids are absent the earliest is reported.
    // For example, with both tv_sos_desc and tv_time missing, the block exits at tv_sos_desc and
    // the message names it.
    missingId: {
      id = R.id.iv_position;
      // findChildViewById searches the views beneath rootView rather than rootView itself, and
      // yields null when nothing matches.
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

      id = R.id.tv_sos_desc;
      TextView tvSosDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSosDesc == null) {
        break missingId;
      }

      id = R.id.tv_sos_persion;
      TextView tvSosPersion = ViewBindings.findChildViewById(rootView, id);
      if (tvSosPersion == null) {
        break missingId;
      }

      id = R.id.tv_sos_persion_title;
      TextView tvSosPersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSosPersionTitle == null) {
        break missingId;
      }

      id = R.id.tv_sos_position;
      TextView tvSosPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvSosPosition == null) {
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

      // The cast assumes the layout's root is a LinearLayout; binding a view of another type
      // throws ClassCastException here even after every child was found.
      return new RvTalkItemLeftSosBinding((LinearLayout) rootView, ivPosition, llBody,
          llContentParent, rlWraper, rpHead, tvBody, tvSosDesc, tvSosPersion, tvSosPersionTitle,
          tvSosPosition, tvStatus, tvTime);
    }
    // Reached only through a break, so id still holds the lookup that failed; getResourceName
    // turns it into the package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails loudly on a layout lacking a required id instead of returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
