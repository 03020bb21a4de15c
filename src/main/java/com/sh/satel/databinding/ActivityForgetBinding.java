/*
 * Declares the data-binding side of the activity_forget layout: twelve child views as public
 * fields plus a bindable ForgetViewModel held in mModel. A subclass supplies the concrete
 * behaviour by implementing setModel and mapping the views. Every inflate and bind overload
 * funnels into ViewDataBinding with the activity_forget layout id. Each uses DataBindingUtil's
 * default binding component unless a component is given.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sh.satel.R;
import com.sh.satel.activity.login.ForgetViewModel;

public abstract class ActivityForgetBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final EditText etSms;

  @NonNull
  public final ImageView ivConfirmEye;

  @NonNull
  public final ImageView ivPasswordEye;

  @NonNull
  public final LinearLayout llMobile;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final EditText tvConfirm;

  @NonNull
  public final TextView tvGetsms;

  @NonNull
  public final TextView tvGotoregist;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final EditText tvMobile;

  @NonNull
  public final EditText tvPassword;

  /**
   * Read by getModel and by the subclass, both when it pushes text into views and when it writes
   * edits back; null until setModel assigns it.
   */
  @Bindable
  protected ForgetViewModel mModel;

  /**
   * The view arguments are stored unchanged in parameter order; the component, root and
   * _localFieldCount are forwarded to ViewDataBinding as they are.
   */
  protected ActivityForgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLogin, EditText etSms, ImageView ivConfirmEye, ImageView ivPasswordEye,
      LinearLayout llMobile, TextView loginTitle, EditText tvConfirm, TextView tvGetsms,
      TextView tvGotoregist, TextView tvLogin, EditText tvMobile, EditText tvPassword) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.etSms = etSms;
    this.ivConfirmEye = ivConfirmEye;
    this.ivPasswordEye = ivPasswordEye;
    this.llMobile = llMobile;
    this.loginTitle = loginTitle;
    this.tvConfirm = tvConfirm;
    this.tvGetsms = tvGetsms;
    this.tvGotoregist = tvGotoregist;
    this.tvLogin = tvLogin;
    this.tvMobile = tvMobile;
    this.tvPassword = tvPassword;
  }

  /**
   * The subclass stores the model, marks it dirty and schedules a rebind so the text fields pick
   * up its values.
   */
  public abstract void setModel(@Nullable ForgetViewModel model);

  @Nullable
  public ForgetViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates both inflation and creation of the binding object to ViewDataBinding for the
    // activity_forget layout.
    return ViewDataBinding.<ActivityForgetBinding>inflateInternal(inflater, R.layout.activity_forget, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityForgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityForgetBinding>inflateInternal(inflater, R.layout.activity_forget, null, false, component);
  }

  public static ActivityForgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityForgetBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view. The cast relies on the view coming from activity_forget,
    // whose id is passed so the matching binding is chosen.
    return (ActivityForgetBinding)bind(component, view, R.layout.activity_forget);
  }
}
