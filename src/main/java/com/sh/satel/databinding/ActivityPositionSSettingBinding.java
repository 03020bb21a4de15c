/*
 * Turns the activity_position_s_setting layout into typed references to its root LinearLayout and
 * ten children: an EditText, a Spinner, an ImageView, a RelativeLayout and six TextViews. inflate
 * builds the view tree and hands its root to bind. bind resolves every child by id before calling
 * the private constructor, so any instance has all ten references set. The binding stores
 * references only and neither reads nor changes the views.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class ActivityPositionSSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final RelativeLayout ehRl;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final EditText etCard;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final Spinner snPositionTime;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final TextView tvDefaultcard;

  @NonNull
  public final TextView tvPositionTimeTitle;

  @NonNull
  public final TextView tvTip;

  /**
   * Reachable only from bind, after each argument has passed its null check.
   */
  private ActivityPositionSSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull RelativeLayout ehRl, @NonNull TextView ehTitle, @NonNull EditText etCard,
      @NonNull ImageView ivGoback, @NonNull Spinner snPositionTime, @NonNull TextView tvCard,
      @NonNull TextView tvDefaultcard, @NonNull TextView tvPositionTimeTitle,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ehRl = ehRl;
    this.ehTitle = ehTitle;
    this.etCard = etCard;
    this.ivGoback = ivGoback;
    this.snPositionTime = snPositionTime;
    this.tvCard = tvCard;
    this.tvDefaultcard = tvDefaultcard;
    this.tvPositionTimeTitle = tvPositionTimeTitle;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPositionSSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPositionSSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so the inflater uses parent only for layout
    // parameters; the optional add follows.
    View root = inflater.inflate(R.layout.activity_position_s_setting, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPositionSSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Lookups run btn_ok, eh_rl, eh_title, et_card, iv_goback, sn_position_time, tv_card,
    // tv_defaultcard, tv_position_time_title, tv_tip. The first null breaks out with id still set
    // to that entry.
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.eh_rl;
      RelativeLayout ehRl = ViewBindings.findChildViewById(rootView, id);
      if (ehRl == null) {
        break missingId;
      }

      id = R.id.eh_title;
      TextView ehTitle = ViewBindings.findChildViewById(rootView, id);
      if (ehTitle == null) {
        break missingId;
      }

      id = R.id.et_card;
      // The generic result is cast to EditText on assignment, so a view with this id of a
      // different class throws ClassCastException rather than being reported missing.
      EditText etCard = ViewBindings.findChildViewById(rootView, id);
      if (etCard == null) {
        break missingId;
      }

      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      id = R.id.sn_position_time;
      Spinner snPositionTime = ViewBindings.findChildViewById(rootView, id);
      if (snPositionTime == null) {
        break missingId;
      }

      id = R.id.tv_card;
      TextView tvCard = ViewBindings.findChildViewById(rootView, id);
      if (tvCard == null) {
        break missingId;
      }

      id = R.id.tv_defaultcard;
      TextView tvDefaultcard = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultcard == null) {
        break missingId;
      }

      id = R.id.tv_position_time_title;
      TextView tvPositionTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ActivityPositionSSettingBinding((LinearLayout) rootView, btnOk, ehRl, ehTitle,
          etCard, ivGoback, snPositionTime, tvCard, tvDefaultcard, tvPositionTimeTitle, tvTip);
    }
    // If et_card and tv_tip are both missing, only et_card is named, in a message ending in
    // id/et_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
