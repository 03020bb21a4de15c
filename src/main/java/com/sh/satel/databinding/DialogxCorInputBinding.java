/*
 * Binds the dialog layout that holds a name field, a password field and an eye icon, all found as
 * children of a LinearLayout root. inflate builds the view tree and hands it to bind. bind looks
 * up the three ids in a fixed order and either returns a binding holding all of them or throws,
 * naming the first id it could not find.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class DialogxCorInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPasswordEye;

  @NonNull
  public final EditText tvName;

  @NonNull
  public final EditText tvPwd;

  private DialogxCorInputBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPasswordEye, @NonNull EditText tvName, @NonNull EditText tvPwd) {
    this.rootView = rootView;
    this.ivPasswordEye = ivPasswordEye;
    this.tvName = tvName;
    this.tvPwd = tvPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogxCorInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogxCorInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialogx_cor_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogxCorInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out of this labelled block and skips the constructor call. Because id
    // is assigned before each lookup, it still holds the failing id when control reaches the error
    // path below.
    missingId: {
      id = R.id.iv_password_eye;
      ImageView ivPasswordEye = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordEye == null) {
        break missingId;
      }

      id = R.id.tv_name;
      EditText tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_pwd;
      EditText tvPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd == null) {
        break missingId;
      }

      return new DialogxCorInputBinding((LinearLayout) rootView, ivPasswordEye, tvName, tvPwd);
    }
    // Example: if iv_password_eye is found but tv_name is not, id equals R.id.tv_name here, and
    // getResourceName yields its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
