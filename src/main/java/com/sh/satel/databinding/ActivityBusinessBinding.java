/*
 * Gives typed access to four views of the activity_business layout: two text views, a back image
 * and a RecyclerView. inflate creates the layout and passes the root to bind. bind looks each view
 * up by ID and returns a binding, or throws NullPointerException naming the first ID with no
 * matching view. The root is expected to be a LinearLayout.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class ActivityBusinessBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ehHasbuy;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final ImageView ivGoback;

  /**
   * RecyclerView bound from R.id.rv_his_meal; it is the last view bind checks.
   */
  @NonNull
  public final RecyclerView rvHisMeal;

  private ActivityBusinessBinding(@NonNull LinearLayout rootView, @NonNull TextView ehHasbuy,
      @NonNull TextView ehTitle, @NonNull ImageView ivGoback, @NonNull RecyclerView rvHisMeal) {
    this.rootView = rootView;
    this.ehHasbuy = ehHasbuy;
    this.ehTitle = ehTitle;
    this.ivGoback = ivGoback;
    this.rvHisMeal = rvHisMeal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBusinessBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated view unattached, since no parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBusinessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below rather than by the inflater. attachToParent true requires a
    // non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_business, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBusinessBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks run in the order eh_hasbuy, eh_title, iv_goback, rv_his_meal and stop at the first
    // null. If both eh_title and rv_his_meal are missing, only eh_title is reported.
    missingId: {
      id = R.id.eh_hasbuy;
      TextView ehHasbuy = ViewBindings.findChildViewById(rootView, id);
      if (ehHasbuy == null) {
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

      id = R.id.rv_his_meal;
      RecyclerView rvHisMeal = ViewBindings.findChildViewById(rootView, id);
      if (rvHisMeal == null) {
        break missingId;
      }

      // Only reached when all four views exist; a root that is not a LinearLayout makes the cast
      // throw.
      return new ActivityBusinessBinding((LinearLayout) rootView, ehHasbuy, ehTitle, ivGoback,
          rvHisMeal);
    }
    // Resolves the failing ID to its resource name so the exception message identifies it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
