/*
 * Holds typed references to the views of the fragment_mine layout so callers reach them through
 * fields instead of repeated id lookups. Both inflate methods end in bind, which finds the 25
 * child views by id in a fixed order, stops at the first absent one with an exception naming it,
 * and otherwise passes them with the root to the private constructor. The layout's root must be a
 * SmartRefreshLayout, and that one object is exposed both by getRoot and by the refreshLayout
 * field. Every field is final and set once in the constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sh.satel.R;

public final class FragmentMineBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and returned by getRoot, which narrows the
     * ViewBinding return type to SmartRefreshLayout so callers need no cast.
     */
    @NonNull
    private final SmartRefreshLayout rootView;

    @NonNull
    public final ImageView iconAbout;

    @NonNull
    public final ImageView iconClean;

    @NonNull
    public final ImageView iconCmd;

    @NonNull
    public final ImageView iconDebug;

    @NonNull
    public final ImageView iconDevice;

    @NonNull
    public final ImageView iconFeiyong;

    @NonNull
    public final ImageView iconMine;

    @NonNull
    public final ImageView iconSetting;

    @NonNull
    public final ImageView iconSos;

    @NonNull
    public final ImageView iconTrace;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivCacheArraw;

    @NonNull
    public final ImageView ivLogout;

    @NonNull
    public final LinearLayout llCmd;

    @NonNull
    public final LinearLayout llContainer;

    @NonNull
    public final LinearLayout llDebug;

    @NonNull
    public final LinearLayout llHeader;

    @NonNull
    public final LinearLayout llSetting;

    @NonNull
    public final LinearLayout llSetting2;

    @NonNull
    public final LinearLayout llSetting3;

    /**
     * Same object as rootView: bind does not search for it but casts the root, so the layout's top
     * element is itself the refresh layout.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView tvAvatar;

    @NonNull
    public final TextView tvCacheSize;

    @NonNull
    public final TextView tvConnectType;

    @NonNull
    public final TextView tvUserTitle;

    @NonNull
    public final TextView tvYue;

    /**
     * Private so that instances come only from bind, which has already checked that each view
     * exists; the constructor itself only stores the references and validates nothing.
     */
    private FragmentMineBinding(@NonNull SmartRefreshLayout rootView, @NonNull ImageView iconAbout,
        @NonNull ImageView iconClean, @NonNull ImageView iconCmd, @NonNull ImageView iconDebug,
        @NonNull ImageView iconDevice, @NonNull ImageView iconFeiyong, @NonNull ImageView iconMine,
        @NonNull ImageView iconSetting, @NonNull ImageView iconSos, @NonNull ImageView iconTrace,
        @NonNull ImageView ivAvatar, @NonNull ImageView ivCacheArraw, @NonNull ImageView ivLogout,
        @NonNull LinearLayout llCmd, @NonNull LinearLayout llContainer, @NonNull LinearLayout llDebug,
        @NonNull LinearLayout llHeader, @NonNull LinearLayout llSetting, @NonNull LinearLayout llSetting2,
        @NonNull LinearLayout llSetting3, @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView tvAvatar,
        @NonNull TextView tvCacheSize, @NonNull TextView tvConnectType, @NonNull TextView tvUserTitle,
        @NonNull TextView tvYue) {
      this.rootView = rootView;
      this.iconAbout = iconAbout;
      this.iconClean = iconClean;
      this.iconCmd = iconCmd;
      this.iconDebug = iconDebug;
      this.iconDevice = iconDevice;
      this.iconFeiyong = iconFeiyong;
      this.iconMine = iconMine;
      this.iconSetting = iconSetting;
      this.iconSos = iconSos;
      this.iconTrace = iconTrace;
      this.ivAvatar = ivAvatar;
      this.ivCacheArraw = ivCacheArraw;
      this.ivLogout = ivLogout;
      this.llCmd = llCmd;
      this.llContainer = llContainer;
      this.llDebug = llDebug;
      this.llHeader = llHeader;
      this.llSetting = llSetting;
      this.llSetting2 = llSetting2;
      this.llSetting3 = llSetting3;
      this.refreshLayout = refreshLayout;
      this.tvAvatar = tvAvatar;
      this.tvCacheSize = tvCacheSize;
      this.tvConnectType = tvConnectType;
      this.tvUserTitle = tvUserTitle;
      this.tvYue = tvYue;
    }

    @Override
    @NonNull
    public SmartRefreshLayout getRoot() {
      return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container; use the
     * three-argument form when the target parent is known.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToParent false because inflate would otherwise return the parent
     * rather than the layout's root, and bind needs the root; the parent is still used to build
     * the root's layout params. When attachToParent is true the root is added afterwards, so
     * parent must then be non-null or addView throws a NullPointerException.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_mine, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Builds the binding only if all 25 child lookups succeed; the root is cast rather than
     * searched, so a root of any type other than SmartRefreshLayout throws ClassCastException.
     */
    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {
      // The body of this method is generated in a way you would not otherwise write.
      int id;
      // The labeled block lets any failed lookup jump straight to the error path below with id
      // still holding the id that failed. Example: if only tv_yue is absent, the first 24 lookups
      // succeed, id is last set to R.id.tv_yue, and the break reaches the throw with that id.
      missingId: {
        // id is assigned before each lookup, not after, so that after a break it names the missing
        // view instead of the last one found.
        id = R.id.icon_about;
        ImageView iconAbout = ViewBindings.findChildViewById(rootView, id);
        if (iconAbout == null) {
          break missingId;
        }

        id = R.id.icon_clean;
        ImageView iconClean = ViewBindings.findChildViewById(rootView, id);
        if (iconClean == null) {
          break missingId;
        }

        id = R.id.icon_cmd;
        ImageView iconCmd = ViewBindings.findChildViewById(rootView, id);
        if (iconCmd == null) {
          break missingId;
        }

        id = R.id.icon_debug;
        ImageView iconDebug = ViewBindings.findChildViewById(rootView, id);
        if (iconDebug == null) {
          break missingId;
        }

        id = R.id.icon_device;
        ImageView iconDevice = ViewBindings.findChildViewById(rootView, id);
        if (iconDevice == null) {
          break missingId;
        }

        id = R.id.icon_feiyong;
        ImageView iconFeiyong = ViewBindings.findChildViewById(rootView, id);
        if (iconFeiyong == null) {
          break missingId;
        }

        id = R.id.icon_mine;
        ImageView iconMine = ViewBindings.findChildViewById(rootView, id);
        if (iconMine == null) {
          break missingId;
        }

        id = R.id.icon_setting;
        ImageView iconSetting = ViewBindings.findChildViewById(rootView, id);
        if (iconSetting == null) {
          break missingId;
        }

        id = R.id.icon_sos;
        ImageView iconSos = ViewBindings.findChildViewById(rootView, id);
        if (iconSos == null) {
          break missingId;
        }

        id = R.id.icon_trace;
        ImageView iconTrace = ViewBindings.findChildViewById(rootView, id);
        if (iconTrace == null) {
          break missingId;
        }

        id = R.id.iv_avatar;
        ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
        if (ivAvatar == null) {
          break missingId;
        }

        id = R.id.iv_cache_arraw;
        ImageView ivCacheArraw = ViewBindings.findChildViewById(rootView, id);
        if (ivCacheArraw == null) {
          break missingId;
        }

        id = R.id.iv_logout;
        ImageView ivLogout = ViewBindings.findChildViewById(rootView, id);
        if (ivLogout == null) {
          break missingId;
        }

        id = R.id.ll_cmd;
        LinearLayout llCmd = ViewBindings.findChildViewById(rootView, id);
        if (llCmd == null) {
          break missingId;
        }

        id = R.id.ll_container;
        LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
        if (llContainer == null) {
          break missingId;
        }

        id = R.id.ll_debug;
        LinearLayout llDebug = ViewBindings.findChildViewById(rootView, id);
        if (llDebug == null) {
          break missingId;
        }

        id = R.id.ll_header;
        LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
        if (llHeader == null) {
          break missingId;
        }

        id = R.id.ll_setting;
        LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
        if (llSetting == null) {
          break missingId;
        }

        id = R.id.ll_setting2;
        LinearLayout llSetting2 = ViewBindings.findChildViewById(rootView, id);
        if (llSetting2 == null) {
          break missingId;
        }

        id = R.id.ll_setting3;
        LinearLayout llSetting3 = ViewBindings.findChildViewById(rootView, id);
        if (llSetting3 == null) {
          break missingId;
        }

        // No lookup and no null check here: the root is the refresh layout, so this cast cannot
        // produce null.
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

        id = R.id.tv_avatar;
        TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
        if (tvAvatar == null) {
          break missingId;
        }

        id = R.id.tv_cache_size;
        TextView tvCacheSize = ViewBindings.findChildViewById(rootView, id);
        if (tvCacheSize == null) {
          break missingId;
        }

        id = R.id.tv_connectType;
        TextView tvConnectType = ViewBindings.findChildViewById(rootView, id);
        if (tvConnectType == null) {
          break missingId;
        }

        id = R.id.tv_user_title;
        TextView tvUserTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvUserTitle == null) {
          break missingId;
        }

        id = R.id.tv_yue;
        TextView tvYue = ViewBindings.findChildViewById(rootView, id);
        if (tvYue == null) {
          break missingId;
        }

        // The root is cast a second time for the constructor, so rootView and refreshLayout end up
        // referring to the same view.
        return new FragmentMineBinding((SmartRefreshLayout) rootView, iconAbout, iconClean, iconCmd, iconDebug,
            iconDevice, iconFeiyong, iconMine, iconSetting, iconSos, iconTrace, ivAvatar, ivCacheArraw, ivLogout,
            llCmd, llContainer, llDebug, llHeader, llSetting, llSetting2, llSetting3, refreshLayout, tvAvatar,
            tvCacheSize, tvConnectType, tvUserTitle, tvYue);
      }
      // Reached only through a break; getResourceName turns the numeric id into its
      // package-qualified name, such as com.sh.satel:id/tv_yue, so the message points at the
      // layout entry to look for.
      String missingId = rootView.getResources().getResourceName(id);
      // Unchecked, so callers need no catch, and a layout lacking a required view fails here at
      // binding time rather than when a field is first used.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
