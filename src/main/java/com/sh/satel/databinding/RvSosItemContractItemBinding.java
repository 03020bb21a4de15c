/*
 * Binds the rv_sos_item_contract_item layout to five typed child views under a RelativeLayout
 * root. inflate creates the view tree and hands its root to bind, which searches for iv_arrs,
 * iv_arrx, iv_cha, ll_container and tv_satelid in that order and stops at the first one missing.
 * Each field is set once by the private constructor, so a binding always points into the one tree
 * it was built from.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

/**
 * A view Binding object generated from rv_sos_item_contract_item.xml
 */
public final class RvSosItemContractItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrs;

  @NonNull
  public final ImageView ivArrx;

  @NonNull
  public final ImageView ivCha;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvSatelid;

  private RvSosItemContractItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivArrs,
      @NonNull ImageView ivArrx, @NonNull ImageView ivCha, @NonNull LinearLayout llContainer,
      @NonNull TextView tvSatelid) {
    this.rootView = rootView;
    this.ivArrs = ivArrs;
    this.ivArrx = ivArrx;
    this.ivCha = ivCha;
    this.llContainer = llContainer;
    this.tvSatelid = tvSatelid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvSosItemContractItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attach, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvSosItemContractItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_sos_item_contract_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvSosItemContractItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to the shared error path below, with id
    // naming the view that was not found.
    missingId: {
      id = R.id.iv_arrs;
      ImageView ivArrs = ViewBindings.findChildViewById(rootView, id);
      if (ivArrs == null) {
        break missingId;
      }

      id = R.id.iv_arrx;
      ImageView ivArrx = ViewBindings.findChildViewById(rootView, id);
      if (ivArrx == null) {
        break missingId;
      }

      id = R.id.iv_cha;
      ImageView ivCha = ViewBindings.findChildViewById(rootView, id);
      if (ivCha == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_satelid;
      TextView tvSatelid = ViewBindings.findChildViewById(rootView, id);
      if (tvSatelid == null) {
        break missingId;
      }

      return new RvSosItemContractItemBinding((RelativeLayout) rootView, ivArrs, ivArrx, ivCha,
          llContainer, tvSatelid);
    }
    // Example: if iv_cha is missing, iv_arrs and iv_arrx are found, id is set to R.id.iv_cha, and
    // the message is the prefix followed by that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
