/*
 * Binds the nav_menu_badge layout, a FrameLayout root holding one TextView, to a typed field. Both
 * inflate methods end in bind, which requires a view with id notificationsBadge and throws a
 * NullPointerException naming it when absent.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class NavMenuBadgeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView notificationsBadge;

    private NavMenuBadgeBinding(@NonNull FrameLayout rootView, @NonNull TextView notificationsBadge) {
      this.rootView = rootView;
      this.notificationsBadge = notificationsBadge;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static NavMenuBadgeBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so bind receives the FrameLayout root rather than the parent;
     * attaching happens afterwards and needs a non-null parent.
     */
    @NonNull
    public static NavMenuBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      View root = inflater.inflate(R.layout.nav_menu_badge, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static NavMenuBadgeBinding bind(@NonNull View rootView) {
      int id;
      // Only one lookup, so a break here always leaves id at R.id.notificationsBadge; the
      // FrameLayout cast throws ClassCastException if the root has another type.
      missingId: {
        id = R.id.notificationsBadge;
        TextView notificationsBadge = ViewBindings.findChildViewById(rootView, id);
        if (notificationsBadge == null) {
          break missingId;
        }

        return new NavMenuBadgeBinding((FrameLayout) rootView, notificationsBadge);
      }
      // Reached only when the badge view is missing; the message uses the package-qualified
      // resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
