/*
 * Binds the device-settings layout to typed fields, so callers reach its expandable headers,
 * switches, spinners, radio buttons and labels without repeated lookups. Both inflate overloads
 * inflate the layout and pass the new root to bind, and callers may also pass a root they inflated
 * themselves straight to bind. bind looks up every required view by id and throws on the first one
 * it cannot find. Otherwise it builds the object through the private constructor, so every field
 * of a returned instance refers to a view that was found. The object keeps no state beyond these
 * references into one view tree.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;
import com.sh.satel.wheel.expand.ExpandHeader;

/**
 * Final, with a private constructor, so bind is the only place in this class that creates an
 * instance and the inflate methods must go through it. It meets the ViewBinding contract by
 * returning the layout's outermost LinearLayout from getRoot.
 */
public final class ActivityDeviceSettingBinding implements ViewBinding {


    /**
     * The same object bind received as its root, cast to LinearLayout, so it must really be a
     * LinearLayout or construction fails.
     */
    private final LinearLayout rootView;

    /**
     * Each public field is final and set once from the view bind found for its id. None is null in
     * a returned instance, because bind throws before the constructor runs when any lookup fails.
     */
    public final ExpandHeader ehCompr;

    public final ExpandHeader ehDevice;

    public final ExpandHeader ehOfflineMap;

    public final ExpandHeader ehPosition;

    public final ExpandHeader ehPositionS;

    public final ExpandHeader ehScPosition;

    public final ExpandHeader ehSosInterval;

    /**
     * Typed as TextView, unlike the other eh-prefixed fields, which are ExpandHeader. If the
     * layout puts a view of another class under eh_title, bind fails with ClassCastException at
     * that lookup rather than reporting a missing view.
     */
    public final TextView ehTitle;

    public final ExpandHeader ehYhmmm;

    public final ImageView ivGoback;

    public final LinearLayout llBeisanSetting;

    public final LinearLayout llShouchiSetting;

    public final RadioButton rbAlgSelf;

    public final RadioButton rbAlgThird;

    public final RadioGroup rgAlg;

    public final RelativeLayout rlVoiceCompressLevel;

    public final ExpandHeader sc;

    public final Spinner snExpandeUnitDistance;

    public final Spinner snExpandeUnitTemp;

    public final Switch switchMsgCallback;

    public final Switch switchMsgLocationShare;

    public final Switch switchMsgNotice;

    public final Switch switchMsgTimeShare;

    public final Switch switchMsgTxtSplit;

    public final Switch switchSendStatus;

    public final Switch switchVoiceCompressLevel;

    public final TextView tvBeisanSetting;

    public final TextView tvMsgCallback;

    public final TextView tvMsgLocationShare;

    public final TextView tvMsgNotice;

    public final TextView tvMsgTimeShare;

    public final TextView tvMsgTxtSplit;

    public final TextView tvSendStatus;

    public final TextView tvShouchiSetting;

    public final TextView tvVoiceCompressLevel;

    /**
     * Stores the 36 references in the order given. Many parameters share a type (9 ExpandHeader, 7
     * Switch, 10 TextView counting ehTitle). A reordering in bind's argument list would still
     * compile and quietly put the wrong view into a field, so the call in bind must match this
     * order.
     */
    private ActivityDeviceSettingBinding(LinearLayout rootView, ExpandHeader ehCompr,
                                         ExpandHeader ehDevice, ExpandHeader ehOfflineMap, ExpandHeader ehPosition,
                                         ExpandHeader ehPositionS, ExpandHeader ehScPosition, ExpandHeader ehSosInterval,
                                         TextView ehTitle, ExpandHeader ehYhmmm, ImageView ivGoback,
                                         LinearLayout llBeisanSetting, LinearLayout llShouchiSetting, RadioButton rbAlgSelf,
                                         RadioButton rbAlgThird, RadioGroup rgAlg, RelativeLayout rlVoiceCompressLevel,
                                         ExpandHeader sc, Spinner snExpandeUnitDistance, Spinner snExpandeUnitTemp,
                                         Switch switchMsgCallback, Switch switchMsgLocationShare, Switch switchMsgNotice,
                                         Switch switchMsgTimeShare, Switch switchMsgTxtSplit, Switch switchSendStatus,
                                         Switch switchVoiceCompressLevel, TextView tvBeisanSetting, TextView tvMsgCallback,
                                         TextView tvMsgLocationShare, TextView tvMsgNotice, TextView tvMsgTimeShare,
                                         TextView tvMsgTxtSplit, TextView tvSendStatus, TextView tvShouchiSetting,
                                         TextView tvVoiceCompressLevel) {
        this.rootView = rootView;
        this.ehCompr = ehCompr;
        this.ehDevice = ehDevice;
        this.ehOfflineMap = ehOfflineMap;
        this.ehPosition = ehPosition;
        this.ehPositionS = ehPositionS;
        this.ehScPosition = ehScPosition;
        this.ehSosInterval = ehSosInterval;
        this.ehTitle = ehTitle;
        this.ehYhmmm = ehYhmmm;
        this.ivGoback = ivGoback;
        this.llBeisanSetting = llBeisanSetting;
        this.llShouchiSetting = llShouchiSetting;
        this.rbAlgSelf = rbAlgSelf;
        this.rbAlgThird = rbAlgThird;
        this.rgAlg = rgAlg;
        this.rlVoiceCompressLevel = rlVoiceCompressLevel;
        this.sc = sc;
        this.snExpandeUnitDistance = snExpandeUnitDistance;
        this.snExpandeUnitTemp = snExpandeUnitTemp;
        this.switchMsgCallback = switchMsgCallback;
        this.switchMsgLocationShare = switchMsgLocationShare;
        this.switchMsgNotice = switchMsgNotice;
        this.switchMsgTimeShare = switchMsgTimeShare;
        this.switchMsgTxtSplit = switchMsgTxtSplit;
        this.switchSendStatus = switchSendStatus;
        this.switchVoiceCompressLevel = switchVoiceCompressLevel;
        this.tvBeisanSetting = tvBeisanSetting;
        this.tvMsgCallback = tvMsgCallback;
        this.tvMsgLocationShare = tvMsgLocationShare;
        this.tvMsgNotice = tvMsgNotice;
        this.tvMsgTimeShare = tvMsgTimeShare;
        this.tvMsgTxtSplit = tvMsgTxtSplit;
        this.tvSendStatus = tvSendStatus;
        this.tvShouchiSetting = tvShouchiSetting;
        this.tvVoiceCompressLevel = tvVoiceCompressLevel;
    }

    /**
     * Returns the root that bind received. On the inflate paths this is the newly inflated layout
     * root, never the parent it was added to.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false. The inflated root therefore gets no layout parameters from a
     * parent, and the caller has to place it in a hierarchy, for example as content.
     */
    public static ActivityDeviceSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent as true needs a non-null parent, because the method then calls
     * parent.addView. With a null parent and false it behaves like the one-argument overload.
     */
    public static ActivityDeviceSettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                       boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // the parent, and that root is what bind expects. A non-null parent still supplies layout
        // parameters for the root.
        View root = inflater.inflate(R.layout.activity_device_setting, parent, false);
        if (attachToParent) {
            // Adding after inflation gives the same tree as inflating with attachToRoot true,
            // while root keeps pointing at the inflated view and not the parent.
            parent.addView(root);
        }
        // If bind throws here, the root has already been added to parent when attachToParent was
        // true, so the view stays attached although no binding is returned.
        return bind(root);
    }

    /**
     * Accepts any View, but the final cast needs a LinearLayout. A root of another class passes
     * every lookup and then throws ClassCastException at construction.
     */
    public static ActivityDeviceSettingBinding bind(View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // Labeled block: the first failed lookup breaks out with id still holding that view's id.
        // Control reaches the return only when all 35 lookups succeed. Lookups run in alphabetical
        // order of the id names, so if both sc and tv_msg_notice are absent, sc is checked first,
        // the block exits there, and only sc appears in the message.
        missingId: {
            id = R.id.eh_compr;
            // findChildViewById is generic, so assigning its result to an ExpandHeader local
            // inserts a cast. A view of a different class under this id throws ClassCastException
            // instead of breaking out with the id.
            ExpandHeader ehCompr = ViewBindings.findChildViewById(rootView, id);
            if (ehCompr == null) {
                break missingId;
            }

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

            id = R.id.eh_position;
            ExpandHeader ehPosition = ViewBindings.findChildViewById(rootView, id);
            if (ehPosition == null) {
                break missingId;
            }

            id = R.id.eh_position_s;
            ExpandHeader ehPositionS = ViewBindings.findChildViewById(rootView, id);
            if (ehPositionS == null) {
                break missingId;
            }

            id = R.id.eh_sc_position;
            ExpandHeader ehScPosition = ViewBindings.findChildViewById(rootView, id);
            if (ehScPosition == null) {
                break missingId;
            }

            id = R.id.eh_sos_interval;
            ExpandHeader ehSosInterval = ViewBindings.findChildViewById(rootView, id);
            if (ehSosInterval == null) {
                break missingId;
            }

            id = R.id.eh_title;
            // A null result here is reported like any other missing view, but a non-TextView
            // result fails earlier with ClassCastException.
            TextView ehTitle = ViewBindings.findChildViewById(rootView, id);
            if (ehTitle == null) {
                break missingId;
            }

            id = R.id.eh_yhmmm;
            ExpandHeader ehYhmmm = ViewBindings.findChildViewById(rootView, id);
            if (ehYhmmm == null) {
                break missingId;
            }

            id = R.id.iv_goback;
            ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
            if (ivGoback == null) {
                break missingId;
            }

            id = R.id.ll_beisan_setting;
            LinearLayout llBeisanSetting = ViewBindings.findChildViewById(rootView, id);
            if (llBeisanSetting == null) {
                break missingId;
            }

            id = R.id.ll_shouchi_setting;
            LinearLayout llShouchiSetting = ViewBindings.findChildViewById(rootView, id);
            if (llShouchiSetting == null) {
                break missingId;
            }

            id = R.id.rb_alg_self;
            // The two radio buttons and rgAlg are looked up independently by id. bind checks only
            // that each exists, not how they are nested in the layout.
            RadioButton rbAlgSelf = ViewBindings.findChildViewById(rootView, id);
            if (rbAlgSelf == null) {
                break missingId;
            }

            id = R.id.rb_alg_third;
            RadioButton rbAlgThird = ViewBindings.findChildViewById(rootView, id);
            if (rbAlgThird == null) {
                break missingId;
            }

            id = R.id.rg_alg;
            RadioGroup rgAlg = ViewBindings.findChildViewById(rootView, id);
            if (rgAlg == null) {
                break missingId;
            }

            id = R.id.rl_voice_compress_level;
            RelativeLayout rlVoiceCompressLevel = ViewBindings.findChildViewById(rootView, id);
            if (rlVoiceCompressLevel == null) {
                break missingId;
            }

            id = R.id.sc;
            ExpandHeader sc = ViewBindings.findChildViewById(rootView, id);
            if (sc == null) {
                break missingId;
            }

            id = R.id.sn_expande_unit_distance;
            // Both spinners are only located here. Their adapters and selection are left to
            // whoever uses the binding.
            Spinner snExpandeUnitDistance = ViewBindings.findChildViewById(rootView, id);
            if (snExpandeUnitDistance == null) {
                break missingId;
            }

            id = R.id.sn_expande_unit_temp;
            Spinner snExpandeUnitTemp = ViewBindings.findChildViewById(rootView, id);
            if (snExpandeUnitTemp == null) {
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

            id = R.id.switch_send_status;
            Switch switchSendStatus = ViewBindings.findChildViewById(rootView, id);
            if (switchSendStatus == null) {
                break missingId;
            }

            id = R.id.switch_voice_compress_level;
            Switch switchVoiceCompressLevel = ViewBindings.findChildViewById(rootView, id);
            if (switchVoiceCompressLevel == null) {
                break missingId;
            }

            id = R.id.tv_beisan_setting;
            TextView tvBeisanSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvBeisanSetting == null) {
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

            id = R.id.tv_send_status;
            TextView tvSendStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvSendStatus == null) {
                break missingId;
            }

            id = R.id.tv_shouchi_setting;
            TextView tvShouchiSetting = ViewBindings.findChildViewById(rootView, id);
            if (tvShouchiSetting == null) {
                break missingId;
            }

            id = R.id.tv_voice_compress_level;
            TextView tvVoiceCompressLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvVoiceCompressLevel == null) {
                break missingId;
            }

            // Reached only when no lookup returned null. The cast to LinearLayout is the first
            // point where the root's class is checked.
            return new ActivityDeviceSettingBinding((LinearLayout) rootView, ehCompr, ehDevice,
                    ehOfflineMap, ehPosition, ehPositionS, ehScPosition, ehSosInterval, ehTitle,
                    ehYhmmm, ivGoback, llBeisanSetting, llShouchiSetting, rbAlgSelf, rbAlgThird,
                    rgAlg, rlVoiceCompressLevel, sc, snExpandeUnitDistance, snExpandeUnitTemp,
                    switchMsgCallback, switchMsgLocationShare, switchMsgNotice, switchMsgTimeShare,
                    switchMsgTxtSplit, switchSendStatus, switchVoiceCompressLevel, tvBeisanSetting,
                    tvMsgCallback, tvMsgLocationShare, tvMsgNotice, tvMsgTimeShare, tvMsgTxtSplit,
                    tvSendStatus, tvShouchiSetting, tvVoiceCompressLevel);
        }
        // getResourceName turns the numeric id into its full name in the form package:id/entry, so
        // the message names the layout id rather than an integer. The call itself throws
        // Resources.NotFoundException if the id has no name in these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers need no try block. A layout lacking any required id
        // fails at the first bind, not later when a field would be used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
