/*
 * Binds the floating circle layout: a FrameLayout root with one ImageView, iv_sos. bind finds that
 * child and returns a binding holding the root and the image. If the id is absent, the resource
 * name of iv_sos goes into a NullPointerException instead.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class FloatItemCircleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivSos;

  private FloatItemCircleBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivSos) {
    this.rootView = rootView;
    this.ivSos = ivSos;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatItemCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatItemCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false but a real parent gives the root layout params suited to that
    // parent. The explicit addView then attaches it, so a null parent with attachToParent true
    // fails there.
    View root = inflater.inflate(R.layout.float_item_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatItemCircleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_sos;
      ImageView ivSos = ViewBindings.findChildViewById(rootView, id);
      if (ivSos == null) {
        break missingId;
      }

      // The root cast here is to FrameLayout, matching the return type of getRoot. A root of
      // another type throws ClassCastException.
      return new FloatItemCircleBinding((FrameLayout) rootView, ivSos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
