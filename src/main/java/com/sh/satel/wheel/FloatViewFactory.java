/*
 * Keeps a registry of activities under caller-chosen keys and places EasyFloat overlays on them:
 * an SOS button, a top notification banner and a contacts button. Two static flags record whether
 * the SOS and notification overlays should be up, so regist shows them at once on a newly
 * registered activity and unRegist dismisses them before dropping it. The multiShow and multiHide
 * methods flip a flag and walk every registered activity, building each overlay tag from a prefix
 * plus the registry key. All state is static, and the singleton only gives access to the methods.
 */
package com.sh.satel.wheel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.kongzue.dialogx.dialogs.PopNotification;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.sh.libcommon.utils.DisplayUtil;
import com.sh.satel.R;
import com.sh.satel.activity.device.select.SelectActivity;
import com.sh.satel.activity.device.sos.SosActivity;
import com.sh.satel.activity.msg.contract.ContactsActivity;
import com.sh.satel.utils.FileLog;
import com.sh.satel.utils.JumpRouter;
import com.sh.satel.utils.SatelThreadUtils;
import com.sh.satel.utils.UpdateCheckerUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FloatViewFactory {
    private static String TAG = "FloatViewFactory";

    public static final String TAG_SOS = "sos_";
    public static final String TAG_NOTIFICATION = "notification_";
    public static final String TAG_MSG_PERSON = "MsgPersonTag";
    private static FloatViewFactory mInstance;

    /**
     * Maps each registry key to its activity, and the key is also the suffix of that activity's
     * overlay tags. A concurrent map lets the multi methods iterate while activities register or
     * unregister.
     */
    private static final ConcurrentHashMap<String, Activity> activitys = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<String, PopNotification> popNotifications = new ConcurrentHashMap<>();
    /**
     * This flag is true while notification banners should follow every registered activity; regist
     * and unRegist read it.
     */
    private static boolean flagShowNitification = false;

    public static boolean isFlagShowSOS() {
        return flagShowSOS;
    }

    /**
     * This flag is true while SOS overlays should follow every registered activity; regist and
     * unRegist read it.
     */
    private static boolean flagShowSOS = false;

    private FloatViewFactory() {

    }

    /**
     * Creates the instance lazily under the class lock and checks for null again inside the lock,
     * so two threads cannot both create one.
     */
    public static FloatViewFactory getInstance() {
        if (mInstance == null) {
            synchronized (FloatViewFactory.class) {
                if (mInstance == null) {
                    mInstance = new FloatViewFactory();
                }
            }
        }
        return mInstance;
    }

    /**
     * Empties the registry without dismissing overlays that are already shown, and the show flags
     * keep their values.
     */
    public static void destory() {
        activitys.clear();
        popNotifications.clear();
    }

    /**
     * Does nothing if SOS is already flagged, so repeated calls add no duplicate overlays;
     * activities registered later get theirs from regist.
     */
    public void multiShowSos() {
        if (flagShowSOS)
            return;
        flagShowSOS = true;
        for (Map.Entry<String, Activity> sosViewTag2ClassNames : activitys.entrySet()) {
            String registActivity = sosViewTag2ClassNames.getKey();
            showSosView(sosViewTag2ClassNames.getValue(), TAG_SOS + registActivity);
        }
    }

    /**
     * Clears the flag first so that regist stops adding SOS overlays, then dismisses the SOS tag
     * of each registered activity.
     */
    public void multiHideSos() {
        flagShowSOS = false;
        for (Map.Entry<String, Activity> sosViewTag2ClassNames : activitys.entrySet()) {
            String registActivity = sosViewTag2ClassNames.getKey();
            EasyFloat.dismiss(TAG_SOS + registActivity, true);
        }

    }

    /**
     * Returns without touching the flag while UpdateCheckerUtil.clickStatus is 0. An activity
     * already showing a banner under its tag is skipped, so no banner is duplicated.
     */
    public void multiShowNotification() {
        if (UpdateCheckerUtil.clickStatus==0)
            return;
        flagShowNitification = true;
        for (Map.Entry<String, Activity> notifyEntry : activitys.entrySet()) {
            String activityTag = notifyEntry.getKey();
            Activity activity = notifyEntry.getValue();
            if (!EasyFloat.isShow(FloatViewFactory.TAG_NOTIFICATION + activityTag)) {
                showFloatNotify(activity, TAG_NOTIFICATION + activityTag);
            }
        }
    }

    /**
     * Each dismissal is wrapped in a Runnable for SatelThreadUtils.ui instead of running directly.
     * activityTag is a fresh variable per entry, so each Runnable dismisses its own tag.
     */
    public void multiHideNotification(String msg) {
        flagShowNitification = false;
        for (Map.Entry<String, Activity> notifyEntry : activitys.entrySet()) {
            String activityTag = notifyEntry.getKey();

            SatelThreadUtils.ui(new Runnable() {
                @Override
                public void run() {
                    EasyFloat.dismiss(FloatViewFactory.TAG_NOTIFICATION + activityTag);
                }
            });


        }
    }

    /**
     * Stores or replaces the activity under the key, then shows whichever overlays the flags mark
     * as active. Re-registering a key swaps in the new activity but leaves any overlays on the old
     * one in place.
     */
    public void regist(String buildInBletoothMsg, Activity activity) {
        FileLog.e(TAG, "是否同一实例：" + activity);
        activitys.put(buildInBletoothMsg, activity);
        if (flagShowNitification) {
            showFloatNotify(activity, FloatViewFactory.TAG_NOTIFICATION + buildInBletoothMsg);
        }
        if (flagShowSOS) {
            showSosView(activity, FloatViewFactory.TAG_SOS + buildInBletoothMsg);
        }
    }

    /**
     * Dismisses only the overlays whose flag is set, then removes the key; the map ignores an
     * unknown key.
     */
    public void unRegist(String buildInBletoothMsg) {
        if (flagShowNitification) {
            EasyFloat.dismiss(FloatViewFactory.TAG_NOTIFICATION + buildInBletoothMsg, true);
        }
        if (flagShowSOS) {
            EasyFloat.dismiss(FloatViewFactory.TAG_SOS + buildInBletoothMsg, true);
        }
        activitys.remove(buildInBletoothMsg);
    }

    /**
     * The parameter TAG hides the static log tag and becomes the overlay's tag for later
     * dismissal. A null context shows nothing. The button sits at bottom-left with a -100dp
     * vertical offset.
     */
    public void showSosView(final Context context, String TAG) {
        if (context != null) {
            EasyFloat.with(context)
                    .setLayout(R.layout.float_item_circle)
                    .setTag(TAG)
                    .setSidePattern(SidePattern.RESULT_SIDE)
                    .setAnimator(null)
                    .setGravity(Gravity.LEFT | Gravity.BOTTOM, 0, DisplayUtil.dp2px(context, -100))
                    .registerCallbacks(new OnFloatCallbacks() {

                        @Override
                        public void createdResult(boolean b, String s, View view) {
                            // Nothing is wired up when no view is delivered.
                            if (view != null) {
                                ImageView imageView = view.findViewById(R.id.iv_sos);
                                // The cast requires anm_breathe to be a set-rooted animation
                                // resource, or a ClassCastException is thrown.
                                AnimationSet as = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.anm_breathe);
                                imageView.setAnimation(as);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // A tap inside SosActivity starts nothing, so the SOS
                                        // screen is not stacked on itself.
                                        if (!(context instanceof SosActivity)) {
                                            Intent intent = new Intent(context, SosActivity.class);
                                            context.startActivity(intent);
                                        }

                                    }
                                });
                            }
                        }

                        @Override
                        public void show(View view) {
                        }

                        @Override
                        public void hide(View view) {

                        }

                        @Override
                        public void dismiss() {
                        }

                        @Override
                        public void touchEvent(View view, MotionEvent motionEvent) {
                        }

                        @Override
                        public void drag(View view, MotionEvent motionEvent) {

                        }

                        @Override
                        public void dragEnd(View view) {
                        }
                    })
                    .show();


        }
    }

    /**
     * The banner spans the width at the top and cannot be dragged. Tapping its text opens
     * SelectActivity through JumpRouter, and the close icon dismisses the banner by the given tag
     * while the notification flag stays set. A null context shows nothing.
     */
    public void showFloatNotify(Context context, String TAG) {

        if (context != null) {
            FileLog.e(FloatViewFactory.TAG, "打开红框_notification_" + TAG);
            EasyFloat.with(context)
                    .setLayout(R.layout.float_item_notifycation)
                    .setMatchParent(true, false)
                    .setSidePattern(SidePattern.TOP)
                    .setDragEnable(false)
                    .setTag(TAG)
                    .registerCallbacks(new OnFloatCallbacks() {

                        @Override
                        public void createdResult(boolean b, String s, View view) {
                            if (view != null) {

                                ImageView dismiss = view.findViewById(R.id.iv_close);
                                TextView tv_notify_msg = view.findViewById(R.id.tv_notify_msg);
                                tv_notify_msg.setText(context.getString(R.string.notice_place_connect_device));
                                tv_notify_msg.setOnClickListener(v -> JumpRouter.jump(context, SelectActivity.class.getName()));
                                dismiss.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        EasyFloat.dismiss(TAG, true);
                                    }
                                });

                            }
                        }

                        @Override
                        public void show(View view) {
                        }

                        @Override
                        public void hide(View view) {

                        }

                        @Override
                        public void dismiss() {
                        }

                        @Override
                        public void touchEvent(View view, MotionEvent motionEvent) {
                        }

                        @Override
                        public void drag(View view, MotionEvent motionEvent) {

                        }

                        @Override
                        public void dragEnd(View view) {
                        }
                    })
                    .show();

        }

    }

    /**
     * The contacts overlay uses one fixed tag instead of a per-activity one, so dismissing it
     * needs no context or registry key.
     */
    public void dismissContactsFloat() {
        EasyFloat.dismiss(TAG_MSG_PERSON);
    }


    /**
     * Places the contacts button at bottom-end with offsets of -16dp horizontally and -100dp
     * vertically, and it cannot be dragged. Tapping iv_contract starts ContactsActivity from the
     * given context. The registry and flags do not track this overlay.
     */
    public void makeContactsFLoat(Context context) {
        if (context != null) {
            EasyFloat.with(context)
                    .setLayout(R.layout.float_item_person)
                    .setDragEnable(false)
                    .setTag(TAG_MSG_PERSON)
                    .setAnimator(null)
                .setGravity(Gravity.END | Gravity.BOTTOM, DisplayUtil.dp2px(context,-16), DisplayUtil.dp2px(context,-100))
                    .registerCallbacks(new OnFloatCallbacks() {
                        @Override
                        public void touchEvent(View view, MotionEvent motionEvent) {
                            motionEvent.getAction();
                        }

                        @Override
                        public void drag(View view, MotionEvent motionEvent) {

                        }

                        @Override
                        public void dragEnd(View view) {

                        }


                        @Override
                        public void createdResult(boolean b, String s, View view) {

                            if (view != null) {
                                View dismiss = view.findViewById(R.id.iv_contract);
                                dismiss.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        FileLog.e(FloatViewFactory.TAG,"进来了");
                                        Intent intent = new Intent(context, ContactsActivity.class);
                                        context.startActivity(intent);
                                    }
                                });
                            }
                        }

                        @Override
                        public void show(View view) {

                        }

                        @Override
                        public void hide(View view) {

                        }

                        @Override
                        public void dismiss() {

                        }
                    })
                    .show();
        }
    }
}
