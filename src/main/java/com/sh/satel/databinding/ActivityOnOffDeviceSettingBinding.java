/*
 * Turns the activity_on_off_device_setting layout into typed view references. Both inflate
 * overloads build the tree from that layout and pass its root to bind. bind finds five required
 * children by id and hands them, with the root, to the private constructor. bind also works on a
 * tree inflated elsewhere.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityOnOffDeviceSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final RelativeLayout ehRl;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final Spinner snKaiguanjiCloseTime;

  /**
   * Private, so only bind creates instances, and every field is non-null once one exists.
   */
  private ActivityOnOffDeviceSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull RelativeLayout ehRl, @NonNull TextView ehTitle, @NonNull ImageView ivGoback,
      @NonNull Spinner snKaiguanjiCloseTime) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ehRl = ehRl;
    this.ehTitle = ehTitle;
    this.ivGoback = ivGoback;
    this.snKaiguanjiCloseTime = snKaiguanjiCloseTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnOffDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnOffDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root parent's layout parameters without
    // adding it; the add below happens only on request.
    View root = inflater.inflate(R.layout.activity_on_off_device_setting, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnOffDeviceSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // id is set before each search, so after a break it holds the failed id. With eh_rl and
    // iv_goback both absent, only eh_rl is reported.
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

      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      id = R.id.sn_kaiguanji_close_time;
      Spinner snKaiguanjiCloseTime = ViewBindings.findChildViewById(rootView, id);
      if (snKaiguanjiCloseTime == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, otherwise ClassCastException is thrown here.
      return new ActivityOnOffDeviceSettingBinding((LinearLayout) rootView, btnOk, ehRl, ehTitle,
          ivGoback, snKaiguanjiCloseTime);
    }
    // getResourceName yields a package:type/entry string, such as one ending in id/eh_rl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
