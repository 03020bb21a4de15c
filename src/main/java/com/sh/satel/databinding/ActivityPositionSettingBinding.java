/*
 * Turns the activity_position_setting layout into typed references to its root LinearLayout and
 * twelve children, two of them Spinners and one an EditText. inflate builds the view tree from the
 * layout resource and delegates to bind. bind resolves every child by id and then calls the
 * private constructor, so a binding never exists with a child unset. The class keeps references
 * only; filling the spinners or reading the EditText is not done here.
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

public final class ActivityPositionSettingBinding implements ViewBinding {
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
  public final Spinner snPositionNum;

  @NonNull
  public final Spinner snPositionTime;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final TextView tvDefaultcard;

  @NonNull
  public final TextView tvPositionTimeTitle;

  @NonNull
  public final TextView tvPositionTitle;

  @NonNull
  public final TextView tvTip;

  /**
   * bind is the only caller, so every argument has already passed a null check.
   */
  private ActivityPositionSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull RelativeLayout ehRl, @NonNull TextView ehTitle, @NonNull EditText etCard,
      @NonNull ImageView ivGoback, @NonNull Spinner snPositionNum, @NonNull Spinner snPositionTime,
      @NonNull TextView tvCard, @NonNull TextView tvDefaultcard,
      @NonNull TextView tvPositionTimeTitle, @NonNull TextView tvPositionTitle,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ehRl = ehRl;
    this.ehTitle = ehTitle;
    this.etCard = etCard;
    this.ivGoback = ivGoback;
    this.snPositionNum = snPositionNum;
    this.snPositionTime = snPositionTime;
    this.tvCard = tvCard;
    this.tvDefaultcard = tvDefaultcard;
    this.tvPositionTimeTitle = tvPositionTimeTitle;
    this.tvPositionTitle = tvPositionTitle;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPositionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout parameters and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPositionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent to the inflater while passing false resolves the root's layout parameters
    // against parent without adding it.
    View root = inflater.inflate(R.layout.activity_position_setting, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPositionSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Leaving this block by break skips the constructor; id then holds the first id, in the order
    // listed below, whose lookup returned null.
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
      EditText etCard = ViewBindings.findChildViewById(rootView, id);
      if (etCard == null) {
        break missingId;
      }

      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      id = R.id.sn_position_num;
      // sn_position_num is checked before sn_position_time, so if both are absent the message
      // names sn_position_num.
      Spinner snPositionNum = ViewBindings.findChildViewById(rootView, id);
      if (snPositionNum == null) {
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

      id = R.id.tv_position_title;
      // Each lookup's result is cast to the declared type on assignment. An id that matches a view
      // of another class therefore throws ClassCastException instead of being reported as missing.
      TextView tvPositionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionTitle == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, even though all
      // twelve children were found.
      return new ActivityPositionSettingBinding((LinearLayout) rootView, btnOk, ehRl, ehTitle,
          etCard, ivGoback, snPositionNum, snPositionTime, tvCard, tvDefaultcard,
          tvPositionTimeTitle, tvPositionTitle, tvTip);
    }
    // getResourceName returns a package:type/entry name, so a missing tv_tip gives a message
    // ending in id/tv_tip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
