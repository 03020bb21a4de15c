/*
 * Binds the floating person layout, whose root is itself the LinearLayout exposed as ivContract,
 * so getRoot() and ivContract return the same object. bind looks up nothing; it only checks for
 * null and casts.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sh.satel.R;

public final class FloatItemPersonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ivContract;

  private FloatItemPersonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ivContract) {
    this.rootView = rootView;
    this.ivContract = ivContract;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatItemPersonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatItemPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.float_item_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatItemPersonBinding bind(@NonNull View rootView) {
    // Without this check, a null would pass through the cast unchanged and yield a binding with
    // null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A view that is not a LinearLayout throws ClassCastException here.
    LinearLayout ivContract = (LinearLayout) rootView;

    return new FloatItemPersonBinding((LinearLayout) rootView, ivContract);
  }
}
