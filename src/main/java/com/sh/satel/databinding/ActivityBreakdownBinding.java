/*
 * Gives typed access to eleven views of the activity_breakdown layout, a LinearLayout root holding
 * a header, customer-service rows and reset, update and version entries. inflate creates the view
 * tree and passes its root to bind. bind looks up the eleven children by ID in a fixed order and
 * builds the binding only when every one is present. Otherwise it throws NullPointerException with
 * the resource name of the first missing ID.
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

public final class ActivityBreakdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout ehRl;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final ImageView ivFrameUp;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final ImageView ivKefu;

  /**
   * Despite the iv prefix, this is a TextView, matching the type used in bind.
   */
  @NonNull
  public final TextView ivKefuPhone;

  /**
   * Image view bound from R.id.iv_restore.
   */
  @NonNull
  public final ImageView ivRestore;

  @NonNull
  public final TextView tvKefuTime;

  /**
   * Text view bound from R.id.tv_ota.
   */
  @NonNull
  public final TextView tvOta;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityBreakdownBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout ehRl, @NonNull TextView ehTitle, @NonNull ImageView ivFrameUp,
      @NonNull ImageView ivGoback, @NonNull ImageView ivKefu, @NonNull TextView ivKefuPhone,
      @NonNull ImageView ivRestore, @NonNull TextView tvKefuTime, @NonNull TextView tvOta,
      @NonNull TextView tvReset, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ehRl = ehRl;
    this.ehTitle = ehTitle;
    this.ivFrameUp = ivFrameUp;
    this.ivGoback = ivGoback;
    this.ivKefu = ivKefu;
    this.ivKefuPhone = ivKefuPhone;
    this.ivRestore = ivRestore;
    this.tvKefuTime = tvKefuTime;
    this.tvOta = tvOta;
    this.tvReset = tvReset;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBreakdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the result is a detached view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBreakdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then calls addView only when requested. Passing
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_breakdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBreakdownBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Eleven lookups, each ending the block at the first null. For example, if iv_kefu is missing,
    // iv_kefu_phone and every view after it are never searched, and id stays R.id.iv_kefu.
    missingId: {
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

      id = R.id.iv_frame_up;
      ImageView ivFrameUp = ViewBindings.findChildViewById(rootView, id);
      if (ivFrameUp == null) {
        break missingId;
      }

      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      id = R.id.iv_kefu;
      ImageView ivKefu = ViewBindings.findChildViewById(rootView, id);
      if (ivKefu == null) {
        break missingId;
      }

      // The lookup expects a TextView here, so the layout entry must be a text view.
      id = R.id.iv_kefu_phone;
      TextView ivKefuPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivKefuPhone == null) {
        break missingId;
      }

      id = R.id.iv_restore;
      ImageView ivRestore = ViewBindings.findChildViewById(rootView, id);
      if (ivRestore == null) {
        break missingId;
      }

      id = R.id.tv_kefu_time;
      TextView tvKefuTime = ViewBindings.findChildViewById(rootView, id);
      if (tvKefuTime == null) {
        break missingId;
      }

      id = R.id.tv_ota;
      TextView tvOta = ViewBindings.findChildViewById(rootView, id);
      if (tvOta == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new ActivityBreakdownBinding((LinearLayout) rootView, ehRl, ehTitle, ivFrameUp,
          ivGoback, ivKefu, ivKefuPhone, ivRestore, tvKefuTime, tvOta, tvReset, tvVersion);
    }
    // Converts the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
