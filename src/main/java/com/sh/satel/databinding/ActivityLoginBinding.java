/*
 * Declares the binding type for the activity_login layout, holding seventeen view fields plus a
 * bindable LoginViewModel. The subclass supplies the views through the constructor and implements
 * setModel, while getModel returns whatever is stored in mModel. Every inflate and bind overload
 * routes through ViewDataBinding with R.layout.activity_login. When no component is given,
 * DataBindingUtil's default component is used.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sh.satel.R;
import com.sh.satel.activity.login.LoginViewModel;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final CheckBox checkboxAggree;

  @NonNull
  public final FrameLayout flPassword;

  @NonNull
  public final ImageView ivPasswordEye;

  @NonNull
  public final LinearLayout llAccount;

  @NonNull
  public final LinearLayout llAgree;

  @NonNull
  public final LinearLayout llBigCheck;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final EditText tvAccount;

  @NonNull
  public final TextView tvAgree1;

  @NonNull
  public final TextView tvAgree2;

  @NonNull
  public final TextView tvAgree3;

  @NonNull
  public final TextView tvAgree4;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final EditText tvMobile;

  @NonNull
  public final EditText tvPassword;

  @NonNull
  public final TextView tvRegist;

  @Bindable
  protected LoginViewModel mModel;

  /**
   * The arguments must arrive in this exact order. Swapping two views of the same type would still
   * compile but would store the wrong widgets in these fields.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLogin, CheckBox checkboxAggree, FrameLayout flPassword, ImageView ivPasswordEye,
      LinearLayout llAccount, LinearLayout llAgree, LinearLayout llBigCheck, TextView loginTitle,
      EditText tvAccount, TextView tvAgree1, TextView tvAgree2, TextView tvAgree3, TextView tvAgree4,
      TextView tvForget, EditText tvMobile, EditText tvPassword, TextView tvRegist) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.checkboxAggree = checkboxAggree;
    this.flPassword = flPassword;
    this.ivPasswordEye = ivPasswordEye;
    this.llAccount = llAccount;
    this.llAgree = llAgree;
    this.llBigCheck = llBigCheck;
    this.loginTitle = loginTitle;
    this.tvAccount = tvAccount;
    this.tvAgree1 = tvAgree1;
    this.tvAgree2 = tvAgree2;
    this.tvAgree3 = tvAgree3;
    this.tvAgree4 = tvAgree4;
    this.tvForget = tvForget;
    this.tvMobile = tvMobile;
    this.tvPassword = tvPassword;
    this.tvRegist = tvRegist;
  }

  /**
   * getModel returns mModel directly, so an implementation must assign mModel for the getter to
   * see the new value.
   */
  public abstract void setModel(@Nullable LoginViewModel model);

  @Nullable
  public LoginViewModel getModel() {
    // Returns null before any model has been set.
    return mModel;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same as the four-argument form with the default component, so a component registered through
    // DataBindingUtil applies.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Returns a binding for the newly inflated activity_login tree; when attachToParent is true,
    // the root is added to parent.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, parent, attachToParent, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attach false, the root comes back detached.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  public static ActivityLoginBinding bind(@NonNull View view) {
    // For a view already inflated from activity_login; the default component is used.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID picks the binding class built for the view, and the ViewDataBinding result is
    // narrowed to this type.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
