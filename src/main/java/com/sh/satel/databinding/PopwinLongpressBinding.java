/*
 * Binds the popwin_longpress layout, a RelativeLayout root holding an ImageView and a GridLayout,
 * to typed final fields. Both inflate methods end in bind, which finds iv_triangle then ll_popwin
 * by id and throws a NullPointerException naming the first one absent.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class PopwinLongpressBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivTriangle;

    /**
     * Declared as GridLayout; findChildViewById takes its result type from this assignment, so the
     * view with id ll_popwin must be a GridLayout or bind throws ClassCastException.
     */
    @NonNull
    public final GridLayout llPopwin;

    private PopwinLongpressBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivTriangle,
        @NonNull GridLayout llPopwin) {
      this.rootView = rootView;
      this.ivTriangle = ivTriangle;
      this.llPopwin = llPopwin;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static PopwinLongpressBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so bind gets the RelativeLayout root; if attachToParent is true
     * the root is added afterwards and parent must be non-null.
     */
    @NonNull
    public static PopwinLongpressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      View root = inflater.inflate(R.layout.popwin_longpress, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static PopwinLongpressBinding bind(@NonNull View rootView) {
      int id;
      // A break leaves id at the lookup that failed, so if iv_triangle is found and ll_popwin is
      // not, the message names ll_popwin.
      missingId: {
        id = R.id.iv_triangle;
        ImageView ivTriangle = ViewBindings.findChildViewById(rootView, id);
        if (ivTriangle == null) {
          break missingId;
        }

        id = R.id.ll_popwin;
        GridLayout llPopwin = ViewBindings.findChildViewById(rootView, id);
        if (llPopwin == null) {
          break missingId;
        }

        return new PopwinLongpressBinding((RelativeLayout) rootView, ivTriangle, llPopwin);
      }
      // The message carries the package-qualified resource name of the missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
