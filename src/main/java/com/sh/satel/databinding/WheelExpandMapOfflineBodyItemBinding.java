/*
 * Binds the wheel_expand_map_offline_body_item layout, a RelativeLayout root with two required
 * TextViews. Both inflate paths end in bind, which checks the children in order and either returns
 * a binding holding all of them or throws for the first one it cannot find.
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

public final class WheelExpandMapOfflineBodyItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout ehRl;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final TextView enTvProgress;

  private WheelExpandMapOfflineBodyItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout ehRl, @NonNull TextView ehTitle, @NonNull TextView enTvProgress) {
    this.rootView = rootView;
    this.ehRl = ehRl;
    this.ehTitle = ehTitle;
    this.enTvProgress = enTvProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelExpandMapOfflineBodyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelExpandMapOfflineBodyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wheel_expand_map_offline_body_item, parent, false);
    // parent is annotated nullable but must be non-null whenever attachToParent is true, or this
    // call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelExpandMapOfflineBodyItemBinding bind(@NonNull View rootView) {
    // ehRl is the root itself, cast before any lookup, so getRoot and ehRl refer to one view.
    RelativeLayout ehRl = (RelativeLayout) rootView;

    int id;
    // The order here decides the message: if both eh_title and en_tv_progress are absent, the
    // break happens at eh_title and only that ID is reported.
    missingId: {
      id = R.id.eh_title;
      TextView ehTitle = ViewBindings.findChildViewById(rootView, id);
      if (ehTitle == null) {
        break missingId;
      }

      id = R.id.en_tv_progress;
      TextView enTvProgress = ViewBindings.findChildViewById(rootView, id);
      if (enTvProgress == null) {
        break missingId;
      }

      return new WheelExpandMapOfflineBodyItemBinding((RelativeLayout) rootView, ehRl, ehTitle,
          enTvProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
