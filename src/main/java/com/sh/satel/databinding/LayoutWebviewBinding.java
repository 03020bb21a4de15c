/*
 * Binds the layout_webview layout, a LinearLayout root holding one WebView, to a typed field. Both
 * inflate methods end in bind, which throws a NullPointerException naming wv if the layout has no
 * view with that id.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class LayoutWebviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WebView wv;

    private LayoutWebviewBinding(@NonNull LinearLayout rootView, @NonNull WebView wv) {
      this.rootView = rootView;
      this.wv = wv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static LayoutWebviewBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so bind receives the layout root; when attachToParent is true the
     * root is added afterwards, which requires a non-null parent.
     */
    @NonNull
    public static LayoutWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      View root = inflater.inflate(R.layout.layout_webview, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static LayoutWebviewBinding bind(@NonNull View rootView) {
      int id;
      // With a single lookup, id is always R.id.wv whenever the throw below is reached.
      missingId: {
        id = R.id.wv;
        WebView wv = ViewBindings.findChildViewById(rootView, id);
        if (wv == null) {
          break missingId;
        }

        return new LayoutWebviewBinding((LinearLayout) rootView, wv);
      }
      // getResourceName turns the id into its package-qualified name for the error message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
