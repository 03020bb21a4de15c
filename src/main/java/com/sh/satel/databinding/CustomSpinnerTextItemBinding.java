/*
 * Wraps the spinner's text item layout in the same way: the root is a plain TextView, and bind
 * exposes that one view both as getRoot() and as textviewCustom. Inflating always passes through
 * bind, so a layout whose root is not a TextView fails there.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sh.satel.R;

public final class CustomSpinnerTextItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView textviewCustom;

  private CustomSpinnerTextItemBinding(@NonNull TextView rootView,
      @NonNull TextView textviewCustom) {
    this.rootView = rootView;
    this.textviewCustom = textviewCustom;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSpinnerTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSpinnerTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_spinner_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSpinnerTextItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens here. The cast throws ClassCastException if the given view is not a
    // TextView, before any binding is built.
    TextView textviewCustom = (TextView) rootView;

    return new CustomSpinnerTextItemBinding((TextView) rootView, textviewCustom);
  }
}
