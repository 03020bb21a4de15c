/*
 * Gives typed access to the activity_notice_setting layout: a LinearLayout root plus one TextView,
 * one ImageView and one Switch. Both inflate overloads end in bind. bind looks up each child by id
 * and is the only caller of the private constructor, so a returned instance always holds all three
 * views, and a missing one ends in an exception instead.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

/**
 * Binds R.layout.activity_notice_setting: the notice switch and the confirm button.
 */
public final class ActivityNoticeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final Switch switchNotice;

  private ActivityNoticeSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull ImageView ivGoback, @NonNull Switch switchNotice) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ivGoback = ivGoback;
    this.switchNotice = switchNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and comes back
   * detached; the caller places it, e.g. through getRoot.
   */
  @NonNull
  public static ActivityNoticeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind always gets the layout root; attaching is a separate step.
    View root = inflater.inflate(R.layout.activity_notice_setting, parent, false);
    // With attachToParent true the parent must be non-null, or this line throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run btn_ok, iv_goback, switch_notice in that order, so only the first absent id is
   * reported: with iv_goback and switch_notice both absent, id ends as R.id.iv_goback.
   */
  @NonNull
  public static ActivityNoticeSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      id = R.id.switch_notice;
      Switch switchNotice = ViewBindings.findChildViewById(rootView, id);
      if (switchNotice == null) {
        break missingId;
      }

      // The cast means bind only accepts a LinearLayout root.
      return new ActivityNoticeSettingBinding((LinearLayout) rootView, btnOk, ivGoback,
          switchNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
