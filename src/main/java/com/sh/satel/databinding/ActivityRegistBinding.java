/*
 * Declares the typed view fields and the bindable RegistViewModel variable for the activity_regist
 * layout, and leaves setModel and the binding logic to a concrete subclass. Every static inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or bind with the activity_regist
 * layout id, and those calls fill the fields through the concrete class. Overloads without a
 * component argument pass DataBindingUtil's default component.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sh.satel.R;
import com.sh.satel.activity.login.RegistViewModel;

/**
 * Abstract with a protected constructor, so callers get instances only through the static
 * factories.
 */
public abstract class ActivityRegistBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final CheckBox checkboxAggree;

  @NonNull
  public final EditText etSms;

  @NonNull
  public final ImageView ivConfirmEye;

  @NonNull
  public final ImageView ivPasswordEye;

  @NonNull
  public final LinearLayout llAgree;

  @NonNull
  public final LinearLayout llBigCheck;

  @NonNull
  public final LinearLayout llMobile;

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
  public final EditText tvConfirm;

  @NonNull
  public final TextView tvGetsms;

  @NonNull
  public final TextView tvGotoforget;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final EditText tvMobile;

  @NonNull
  public final EditText tvPassword;

  /**
   * Read by getModel and assigned by the subclass in setModel, which also schedules a rebind. It
   * is null until a model is set.
   */
  @Bindable
  protected RegistViewModel mModel;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, which sizes its tracking of observable
   * fields by it. The concrete subclass passes 0.
   */
  protected ActivityRegistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLogin, CheckBox checkboxAggree, EditText etSms, ImageView ivConfirmEye,
      ImageView ivPasswordEye, LinearLayout llAgree, LinearLayout llBigCheck,
      LinearLayout llMobile, TextView loginTitle, EditText tvAccount, TextView tvAgree1,
      TextView tvAgree2, TextView tvAgree3, TextView tvAgree4, EditText tvConfirm, TextView tvGetsms,
      TextView tvGotoforget, TextView tvLogin, EditText tvMobile, EditText tvPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.checkboxAggree = checkboxAggree;
    this.etSms = etSms;
    this.ivConfirmEye = ivConfirmEye;
    this.ivPasswordEye = ivPasswordEye;
    this.llAgree = llAgree;
    this.llBigCheck = llBigCheck;
    this.llMobile = llMobile;
    this.loginTitle = loginTitle;
    this.tvAccount = tvAccount;
    this.tvAgree1 = tvAgree1;
    this.tvAgree2 = tvAgree2;
    this.tvAgree3 = tvAgree3;
    this.tvAgree4 = tvAgree4;
    this.tvConfirm = tvConfirm;
    this.tvGetsms = tvGetsms;
    this.tvGotoforget = tvGotoforget;
    this.tvLogin = tvLogin;
    this.tvMobile = tvMobile;
    this.tvPassword = tvPassword;
  }

  /**
   * A null model is allowed; the subclass then clears the bound texts on the next binding pass.
   */
  public abstract void setModel(@Nullable RegistViewModel model);

  @Nullable
  public RegistViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_regist and returns its binding cast to this type. root supplies layout
    // parameters and, when attachToRoot is true, is also the container the view is added to.
    return ViewDataBinding.<ActivityRegistBinding>inflateInternal(inflater, R.layout.activity_regist, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No container, so the inflated view is left unattached and gets no layout parameters from a
    // parent.
    return ViewDataBinding.<ActivityRegistBinding>inflateInternal(inflater, R.layout.activity_regist, null, false, component);
  }

  @NonNull
  public static ActivityRegistBinding bind(@NonNull View view) {
    // Attaches a binding to a view already inflated from activity_regist, such as one set as an
    // activity's content view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegistBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_regist, since this layout id selects the binding class. The
    // result is cast to this type.
    return (ActivityRegistBinding)bind(component, view, R.layout.activity_regist);
  }
}
