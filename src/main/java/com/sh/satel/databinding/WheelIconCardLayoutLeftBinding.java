/*
 * Binds the wheel_icon_card_layout_left layout, whose root is a FrameLayout, to its add/sub image,
 * icon image and title text. Either inflate path ends in bind, which resolves the three children
 * by ID in that order and throws an exception naming the first one that is absent.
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

public final class WheelIconCardLayoutLeftBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivAddSub;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView title;

  private WheelIconCardLayoutLeftBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivAddSub, @NonNull ImageView ivIcon, @NonNull TextView title) {
    this.rootView = rootView;
    this.ivAddSub = ivAddSub;
    this.ivIcon = ivIcon;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelIconCardLayoutLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelIconCardLayoutLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters resolve; adding it by hand keeps the inflated
    // root, not the parent, as the value handed to bind.
    View root = inflater.inflate(R.layout.wheel_icon_card_layout_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelIconCardLayoutLeftBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it still holds the ID that failed,
    // and getResourceName turns it into a readable name for the message.
    missingId: {
      id = R.id.iv_add_sub;
      ImageView ivAddSub = ViewBindings.findChildViewById(rootView, id);
      if (ivAddSub == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new WheelIconCardLayoutLeftBinding((FrameLayout) rootView, ivAddSub, ivIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
