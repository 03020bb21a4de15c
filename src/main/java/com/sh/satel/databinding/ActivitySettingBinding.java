/*
 * Gives screen code typed access to the views of R.layout.activity_setting without id lookups of
 * its own. Either inflate overload builds the view tree and hands it to bind. bind can also be
 * called directly on a tree inflated elsewhere. It looks up each required child id in a fixed
 * order and passes the 24 views it finds to the private constructor. All view fields are final and
 * set once, so one instance mirrors exactly one inflated tree. If any required id is absent, bind
 * throws instead of returning a partly filled binding.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;
import com.sh.satel.wheel.expand.ExpandHeader;

/**
 * 系统设置界面
 */
public final class ActivitySettingBinding implements ViewBinding {
    /**
     * Outermost view of the layout. bind casts the given root to LinearLayout, so a tree whose top
     * view is of another type fails with ClassCastException before this field is ever set.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found under R.id.eh_device. Like every public view field here, it is non-null whenever
     * construction succeeds, because bind throws on any missing id rather than passing null.
     */
    @NonNull
    public final ExpandHeader ehDevice;

    @NonNull
    public final ExpandHeader ehOfflineMap;

    @NonNull
    public final ExpandHeader ehPositionUpload;

    /**
     * Unlike the four other eh_ fields, which are ExpandHeader, this one is a TextView, matching
     * the type bind assigns it to.
     */
    @NonNull
    public final TextView ehTitle;

    @NonNull
    public final ExpandHeader ehTrace;

    @NonNull
    public final ImageView ivGoback;

    @NonNull
    public final Spinner snPositionTime;

    /**
     * First of eight Switch fields. Each lookup is assigned to an android.widget.Switch local, so
     * bind fails with ClassCastException if the layout puts a widget that is not a Switch under
     * one of these ids.
     */
    @NonNull
    public final Switch switchMsgCallback;

    @NonNull
    public final Switch switchMsgLocationShare;

    @NonNull
    public final Switch switchMsgNotice;

    @NonNull
    public final Switch switchMsgTimeShare;

    @NonNull
    public final Switch switchMsgTxtSplit;

    @NonNull
    public final Switch switchPositionUpload;

    @NonNull
    public final Switch switchSendStatus;

    @NonNull
    public final Switch switchTraceRecord;

    /**
     * The nine tv_ fields are looked up last because bind checks ids in alphabetical order of
     * their names, the same order in which the fields are declared.
     */
    @NonNull
    public final TextView tvMsgCallback;

    @NonNull
    public final TextView tvMsgLocationShare;

    @NonNull
    public final TextView tvMsgNotice;

    @NonNull
    public final TextView tvMsgTimeShare;

    @NonNull
    public final TextView tvMsgTxtSplit;

    @NonNull
    public final TextView tvPositionTitle;

    @NonNull
    public final TextView tvPositionUpload;

    @NonNull
    public final TextView tvSendStatus;

    @NonNull
    public final TextView tvTraceRecord;

    /**
     * Private so that instances come only from bind, which has already found all 24 child views.
     * Arguments follow the field order one for one.
     */
    private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ExpandHeader ehDevice,
            @NonNull ExpandHeader ehOfflineMap, @NonNull ExpandHeader ehPositionUpload,
            @NonNull TextView ehTitle, @NonNull ExpandHeader ehTrace, @NonNull ImageView ivGoback,
            @NonNull Spinner snPositionTime, @NonNull Switch switchMsgCallback,
            @NonNull Switch switchMsgLocationShare, @NonNull Switch switchMsgNotice,
            @NonNull Switch switchMsgTimeShare, @NonNull Switch switchMsgTxtSplit,
            @NonNull Switch switchPositionUpload, @NonNull Switch switchSendStatus,
            @NonNull Switch switchTraceRecord, @NonNull TextView tvMsgCallback,
            @NonNull TextView tvMsgLocationShare, @NonNull TextView tvMsgNotice,
            @NonNull TextView tvMsgTimeShare, @NonNull TextView tvMsgTxtSplit,
            @NonNull TextView tvPositionTitle, @NonNull TextView tvPositionUpload,
            @NonNull TextView tvSendStatus, @NonNull TextView tvTraceRecord) {
        // Stores references to the live inflated views, so any change made through these fields
        // acts directly on the tree returned by getRoot.
        this.rootView = rootView;
        this.ehDevice = ehDevice;
        this.ehOfflineMap = ehOfflineMap;
        this.ehPositionUpload = ehPositionUpload;
        this.ehTitle = ehTitle;
        this.ehTrace = ehTrace;
        this.ivGoback = ivGoback;
        this.snPositionTime = snPositionTime;
        this.switchMsgCallback = switchMsgCallback;
        this.switchMsgLocationShare = switchMsgLocationShare;
        this.switchMsgNotice = switchMsgNotice;
        this.switchMsgTimeShare = switchMsgTimeShare;
        this.switchMsgTxtSplit = switchMsgTxtSplit;
        this.switchPositionUpload = switchPositionUpload;
        this.switchSendStatus = switchSendStatus;
        this.switchTraceRecord = switchTraceRecord;
        this.tvMsgCallback = tvMsgCallback;
        this.tvMsgLocationShare = tvMsgLocationShare;
        this.tvMsgNotice = tvMsgNotice;
        this.tvMsgTimeShare = tvMsgTimeShare;
        this.tvMsgTxtSplit = tvMsgTxtSplit;
        this.tvPositionTitle = tvPositionTitle;
        this.tvPositionUpload = tvPositionUpload;
        this.tvSendStatus = tvSendStatus;
        this.tvTraceRecord = tvTraceRecord;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to LinearLayout. It returns the same
     * root view that bind received, not a new one.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach, so the root's layout attributes are not resolved
     * against any container and the caller must place getRoot() itself.
     */
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When given, parent is used to build the root's layout params. attachToParent true requires a
     * non-null parent, because the view is then added with parent.addView.
     */
    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false for attachToRoot, so the inflater returns the layout root itself
        // rather than parent, which is the view bind needs. Attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a missing id still throws while the inflated view is
        // already a child of parent.
        return bind(root);
    }

    /**
     * Fills a binding from an existing tree whose root must be a LinearLayout containing every
     * required id. Each typed assignment casts the found view, so a view of the wrong class throws
     * ClassCastException.
     */
    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Each step stores its id before the lookup. When a break leaves the block, id therefore
        // still holds the view that was not found, and no later id is tried.
        missingId: {
            // Checks run in alphabetical order of id name. For example, if both eh_trace and
            // tv_send_status are absent, only eh_trace is reported, because its check comes first.
            id = R.id.eh_device;
            ExpandHeader ehDevice = ViewBindings.findChildViewById(rootView, id);
            if (ehDevice == null) {
                break missingId;
            }

            id = R.id.eh_offline_map;
            ExpandHeader ehOfflineMap = ViewBindings.findChildViewById(rootView, id);
            if (ehOfflineMap == null) {
                break missingId;
            }

            id = R.id.eh_position_upload;
            ExpandHeader ehPositionUpload = ViewBindings.findChildViewById(rootView, id);
            if (ehPositionUpload == null) {
                break missingId;
            }

            id = R.id.eh_title;
            TextView ehTitle = ViewBindings.findChildViewById(rootView, id);
            if (ehTitle == null) {
                break missingId;
            }

            id = R.id.eh_trace;
            ExpandHeader ehTrace = ViewBindings.findChildViewById(rootView, id);
            if (ehTrace == null) {
                break missingId;
            }

            id = R.id.iv_goback;
            ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
            if (ivGoback == null) {
                break missingId;
            }

            id = R.id.sn_position_time;
            Spinner snPositionTime = ViewBindings.findChildViewById(rootView, id);
            if (snPositionTime == null) {
                break missingId;
            }

            id = R.id.switch_msg_callback;
            Switch switchMsgCallback = ViewBindings.findChildViewById(rootView, id);
            if (switchMsgCallback == null) {
                break missingId;
            }

            id = R.id.switch_msg_location_share;
            Switch switchMsgLocationShare = ViewBindings.findChildViewById(rootView, id);
            if (switchMsgLocationShare == null) {
                break missingId;
            }

            id = R.id.switch_msg_notice;
            Switch switchMsgNotice = ViewBindings.findChildViewById(rootView, id);
            if (switchMsgNotice == null) {
                break missingId;
            }

            id = R.id.switch_msg_time_share;
            Switch switchMsgTimeShare = ViewBindings.findChildViewById(rootView, id);
            if (switchMsgTimeShare == null) {
                break missingId;
            }

            id = R.id.switch_msg_txt_split;
            Switch switchMsgTxtSplit = ViewBindings.findChildViewById(rootView, id);
            if (switchMsgTxtSplit == null) {
                break missingId;
            }

            id = R.id.switch_position_upload;
            Switch switchPositionUpload = ViewBindings.findChildViewById(rootView, id);
            if (switchPositionUpload == null) {
                break missingId;
            }

            id = R.id.switch_send_status;
            Switch switchSendStatus = ViewBindings.findChildViewById(rootView, id);
            if (switchSendStatus == null) {
                break missingId;
            }

            id = R.id.switch_trace_record;
            Switch switchTraceRecord = ViewBindings.findChildViewById(rootView, id);
            if (switchTraceRecord == null) {
                break missingId;
            }

            id = R.id.tv_msg_callback;
            TextView tvMsgCallback = ViewBindings.findChildViewById(rootView, id);
            if (tvMsgCallback == null) {
                break missingId;
            }

            id = R.id.tv_msg_location_share;
            TextView tvMsgLocationShare = ViewBindings.findChildViewById(rootView, id);
            if (tvMsgLocationShare == null) {
                break missingId;
            }

            id = R.id.tv_msg_notice;
            TextView tvMsgNotice = ViewBindings.findChildViewById(rootView, id);
            if (tvMsgNotice == null) {
                break missingId;
            }

            id = R.id.tv_msg_time_share;
            TextView tvMsgTimeShare = ViewBindings.findChildViewById(rootView, id);
            if (tvMsgTimeShare == null) {
                break missingId;
            }

            id = R.id.tv_msg_txt_split;
            TextView tvMsgTxtSplit = ViewBindings.findChildViewById(rootView, id);
            if (tvMsgTxtSplit == null) {
                break missingId;
            }

            id = R.id.tv_position_title;
            TextView tvPositionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPositionTitle == null) {
                break missingId;
            }

            id = R.id.tv_position_upload;
            TextView tvPositionUpload = ViewBindings.findChildViewById(rootView, id);
            if (tvPositionUpload == null) {
                break missingId;
            }

            id = R.id.tv_send_status;
            TextView tvSendStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvSendStatus == null) {
                break missingId;
            }

            id = R.id.tv_trace_record;
            TextView tvTraceRecord = ViewBindings.findChildViewById(rootView, id);
            if (tvTraceRecord == null) {
                break missingId;
            }

            // Reached only when all 24 lookups returned non-null. The LinearLayout cast is the
            // last check, so a wrong root type shows up as ClassCastException only after every
            // child was found.
            return new ActivitySettingBinding((LinearLayout) rootView, ehDevice, ehOfflineMap,
                    ehPositionUpload, ehTitle, ehTrace, ivGoback, snPositionTime,
                    switchMsgCallback, switchMsgLocationShare, switchMsgNotice, switchMsgTimeShare,
                    switchMsgTxtSplit, switchPositionUpload, switchSendStatus, switchTraceRecord,
                    tvMsgCallback, tvMsgLocationShare, tvMsgNotice, tvMsgTimeShare, tvMsgTxtSplit,
                    tvPositionTitle, tvPositionUpload, tvSendStatus, tvTraceRecord);
        }
        // Turns the numeric id into its full resource name in the package:id/entry form that
        // getResourceName returns. For example, a missing eh_offline_map yields a name ending in
        // ":id/eh_offline_map".
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that resource name, so the failure points at
        // the one id that stopped the lookups.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
