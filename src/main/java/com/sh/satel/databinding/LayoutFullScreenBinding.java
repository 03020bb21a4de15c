/*
 * Binds the layout_full_screen layout, a LinearLayout root holding three TextViews, to typed final
 * fields. Both inflate methods end in bind, which finds tv_content, tv_copy and tv_ok by id in
 * that order and throws a NullPointerException naming the first one absent. The root must be a
 * LinearLayout or the cast in bind fails.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class LayoutFullScreenBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvCopy;

    @NonNull
    public final TextView tvOk;

    private LayoutFullScreenBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent,
        @NonNull TextView tvCopy, @NonNull TextView tvOk) {
      this.rootView = rootView;
      this.tvContent = tvContent;
      this.tvCopy = tvCopy;
      this.tvOk = tvOk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static LayoutFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent false so bind gets the layout's root; attaching happens
     * afterwards and then needs a non-null parent.
     */
    @NonNull
    public static LayoutFullScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      View root = inflater.inflate(R.layout.layout_full_screen, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static LayoutFullScreenBinding bind(@NonNull View rootView) {
      // The body of this method is generated in a way you would not otherwise write.
      int id;
      // Each lookup sets id first, so a break carries the failed id out of the block; if tv_copy
      // is missing, tv_content is found and the message names tv_copy.
      missingId: {
        id = R.id.tv_content;
        TextView tvContent = ViewBindings.findChildViewById(rootView, id);
        if (tvContent == null) {
          break missingId;
        }

        id = R.id.tv_copy;
        TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
        if (tvCopy == null) {
          break missingId;
        }

        id = R.id.tv_ok;
        TextView tvOk = ViewBindings.findChildViewById(rootView, id);
        if (tvOk == null) {
          break missingId;
        }

        return new LayoutFullScreenBinding((LinearLayout) rootView, tvContent, tvCopy, tvOk);
      }
      // The message carries the package-qualified resource name of the first missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
