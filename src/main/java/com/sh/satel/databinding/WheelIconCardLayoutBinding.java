/*
 * Binds the wheel_icon_card_layout layout, whose root is a FrameLayout holding three ImageViews
 * and three TextViews. The inflate overloads inflate the layout and pass the root to bind. bind
 * resolves all six children by ID and returns a binding only if each is found; otherwise it
 * throws, naming the first absent one.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class WheelIconCardLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAddSub;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView subtitles;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  private WheelIconCardLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAddSub,
      @NonNull ImageView ivBg, @NonNull ImageView ivIcon, @NonNull TextView subtitles,
      @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.ivAddSub = ivAddSub;
    this.ivBg = ivBg;
    this.ivIcon = ivIcon;
    this.subtitles = subtitles;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelIconCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelIconCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wheel_icon_card_layout, parent, false);
    // Attachment is done by hand after inflating with attachToRoot false; with attachToParent true
    // and a null parent this throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelIconCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, iv_add_sub through value; with two missing, say iv_bg and title,
    // the break fires at iv_bg, the second lookup, and only that ID reaches the message.
    missingId: {
      id = R.id.iv_add_sub;
      ImageView ivAddSub = ViewBindings.findChildViewById(rootView, id);
      if (ivAddSub == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.subtitles;
      TextView subtitles = ViewBindings.findChildViewById(rootView, id);
      if (subtitles == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all six children are found, so a wrong root type
      // surfaces as ClassCastException rather than as the missing-view message.
      return new WheelIconCardLayoutBinding((FrameLayout) rootView, ivAddSub, ivBg, ivIcon,
          subtitles, title, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
