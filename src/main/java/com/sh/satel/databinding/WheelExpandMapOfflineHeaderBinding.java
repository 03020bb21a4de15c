/*
 * Binds the wheel_expand_map_offline_header layout, a RelativeLayout root holding an ImageView and
 * two TextViews. inflate builds the view tree, and bind resolves the children by ID in order. It
 * returns a binding only when all three are present, and otherwise throws with the name of the
 * first missing ID.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class WheelExpandMapOfflineHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ehIvArraw;

  @NonNull
  public final RelativeLayout ehRl;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final TextView enTvProgress;

  private WheelExpandMapOfflineHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ehIvArraw, @NonNull RelativeLayout ehRl, @NonNull TextView ehTitle,
      @NonNull TextView enTvProgress) {
    this.rootView = rootView;
    this.ehIvArraw = ehIvArraw;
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
  public static WheelExpandMapOfflineHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelExpandMapOfflineHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wheel_expand_map_offline_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelExpandMapOfflineHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.eh_iv_arraw;
      ImageView ehIvArraw = ViewBindings.findChildViewById(rootView, id);
      if (ehIvArraw == null) {
        break missingId;
      }

      // Unlike the body-item binding, the root is cast to RelativeLayout only after eh_iv_arraw is
      // found, so a missing eh_iv_arraw is reported before a wrong root type would surface as
      // ClassCastException; ehRl and getRoot return the same view.
      RelativeLayout ehRl = (RelativeLayout) rootView;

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

      return new WheelExpandMapOfflineHeaderBinding((RelativeLayout) rootView, ehIvArraw, ehRl,
          ehTitle, enTvProgress);
    }
    // Reached only through a break, when id still holds the ID whose lookup returned null;
    // getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
