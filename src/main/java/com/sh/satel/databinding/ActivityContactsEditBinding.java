/*
 * Declares the typed view fields and a bindable ContactsEditViewModel slot for the
 * activity_contacts_edit data-binding layout. Inflation and binding go through ViewDataBinding and
 * DataBindingUtil rather than manual ID lookups, and the result is cast to this abstract type. A
 * concrete subclass supplies setModel. Overloads without a component argument fall back to
 * DataBindingUtil's default component.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sh.satel.R;
import com.sh.satel.activity.msg.contract.ContactsEditViewModel;

public abstract class ActivityContactsEditBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final CheckBox checkboxKefu;

  @NonNull
  public final TextView ehDelete;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final LinearLayout llAgree;

  @NonNull
  public final RelativeLayout navTitle;

  @NonNull
  public final TextView tvAgree1;

  @NonNull
  public final TextView tvKefu;

  @NonNull
  public final EditText tvMobile;

  @NonNull
  public final TextView tvMobileTag;

  @NonNull
  public final EditText tvName;

  @NonNull
  public final EditText tvSatelid;

  @NonNull
  public final EditText tvSatelid2;

  @Bindable
  protected ContactsEditViewModel mModel;

  /**
   * Protected, because instances come from the data-binding machinery. _bindingComponent, _root
   * and _localFieldCount are passed straight to ViewDataBinding, and each view argument is stored
   * unchanged.
   */
  protected ActivityContactsEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnLogin, CheckBox checkboxKefu, TextView ehDelete, TextView ehTitle,
      ImageView ivGoback, LinearLayout llAgree, RelativeLayout navTitle, TextView tvAgree1,
      TextView tvKefu, EditText tvMobile, TextView tvMobileTag, EditText tvName,
      EditText tvSatelid, EditText tvSatelid2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.checkboxKefu = checkboxKefu;
    this.ehDelete = ehDelete;
    this.ehTitle = ehTitle;
    this.ivGoback = ivGoback;
    this.llAgree = llAgree;
    this.navTitle = navTitle;
    this.tvAgree1 = tvAgree1;
    this.tvKefu = tvKefu;
    this.tvMobile = tvMobile;
    this.tvMobileTag = tvMobileTag;
    this.tvName = tvName;
    this.tvSatelid = tvSatelid;
    this.tvSatelid2 = tvSatelid2;
  }

  /**
   * Abstract, so the implementing subclass decides how the model reaches the views; the parameter
   * accepts null.
   */
  public abstract void setModel(@Nullable ContactsEditViewModel model);

  @Nullable
  public ContactsEditViewModel getModel() {
    return mModel;
  }

  /**
   * Delegates to the deprecated overload with DataBindingUtil's default component, and that
   * overload inflates activity_contacts_edit through inflateInternal.
   */
  @NonNull
  public static ActivityContactsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContactsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityContactsEditBinding>inflateInternal(inflater, R.layout.activity_contacts_edit, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attach, again using the default component.
   */
  @NonNull
  public static ActivityContactsEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContactsEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityContactsEditBinding>inflateInternal(inflater, R.layout.activity_contacts_edit, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout using the default component.
   */
  @NonNull
  public static ActivityContactsEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityContactsEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID lets ViewDataBinding choose the binding class registered for
    // activity_contacts_edit, and the cast assumes that class extends this one.
    return (ActivityContactsEditBinding)bind(component, view, R.layout.activity_contacts_edit);
  }
}
