/*
 * Declares typed fields for six views of the activity_report_card layout, has no bound variables,
 * and leaves the binding logic to a concrete subclass. The static inflate and bind overloads end
 * in ViewDataBinding.inflateInternal or bind with this layout id. They use DataBindingUtil's
 * default component when none is passed.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sh.satel.R;

public abstract class ActivityReportCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final LinearLayout llEditArea;

  @NonNull
  public final RelativeLayout navTitle;

  @NonNull
  public final RecyclerView rvSubArea;

  @NonNull
  public final EditText tvName;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the view arguments are stored as given.
   */
  protected ActivityReportCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ehTitle, ImageView ivGoback, LinearLayout llEditArea, RelativeLayout navTitle,
      RecyclerView rvSubArea, EditText tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ehTitle = ehTitle;
    this.ivGoback = ivGoback;
    this.llEditArea = llEditArea;
    this.navTitle = navTitle;
    this.rvSubArea = rvSubArea;
    this.tvName = tvName;
  }

  @NonNull
  public static ActivityReportCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_report_card and returns its binding cast to this type. root supplies
    // layout parameters and, when attachToRoot is true, receives the view.
    return ViewDataBinding.<ActivityReportCardBinding>inflateInternal(inflater, R.layout.activity_report_card, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReportCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No container, so the view is returned unattached.
    return ViewDataBinding.<ActivityReportCardBinding>inflateInternal(inflater, R.layout.activity_report_card, null, false, component);
  }

  @NonNull
  public static ActivityReportCardBinding bind(@NonNull View view) {
    // For a view already inflated from activity_report_card.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_report_card. The result is cast to this type.
    return (ActivityReportCardBinding)bind(component, view, R.layout.activity_report_card);
  }
}
