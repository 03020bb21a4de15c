/*
 * Binds a password-change dialog layout with two EditText fields under a LinearLayout root. bind
 * looks up tv_newpwd first and tv_oldpwd second, so when both are absent the exception names
 * tv_newpwd. The binding keeps direct references to the two fields, which callers read through the
 * public fields after inflate or bind returns.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class DialogxPasswordInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText tvNewpwd;

  @NonNull
  public final EditText tvOldpwd;

  private DialogxPasswordInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText tvNewpwd, @NonNull EditText tvOldpwd) {
    this.rootView = rootView;
    this.tvNewpwd = tvNewpwd;
    this.tvOldpwd = tvOldpwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogxPasswordInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogxPasswordInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. attachToParent true with a null parent fails at
    // the addView call below.
    View root = inflater.inflate(R.layout.dialogx_password_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogxPasswordInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // On a failed lookup, break leaves the block with id still set to that view's id, which the
    // code after the block turns into a name for the message.
    missingId: {
      id = R.id.tv_newpwd;
      EditText tvNewpwd = ViewBindings.findChildViewById(rootView, id);
      if (tvNewpwd == null) {
        break missingId;
      }

      id = R.id.tv_oldpwd;
      EditText tvOldpwd = ViewBindings.findChildViewById(rootView, id);
      if (tvOldpwd == null) {
        break missingId;
      }

      return new DialogxPasswordInputBinding((LinearLayout) rootView, tvNewpwd, tvOldpwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
