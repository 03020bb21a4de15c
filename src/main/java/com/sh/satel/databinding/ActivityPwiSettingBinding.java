/*
 * Turns the activity_pwi_setting layout into typed references to its root LinearLayout and eight
 * children, including an EditText and a Spinner. inflate builds the tree and passes its root to
 * bind. bind finds each child by id and builds the binding only once all eight are found; bind
 * also accepts a tree inflated elsewhere.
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

public final class ActivityPwiSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final RelativeLayout ehRl;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final EditText etFrequency;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final Spinner snOpenMode;

  @NonNull
  public final TextView tvDateTitle;

  @NonNull
  public final TextView tvTimeTitle;

  /**
   * Private, so instances come only from bind, and all nine fields are non-null.
   */
  private ActivityPwiSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull RelativeLayout ehRl, @NonNull TextView ehTitle, @NonNull EditText etFrequency,
      @NonNull ImageView ivGoback, @NonNull Spinner snOpenMode, @NonNull TextView tvDateTitle,
      @NonNull TextView tvTimeTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ehRl = ehRl;
    this.ehTitle = ehTitle;
    this.etFrequency = etFrequency;
    this.ivGoback = ivGoback;
    this.snOpenMode = snOpenMode;
    this.tvDateTitle = tvDateTitle;
    this.tvTimeTitle = tvTimeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPwiSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPwiSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; the check below decides whether the root is
    // added to it.
    View root = inflater.inflate(R.layout.activity_pwi_setting, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPwiSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // Order is btn_ok, eh_rl, eh_title, et_frequency, iv_goback, sn_open_mode, tv_date_title,
    // tv_time_title. The first null exits with id set to that entry, so any later gaps go
    // unreported.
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

      id = R.id.et_frequency;
      EditText etFrequency = ViewBindings.findChildViewById(rootView, id);
      if (etFrequency == null) {
        break missingId;
      }

      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      id = R.id.sn_open_mode;
      // A view with this id that is not a Spinner fails the implicit cast with ClassCastException
      // rather than being reported missing.
      Spinner snOpenMode = ViewBindings.findChildViewById(rootView, id);
      if (snOpenMode == null) {
        break missingId;
      }

      id = R.id.tv_date_title;
      TextView tvDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTitle == null) {
        break missingId;
      }

      id = R.id.tv_time_title;
      TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; otherwise ClassCastException.
      return new ActivityPwiSettingBinding((LinearLayout) rootView, btnOk, ehRl, ehTitle,
          etFrequency, ivGoback, snOpenMode, tvDateTitle, tvTimeTitle);
    }
    // With tv_date_title missing, the message ends in id/tv_date_title, since getResourceName
    // returns package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
