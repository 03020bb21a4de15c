/*
 * Overlays floating views on the content FrameLayout of registered activities: an SOS button at
 * the lower left, a notification bar at the top and a contacts button at the lower right. Floats
 * are not held in fields; every show, hide or remove call finds them again by view tag in the
 * activity's content root. The static flags flagShowSOS and flagShowNotification keep the last
 * global show or hide, so an activity registered later starts with matching visibility, while the
 * multi* methods push a change to every registered activity. Call regist first, since the show and
 * hide calls do nothing where no tagged float exists.
 */
package com.sh.satel.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.libcommon.utils.DisplayUtil;
import com.sh.satel.R;
import com.sh.satel.activity.device.select.SelectActivity;
import com.sh.satel.activity.device.sos.SosActivity;
import com.sh.satel.activity.msg.contract.ContactsActivity;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FloatViewTools {
	public static final String TAG ="FloatViewTools" ;
	/**
	 * Created lazily by getInstance; all state below is static, so every caller shares it.
	 */
	private static FloatViewTools instance;
	/**
	 * Tag strings used to find floats again with findViewWithTag.
	 */
	private static String FLOAT_SOS ="FLOAT_SOS";
	private static String FLOAT_NOTIFICATION ="FLOAT_NOTIFICATION";
	private static String FLOAT_CONTACTS ="FLOAT_CONTACTS";
	public static final int SOS_RED =1;
	public static final int SOS_GREEN=2;
	/**
	 * Static and read both when the SOS view is built and each time showHideSos runs.
	 */
	public  static int sosColor =SOS_RED;
	//默认不显示
	private static boolean flagShowNotification =false;
	private static boolean flagShowSOS =false;

	/**
	 * Synchronized so two threads cannot both see null and create separate instances.
	 */
	public synchronized static FloatViewTools getInstance() {
		if (instance==null){
			instance =new FloatViewTools();
		}
		return instance;
	}
	/**
	 * Maps a caller-chosen key to its activity; being a ConcurrentHashMap, the multi* loops can
	 * iterate while entries are added or removed without ConcurrentModificationException.
	 */
	private static final ConcurrentHashMap<String,Activity> activitys =new ConcurrentHashMap<>();
	private FloatViewTools(){
	}
	/**
	 * Adds each float at most once per content root, so a repeated call for the same activity adds
	 * no duplicates; the map entry is stored even when the root is not a FrameLayout, and the
	 * multi* loops then visit it but find nothing.
	 */
	public void  regist(String key, Activity activity){
			final View root = activity.findViewById(Window.ID_ANDROID_CONTENT);
			if (root instanceof FrameLayout)
			{
				// Lookups run before posting, and the runnable tests these captured results, not a
				// fresh lookup.
				final View sosFloat = root.findViewWithTag(FLOAT_SOS);
				final View notificationFloat = root.findViewWithTag(FLOAT_NOTIFICATION);
				SatelThreadUtils.ui(new Runnable() {
					@Override
					public void run() {
						if (sosFloat==null){
							View sosView = initSosView(activity);
							// Visibility comes from the global flag, so after multiShowSos a newly
							// registered activity shows SOS at once.
							sosView.setVisibility(flagShowSOS?View.VISIBLE:View.GONE);
							((FrameLayout) root).addView(sosView);
						}
						if (notificationFloat==null){
							View notificationView = initNotificationView(activity);
							notificationView.setVisibility(flagShowNotification?View.VISIBLE:View.GONE);
							((FrameLayout) root).addView(notificationView);
						}
					}
				});
			}
		// Reusing a key replaces the earlier activity without detaching that activity's floats.
		activitys.put(key,activity);
	}

	/**
	 * An unknown key does nothing; only the SOS and notification floats are detached, the contacts
	 * float is left in place.
	 */
	public void unRegist(String key){
		Activity activity = activitys.get(key);
		if (activity!=null){
			final View root = activity.findViewById(Window.ID_ANDROID_CONTENT);
			if (root instanceof FrameLayout)
			{
				View sosFloat = root.findViewWithTag(FLOAT_SOS);
				if (sosFloat!=null){
					((ViewGroup) sosFloat.getParent()).removeView(sosFloat);
				}
				View notificationFloat = root.findViewWithTag(FLOAT_NOTIFICATION);
				if (notificationFloat!=null){
					((ViewGroup) notificationFloat.getParent()).removeView(notificationFloat);
				}
			}
			// The entry is dropped only after its floats are detached, because the lookup above
			// needs it.
			activitys.remove(key);
		}
	}

	/**
	 * The contacts float is not tied to the registered-activity map; it is added per activity and
	 * controlled only through showHideContactsFLoat.
	 */
	public void initContactsFLoat( Activity activity){
		final View root = activity.findViewById(Window.ID_ANDROID_CONTENT);
		if (root instanceof FrameLayout)
		{
			final View notificationFloat = root.findViewWithTag(FLOAT_CONTACTS);
			SatelThreadUtils.ui(new Runnable() {
				@Override
				public void run() {
					if (notificationFloat==null){
							View view = LayoutInflater.from(activity).inflate(R.layout.float_item_person, null, false);
							view.setTag(FLOAT_CONTACTS);
							ImageView ivContract = view.findViewById(R.id.iv_contract);
							ivContract.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent =new Intent(activity, ContactsActivity.class);
									activity.startActivity(intent);
								}
							});
							FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DisplayUtil.dp2px(activity,60), DisplayUtil.dp2px(activity,60));
							layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
							layoutParams.bottomMargin = DisplayUtil.dp2px(activity,70);
							layoutParams.rightMargin = DisplayUtil.dp2px(activity,18);
							view.setLayoutParams(layoutParams);
							// Starts hidden until showHideContactsFLoat(activity, true) is called.
							view.setVisibility(View.GONE);
							((FrameLayout) root).addView(view);
					}
				}
			});
		}
	}
	/**
	 * Does nothing when no contacts float is attached to this activity's root.
	 */
	public void showHideContactsFLoat( Activity activity,final boolean show){
		final View root = activity.findViewById(Window.ID_ANDROID_CONTENT);
		if (root instanceof FrameLayout)
		{
			final View contactsFloat = root.findViewWithTag(FLOAT_CONTACTS);
			if (contactsFloat!=null){
				SatelThreadUtils.ui(new Runnable() {
					@Override
					public void run() {
						contactsFloat.setVisibility(show?View.VISIBLE:View.GONE);
					}
				});
			}
		}
	}

	/**
	 * Builds the top bar, full width and 50dp high, 40dp below the top with 10dp side margins;
	 * tapping the text opens SelectActivity through JumpRouter.
	 */
	private View initNotificationView(Activity activity) {
		final View topView = LayoutInflater.from(activity).inflate(R.layout.float_item_notifycation, null, false);
		topView.setTag(FLOAT_NOTIFICATION);
		ImageView ivClose= topView.findViewById(R.id.iv_close);
		TextView tvNotifyMsg= topView.findViewById(R.id.tv_notify_msg);
		tvNotifyMsg.setText(activity.getString(R.string.notice_place_connect_device));
		tvNotifyMsg.setOnClickListener(v -> {
			JumpRouter.jump(activity, SelectActivity.class.getName());
		});
		ivClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides only this activity's bar and leaves flagShowNotification unchanged, so the
				// next multiShowNotification shows it again.
				topView.setVisibility(View.GONE);
			}
		});
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dp2px(activity,50));
		layoutParams.gravity = Gravity.TOP;
		layoutParams.topMargin=DisplayUtil.dp2px(activity,40);
		layoutParams.leftMargin = DisplayUtil.dp2px(activity,10);
		layoutParams.rightMargin= DisplayUtil.dp2px(activity,10);
		topView.setLayoutParams(layoutParams);
		return topView;
	}
	public void showHideNotification(Activity activity,final boolean show){
		final View root = activity.findViewById(Window.ID_ANDROID_CONTENT);
		if (root instanceof FrameLayout)
		{
			final View notificationFloat = root.findViewWithTag(FLOAT_NOTIFICATION);
			if (notificationFloat!=null){
						SatelThreadUtils.ui(new Runnable() {
							@Override
							public void run() {
								notificationFloat.setVisibility(show?View.VISIBLE:View.GONE);
							}
						});
			}
		}
	}
	/**
	 * When UpdateCheckerUtil.clickStatus is 0 it returns before the flag is set, so nothing
	 * changes and later registrations still start hidden.
	 */
	public void multiShowNotification(){
			if (UpdateCheckerUtil.clickStatus==0){
				return;
			}
			flagShowNotification =true;
			Set<Map.Entry<String, Activity>> entries = activitys.entrySet();
			for (Map.Entry<String,Activity> entry : entries) {
				showHideNotification(entry.getValue(), true);
			}
	}
	public void multiHideNotification(){
		flagShowNotification =false;
		Set<Map.Entry<String, Activity>> entries = activitys.entrySet();
		for (Map.Entry<String,Activity> entry : entries) {
			showHideNotification(entry.getValue(), false);
		}
	}




	/**
	 * Builds the SOS button with a breathing animation; a tap opens SosActivity except when the
	 * host activity already is one.
	 */
	private View initSosView(Activity activity) {
		final View view = LayoutInflater.from(activity).inflate(R.layout.float_item_circle, null, false);
		view.setTag(FLOAT_SOS);
		ImageView ivSos = view.findViewById(R.id.iv_sos);
		AnimationSet sosAnimation  = (AnimationSet) AnimationUtils.loadAnimation(activity, R.anim.anm_breathe);
		ivSos.setAnimation(sosAnimation);
		ivSos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!(activity instanceof SosActivity)){
					Intent intent =new Intent(activity, SosActivity.class);
					activity.startActivity(intent);
				}
			}
		});
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.BOTTOM ;
		int dp18 =DisplayUtil.dp2px(activity, 18);
		// Bottom margin is seven times the 18dp step; if dp2px gives 36 px, the margin is 252 px.
		layoutParams.bottomMargin = dp18*7;
		layoutParams.leftMargin = dp18;
		view.setLayoutParams(layoutParams);
		// The colour is fixed once here; later colour changes reach this view only through
		// showHideSos.
		if (sosColor==SOS_GREEN){
			ivSos.setImageResource(R.mipmap.anim_sos_green);
		}else{
			ivSos.setImageResource(R.mipmap.anim_sos);
		};
		return view;
	}

	public static boolean isFlagShowSOS() {
		return flagShowSOS;
	}
	/**
	 * color :SOS_RED or SOS_GREEN
	 */
	public void setSosColor(int color,boolean needShow){
		// Writes the shared static field; with needShow true, multiShowSos redraws every
		// registered SOS icon in the new colour, otherwise existing icons keep the old colour
		// until the next showHideSos.
		this.sosColor =color;
		if (needShow){
			multiShowSos();
		}
	}

	/**
	 * Re-applies the image on every call, hide included, so a colour change set earlier becomes
	 * visible.
	 */
	public void showHideSos(Activity activity,final boolean show){
		final View root = activity.findViewById(Window.ID_ANDROID_CONTENT);
		if (root instanceof FrameLayout)
		{
			final View sosFloat = root.findViewWithTag(FLOAT_SOS);
			if (sosFloat!=null){
				SatelThreadUtils.ui(new Runnable() {
					@Override
					public void run() {
						sosFloat.setVisibility(show?View.VISIBLE:View.GONE);
						ImageView ivSos = sosFloat.findViewById(R.id.iv_sos);
						if (sosColor==SOS_GREEN){
							ivSos.setImageResource(R.mipmap.anim_sos_green);
						}else{
							ivSos.setImageResource(R.mipmap.anim_sos);
						};
					}
				});
			}
		}
	}
	public void multiShowSos(){
		flagShowSOS=true;
		Set<Map.Entry<String, Activity>> entries = activitys.entrySet();
		for (Map.Entry<String,Activity> entry : entries) {
			showHideSos(entry.getValue(), true);
		}
	}
	public void multiHideSos(){
		flagShowSOS=false;
		Set<Map.Entry<String, Activity>> entries = activitys.entrySet();
		for (Map.Entry<String,Activity> entry : entries) {
			showHideSos(entry.getValue(), false);
		}
	}

	/**
	 * Clears only the map; floats stay attached to their activities, and those activities must be
	 * registered again to be reached by the multi* calls.
	 */
	public static void destory(){
		activitys.clear();
	}

}
