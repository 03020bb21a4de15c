/*
 * Binds the wheel_icon_layout_horizontal layout; its children and IDs match those bound for
 * wheel_icon_layout, but it inflates a separate layout resource. bind looks up icon, sub_title and
 * title in that order. It either returns a binding with all three or throws, naming the first one
 * absent.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;
import com.sh.satel.wheel.IconImage;

public final class WheelIconLayoutHorizontalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IconImage icon;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private WheelIconLayoutHorizontalBinding(@NonNull RelativeLayout rootView,
      @NonNull IconImage icon, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelIconLayoutHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelIconLayoutHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation; the view is added to
    // it below only if attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.wheel_icon_layout_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelIconLayoutHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      // The assignment casts the found view to IconImage, so a differently typed view with this ID
      // fails with ClassCastException.
      IconImage icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails with ClassCastException here, after all three
      // lookups have passed.
      return new WheelIconLayoutHorizontalBinding((RelativeLayout) rootView, icon, subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
