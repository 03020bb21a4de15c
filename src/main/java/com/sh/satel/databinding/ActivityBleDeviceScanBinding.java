/*
 * Gives typed access to the scan-screen views of the activity_ble_device_scan layout: a scan
 * control, a title, a back image and a device list. inflate builds the layout and passes the root
 * to bind. bind resolves the four views by ID in a fixed order and returns a binding, or throws
 * NullPointerException naming the first ID it could not find.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class ActivityBleDeviceScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, not as a Button.
   */
  @NonNull
  public final TextView btnScan;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final RecyclerView rvDevice;

  private ActivityBleDeviceScanBinding(@NonNull LinearLayout rootView, @NonNull TextView btnScan,
      @NonNull TextView ehTitle, @NonNull ImageView ivGoback, @NonNull RecyclerView rvDevice) {
    this.rootView = rootView;
    this.btnScan = btnScan;
    this.ehTitle = ehTitle;
    this.ivGoback = ivGoback;
    this.rvDevice = rvDevice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBleDeviceScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBleDeviceScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the manual addView below does the attaching. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_ble_device_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBleDeviceScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order sets which ID is reported: btn_scan is checked first, so if it and rv_device
    // are both missing, only btn_scan is named.
    missingId: {
      id = R.id.btn_scan;
      TextView btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.eh_title;
      TextView ehTitle = ViewBindings.findChildViewById(rootView, id);
      if (ehTitle == null) {
        break missingId;
      }

      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      id = R.id.rv_device;
      RecyclerView rvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rvDevice == null) {
        break missingId;
      }

      // Runs only when all four views resolved; the root is cast to LinearLayout and throws
      // ClassCastException otherwise.
      return new ActivityBleDeviceScanBinding((LinearLayout) rootView, btnScan, ehTitle, ivGoback,
          rvDevice);
    }
    // The numeric ID is turned into its resource name so the message identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
