/*
 * Binds the activity_tms_setting layout to final fields. Its root is a LinearLayout holding eight
 * required children, among them the etFrequency EditText, the snOpenMode Spinner and the btnOk
 * TextView. inflate creates the view tree from the layout resource and forwards its root to bind.
 * bind finds each child by id under that root and, only when all are present, builds the instance
 * through the private constructor. Nothing in the object changes after construction.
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

public final class ActivityTmsSettingBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; bind casts the supplied root to LinearLayout before it is
   * stored here.
   */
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

  private ActivityTmsSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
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
  public static ActivityTmsSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with a null parent and no attachment, leaving the returned root
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTmsSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; a non-null parent only supplies the layout
    // params, and attaching is done below by addView.
    View root = inflater.inflate(R.layout.activity_tms_setting, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTmsSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The first missing id in this order decides the message: btn_ok is checked first, so if
    // btn_ok and et_frequency were both absent only btn_ok would be reported.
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

      // All eight children were found by this point; the cast fails with ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityTmsSettingBinding((LinearLayout) rootView, btnOk, ehRl, ehTitle,
          etFrequency, ivGoback, snOpenMode, tvDateTitle, tvTimeTitle);
    }
    // Converts the numeric id of the failed lookup into its resource name and throws it as a
    // NullPointerException, so no partly filled binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
