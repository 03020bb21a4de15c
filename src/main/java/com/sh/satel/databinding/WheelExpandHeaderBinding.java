/*
 * Binds the wheel_expand_header layout, whose root is a RelativeLayout holding one required
 * TextView. inflate creates the root and passes it to bind, which checks for that single child and
 * builds the binding.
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

public final class WheelExpandHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout ehRl;

  @NonNull
  public final TextView ehTitle;

  private WheelExpandHeaderBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout ehRl,
      @NonNull TextView ehTitle) {
    this.rootView = rootView;
    this.ehRl = ehRl;
    this.ehTitle = ehTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelExpandHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelExpandHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wheel_expand_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelExpandHeaderBinding bind(@NonNull View rootView) {
    // The root doubles as ehRl, so ehRl and getRoot return the same object; the cast runs before
    // the lookup, so a root that is not a RelativeLayout fails with ClassCastException even when
    // eh_title exists.
    RelativeLayout ehRl = (RelativeLayout) rootView;

    int id = R.id.eh_title;
    TextView ehTitle = ViewBindings.findChildViewById(rootView, id);
    // With only one required child there is no labeled block; a missing eh_title throws right here
    // with its resource name.
    if (ehTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new WheelExpandHeaderBinding((RelativeLayout) rootView, ehRl, ehTitle);
  }
}
