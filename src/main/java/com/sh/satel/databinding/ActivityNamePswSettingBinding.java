/*
 * Turns the device name and password layout into typed view references: inflate creates the view
 * tree, and bind resolves seven children by id, returning a binding that holds them or throwing a
 * NullPointerException that names the first id not found. With the constructor private, bind is
 * the only way to obtain an instance, so each public field is set once and cannot be null.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

/**
 * Binds R.layout.activity_name_psw_setting: the device name and password fields with their
 * show/hide eyes.
 */
public final class ActivityNamePswSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPsw;

  /**
   * Held alongside etPsw; any comparison of the two is left to the code using the binding.
   */
  @NonNull
  public final EditText etRePsw;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final ImageView ivPasswordEye;

  @NonNull
  public final ImageView ivRepasswordEye;

  /**
   * Arguments follow the order of the lookups in bind; all seven views must be present.
   */
  private ActivityNamePswSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull EditText etName, @NonNull EditText etPsw, @NonNull EditText etRePsw,
      @NonNull ImageView ivGoback, @NonNull ImageView ivPasswordEye,
      @NonNull ImageView ivRepasswordEye) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.etName = etName;
    this.etPsw = etPsw;
    this.etRePsw = etRePsw;
    this.ivGoback = ivGoback;
    this.ivPasswordEye = ivPasswordEye;
    this.ivRepasswordEye = ivRepasswordEye;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent; the root comes back unattached.
   */
  @NonNull
  public static ActivityNamePswSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNamePswSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind always gets the layout root; attaching is a separate step.
    View root = inflater.inflate(R.layout.activity_name_psw_setting, parent, false);
    // When true, parent must be non-null because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNamePswSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup sets id before searching, so a break leaves id on the view that failed; for
      // example, if et_name and et_psw are present but et_re_psw is not, the exception names
      // et_re_psw.
      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.et_psw;
      EditText etPsw = ViewBindings.findChildViewById(rootView, id);
      if (etPsw == null) {
        break missingId;
      }

      id = R.id.et_re_psw;
      EditText etRePsw = ViewBindings.findChildViewById(rootView, id);
      if (etRePsw == null) {
        break missingId;
      }

      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      id = R.id.iv_password_eye;
      ImageView ivPasswordEye = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordEye == null) {
        break missingId;
      }

      // Last of the seven lookups; once it succeeds, the block returns and the throw below is
      // skipped.
      id = R.id.iv_repassword_eye;
      ImageView ivRepasswordEye = ViewBindings.findChildViewById(rootView, id);
      if (ivRepasswordEye == null) {
        break missingId;
      }

      // The cast means bind only accepts a LinearLayout root.
      return new ActivityNamePswSettingBinding((LinearLayout) rootView, btnOk, etName, etPsw,
          etRePsw, ivGoback, ivPasswordEye, ivRepasswordEye);
    }
    // Builds the message from the resource name of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
