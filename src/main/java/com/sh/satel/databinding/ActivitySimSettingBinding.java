/*
 * Gives screen code typed access to the six required child views of R.layout.activity_sim_setting
 * under a LinearLayout root. inflate builds the tree and calls bind. bind finds each id in a fixed
 * order and either constructs the binding or throws, naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

/**
 * 手机卡设置界面
 */
public final class ActivitySimSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as a TextView rather than a Button, so the view under btn_ok must be a TextView or a
     * subclass of it, or bind throws ClassCastException.
     */
    @NonNull
    public final TextView btnOk;

    @NonNull
    public final RelativeLayout ehRl;

    @NonNull
    public final TextView ehTitle;

    @NonNull
    public final EditText etSim;

    @NonNull
    public final ImageView ivGoback;

    @NonNull
    public final TextView tvNameTitle;

    /**
     * Only bind calls this, and only after all six lookups have succeeded, so no argument is null.
     */
    private ActivitySimSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
            @NonNull RelativeLayout ehRl, @NonNull TextView ehTitle, @NonNull EditText etSim,
            @NonNull ImageView ivGoback, @NonNull TextView tvNameTitle) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.ehRl = ehRl;
        this.ehTitle = ehTitle;
        this.etSim = etSim;
        this.ivGoback = ivGoback;
        this.tvNameTitle = tvNameTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySimSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so that the layout root, not parent, comes back for bind.
     * Passing attachToParent true with a null parent fails at parent.addView.
     */
    @NonNull
    public static ActivitySimSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_sim_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySimSettingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Lookup order is btn_ok, eh_rl, eh_title, et_sim, iv_goback, tv_name_title. The first
        // null ends the search and leaves its id for the error message.
        missingId: {
            id = R.id.btn_ok;
            TextView btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.eh_rl;
            RelativeLayout ehRl = ViewBindings.findChildViewById(rootView, id);
            if (ehRl == null) {
                break missingId;
            }

            id = R.id.eh_title;
            TextView ehTitle = ViewBindings.findChildViewById(rootView, id);
            if (ehTitle == null) {
                break missingId;
            }

            id = R.id.et_sim;
            EditText etSim = ViewBindings.findChildViewById(rootView, id);
            if (etSim == null) {
                break missingId;
            }

            id = R.id.iv_goback;
            ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
            if (ivGoback == null) {
                break missingId;
            }

            id = R.id.tv_name_title;
            TextView tvNameTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvNameTitle == null) {
                break missingId;
            }

            // The LinearLayout cast runs after the lookups, so a wrong root type shows up as
            // ClassCastException only when every child was found.
            return new ActivitySimSettingBinding((LinearLayout) rootView, btnOk, ehRl, ehTitle,
                    etSim, ivGoback, tvNameTitle);
        }
        // For example, if only et_sim is absent, the five earlier and later checks never matter:
        // the block stops at et_sim and the message ends with ":id/et_sim".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
