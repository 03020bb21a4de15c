/*
 * Binds the fee screen layout, rooted at a RelativeLayout, to typed fields for its header, icons,
 * clickable rows and text labels. Either inflate overload ends in bind, which looks up the 18
 * required views, throws naming the first absent id, and otherwise builds the object through the
 * private constructor. A returned instance therefore has no null fields, and it holds no state
 * besides these references.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

/**
 * Only bind calls the private constructor, so each instance comes from a completed lookup of every
 * id.
 */
public final class ActivityFeeBinding implements ViewBinding {


    /**
     * The root passed to bind, cast to RelativeLayout, so a root of another class fails with
     * ClassCastException after all lookups pass.
     */
    private final RelativeLayout rootView;

    /**
     * A TextView although its prefix matches the ExpandHeader fields of the device-settings
     * binding. The layout's view for eh_title must be a TextView or bind throws
     * ClassCastException.
     */
    public final TextView ehTitle;

    public final RelativeLayout header;

    public final ImageView ivAvatar;

    public final ImageView ivChongzhi;

    public final ImageView ivGoback;

    public final ImageView ivRefund;

    public final ImageView ivTaocan;

    public final ImageView ivYewu;

    public final ImageView ivZhangdan;

    public final LinearLayout llItems;

    public final RelativeLayout rlBill;

    public final RelativeLayout rlBusiness;

    public final RelativeLayout rlHisrecharge;

    public final RelativeLayout rlMeal;

    public final RelativeLayout rlRecharge;

    public final TextView tvAvatar;

    public final TextView tvDevice;

    public final TextView tvYue;

    /**
     * Parameters must arrive in declaration order. Seven are ImageView and five RelativeLayout, so
     * a swapped argument in bind would compile and bind the wrong view.
     */
    private ActivityFeeBinding(RelativeLayout rootView, TextView ehTitle, RelativeLayout header,
                               ImageView ivAvatar, ImageView ivChongzhi, ImageView ivGoback, ImageView ivRefund,
                               ImageView ivTaocan, ImageView ivYewu, ImageView ivZhangdan, LinearLayout llItems,
                               RelativeLayout rlBill, RelativeLayout rlBusiness, RelativeLayout rlHisrecharge,
                               RelativeLayout rlMeal, RelativeLayout rlRecharge, TextView tvAvatar, TextView tvDevice,
                               TextView tvYue) {
        this.rootView = rootView;
        this.ehTitle = ehTitle;
        this.header = header;
        this.ivAvatar = ivAvatar;
        this.ivChongzhi = ivChongzhi;
        this.ivGoback = ivGoback;
        this.ivRefund = ivRefund;
        this.ivTaocan = ivTaocan;
        this.ivYewu = ivYewu;
        this.ivZhangdan = ivZhangdan;
        this.llItems = llItems;
        this.rlBill = rlBill;
        this.rlBusiness = rlBusiness;
        this.rlHisrecharge = rlHisrecharge;
        this.rlMeal = rlMeal;
        this.rlRecharge = rlRecharge;
        this.tvAvatar = tvAvatar;
        this.tvDevice = tvDevice;
        this.tvYue = tvYue;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. The caller must place the returned root in a
     * hierarchy.
     */
    public static ActivityFeeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent needs a non-null parent, because parent.addView is then called.
     */
    public static ActivityFeeBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout root, which bind needs.
        // Attachment happens separately below.
        View root = inflater.inflate(R.layout.activity_fee, parent, false);
        if (attachToParent) {
            // If bind then throws, the root stays in parent even though no binding is returned.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Walks the ids in alphabetical order and stops at the first absent one. For example, if
     * iv_refund and tv_yue are both missing, only iv_refund is reported.
     */
    public static ActivityFeeBinding bind(View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // Normal exit from this block is impossible, because it ends in a return. Only a break
        // reaches the code after it, with id holding the missing view's id.
        missingId: {
            id = R.id.eh_title;
            TextView ehTitle = ViewBindings.findChildViewById(rootView, id);
            if (ehTitle == null) {
                break missingId;
            }

            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_chongzhi;
            ImageView ivChongzhi = ViewBindings.findChildViewById(rootView, id);
            if (ivChongzhi == null) {
                break missingId;
            }

            id = R.id.iv_goback;
            ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
            if (ivGoback == null) {
                break missingId;
            }

            id = R.id.iv_refund;
            ImageView ivRefund = ViewBindings.findChildViewById(rootView, id);
            if (ivRefund == null) {
                break missingId;
            }

            id = R.id.iv_taocan;
            ImageView ivTaocan = ViewBindings.findChildViewById(rootView, id);
            if (ivTaocan == null) {
                break missingId;
            }

            id = R.id.iv_yewu;
            ImageView ivYewu = ViewBindings.findChildViewById(rootView, id);
            if (ivYewu == null) {
                break missingId;
            }

            id = R.id.iv_zhangdan;
            ImageView ivZhangdan = ViewBindings.findChildViewById(rootView, id);
            if (ivZhangdan == null) {
                break missingId;
            }

            id = R.id.ll_items;
            LinearLayout llItems = ViewBindings.findChildViewById(rootView, id);
            if (llItems == null) {
                break missingId;
            }

            id = R.id.rl_bill;
            RelativeLayout rlBill = ViewBindings.findChildViewById(rootView, id);
            if (rlBill == null) {
                break missingId;
            }

            id = R.id.rl_business;
            RelativeLayout rlBusiness = ViewBindings.findChildViewById(rootView, id);
            if (rlBusiness == null) {
                break missingId;
            }

            id = R.id.rl_hisrecharge;
            RelativeLayout rlHisrecharge = ViewBindings.findChildViewById(rootView, id);
            if (rlHisrecharge == null) {
                break missingId;
            }

            id = R.id.rl_meal;
            RelativeLayout rlMeal = ViewBindings.findChildViewById(rootView, id);
            if (rlMeal == null) {
                break missingId;
            }

            id = R.id.rl_recharge;
            RelativeLayout rlRecharge = ViewBindings.findChildViewById(rootView, id);
            if (rlRecharge == null) {
                break missingId;
            }

            id = R.id.tv_avatar;
            TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
            if (tvAvatar == null) {
                break missingId;
            }

            id = R.id.tv_device;
            TextView tvDevice = ViewBindings.findChildViewById(rootView, id);
            if (tvDevice == null) {
                break missingId;
            }

            id = R.id.tv_yue;
            TextView tvYue = ViewBindings.findChildViewById(rootView, id);
            if (tvYue == null) {
                break missingId;
            }

            // Reached only after all 18 lookups returned views. The RelativeLayout cast is
            // unchecked until here.
            return new ActivityFeeBinding((RelativeLayout) rootView, ehTitle, header, ivAvatar,
                    ivChongzhi, ivGoback, ivRefund, ivTaocan, ivYewu, ivZhangdan, llItems, rlBill,
                    rlBusiness, rlHisrecharge, rlMeal, rlRecharge, tvAvatar, tvDevice, tvYue);
        }
        // Resolves the numeric id to its package:id/entry name for the message. It throws
        // Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so a layout missing a required view fails at bind time instead of leaving a
        // null field for later use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
