/*
 * Gives typed access to three views of the activity_bill layout, whose root is a LinearLayout.
 * inflate builds the layout and hands its root to bind. bind finds each view by ID and returns a
 * binding, or throws naming the first ID that had no matching view.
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

public final class ActivityBillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final RecyclerView rvHisBill;

  private ActivityBillBinding(@NonNull LinearLayout rootView, @NonNull TextView ehTitle,
      @NonNull ImageView ivGoback, @NonNull RecyclerView rvHisBill) {
    this.rootView = rootView;
    this.ehTitle = ehTitle;
    this.ivGoback = ivGoback;
    this.rvHisBill = rvHisBill;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching happens below, and only when
    // attachToParent is true. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break leaves this block, skips the constructor and falls through to the throw, with id
    // still set to the failing ID.
    missingId: {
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

      id = R.id.rv_his_bill;
      RecyclerView rvHisBill = ViewBindings.findChildViewById(rootView, id);
      if (rvHisBill == null) {
        break missingId;
      }

      // All three views were found; the root must be a LinearLayout or the cast throws.
      return new ActivityBillBinding((LinearLayout) rootView, ehTitle, ivGoback, rvHisBill);
    }
    // If rv_his_bill is the first view missing, its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
