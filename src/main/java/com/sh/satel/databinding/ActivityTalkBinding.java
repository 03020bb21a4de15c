/*
 * Binds the twenty-six views of the activity_talk layout, including a message input, a
 * RecyclerView, a GridLayout, a Switch and many TextView and ImageView children. The two inflate
 * overloads differ only in whether a parent is given; both inflate the layout detached, optionally
 * add it to the parent, and then call bind. bind checks each required id in a fixed order and, if
 * all are present, passes them to the private constructor in that same order. A single absent view
 * stops the lookup and raises NullPointerException naming its resource, so a built holder has no
 * null fields. The root must be a LinearLayout, since bind casts it to that type.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

/**
 * Instances come only from bind; every public field is the child found under the id matching its
 * name in snake_case, for example etMsgInput under et_msg_input.
 */
public final class ActivityTalkBinding implements ViewBinding {
  /**
   * getRoot returns this; it is the view given to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ehTitle;

  /**
   * Typed as EditText, so callers can read and edit the message text directly through this field.
   */
  @NonNull
  public final EditText etMsgInput;

  /**
   * glPlus is a GridLayout, so it can be shown or hidden as a whole through this one reference.
   */
  @NonNull
  public final GridLayout glPlus;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView ivChoosePic;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final ImageView ivIconKeyboard;

  @NonNull
  public final ImageView ivIconVoice;

  /**
   * ivImage and ivMsgQuick are LinearLayout despite their prefix, so callers get container methods
   * on them and no ImageView methods.
   */
  @NonNull
  public final LinearLayout ivImage;

  @NonNull
  public final LinearLayout ivMsgQuick;

  @NonNull
  public final ImageView ivMsgWxDx;

  @NonNull
  public final ImageView ivVoicePic;

  @NonNull
  public final LinearLayout llControlItem;

  @NonNull
  public final LinearLayout llTxtCounter;

  @NonNull
  public final RelativeLayout rlVoice;

  /**
   * The RecyclerView still needs its adapter and layout manager set by the caller; binding only
   * finds it.
   */
  @NonNull
  public final RecyclerView rvTalk;

  /**
   * A Switch, so callers register change listeners and read checked state through this field.
   */
  @NonNull
  public final Switch switchMsgLocationShare;

  @NonNull
  public final TextView tvFkiFrequency;

  @NonNull
  public final TextView tvFrequencyCountdown;

  @NonNull
  public final TextView tvHidden;

  @NonNull
  public final TextView tvHuaweiSend;

  @NonNull
  public final TextView tvMsgVoice;

  @NonNull
  public final TextView tvTxtCount;

  @NonNull
  public final TextView tvVoiceCancle;

  @NonNull
  public final TextView tvVoiceControl;

  @NonNull
  public final TextView tvVoiceSend;

  /**
   * Only copies the twenty-six views that bind checked for null; the parameter order must match
   * the argument order at the end of bind, because many parameters share a type and a swap would
   * still compile.
   */
  private ActivityTalkBinding(@NonNull LinearLayout rootView, @NonNull TextView ehTitle,
      @NonNull EditText etMsgInput, @NonNull GridLayout glPlus, @NonNull RelativeLayout header,
      @NonNull ImageView ivChoosePic, @NonNull ImageView ivGoback,
      @NonNull ImageView ivIconKeyboard, @NonNull ImageView ivIconVoice,
      @NonNull LinearLayout ivImage, @NonNull LinearLayout ivMsgQuick,
      @NonNull ImageView ivMsgWxDx, @NonNull ImageView ivVoicePic,
      @NonNull LinearLayout llControlItem, @NonNull LinearLayout llTxtCounter,
      @NonNull RelativeLayout rlVoice, @NonNull RecyclerView rvTalk,
      @NonNull Switch switchMsgLocationShare, @NonNull TextView tvFkiFrequency,
      @NonNull TextView tvFrequencyCountdown, @NonNull TextView tvHidden,
      @NonNull TextView tvHuaweiSend, @NonNull TextView tvMsgVoice, @NonNull TextView tvTxtCount,
      @NonNull TextView tvVoiceCancle, @NonNull TextView tvVoiceControl,
      @NonNull TextView tvVoiceSend) {
    this.rootView = rootView;
    this.ehTitle = ehTitle;
    this.etMsgInput = etMsgInput;
    this.glPlus = glPlus;
    this.header = header;
    this.ivChoosePic = ivChoosePic;
    this.ivGoback = ivGoback;
    this.ivIconKeyboard = ivIconKeyboard;
    this.ivIconVoice = ivIconVoice;
    this.ivImage = ivImage;
    this.ivMsgQuick = ivMsgQuick;
    this.ivMsgWxDx = ivMsgWxDx;
    this.ivVoicePic = ivVoicePic;
    this.llControlItem = llControlItem;
    this.llTxtCounter = llTxtCounter;
    this.rlVoice = rlVoice;
    this.rvTalk = rvTalk;
    this.switchMsgLocationShare = switchMsgLocationShare;
    this.tvFkiFrequency = tvFkiFrequency;
    this.tvFrequencyCountdown = tvFrequencyCountdown;
    this.tvHidden = tvHidden;
    this.tvHuaweiSend = tvHuaweiSend;
    this.tvMsgVoice = tvMsgVoice;
    this.tvTxtCount = tvTxtCount;
    this.tvVoiceCancle = tvVoiceCancle;
    this.tvVoiceControl = tvVoiceControl;
    this.tvVoiceSend = tvVoiceSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTalkBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not built for any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTalkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root itself; with attach
    // set to true it would return parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_talk, parent, false);
    // A true attachToParent needs a non-null parent; the root is added as that parent's last
    // child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTalkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup, so after a break it names the first absent view; if both
    // header and rv_talk are absent, only header is reported because it is checked first.
    missingId: {
      id = R.id.eh_title;
      TextView ehTitle = ViewBindings.findChildViewById(rootView, id);
      if (ehTitle == null) {
        break missingId;
      }

      id = R.id.et_msg_input;
      EditText etMsgInput = ViewBindings.findChildViewById(rootView, id);
      if (etMsgInput == null) {
        break missingId;
      }

      id = R.id.gl_plus;
      GridLayout glPlus = ViewBindings.findChildViewById(rootView, id);
      if (glPlus == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_choose_pic;
      ImageView ivChoosePic = ViewBindings.findChildViewById(rootView, id);
      if (ivChoosePic == null) {
        break missingId;
      }

      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      id = R.id.iv_icon_keyboard;
      ImageView ivIconKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (ivIconKeyboard == null) {
        break missingId;
      }

      id = R.id.iv_icon_voice;
      ImageView ivIconVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivIconVoice == null) {
        break missingId;
      }

      // The expected type comes from the local variable; a view under iv_image that is not a
      // LinearLayout would fail with ClassCastException here instead of being reported as missing.
      id = R.id.iv_image;
      LinearLayout ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_msg_quick;
      LinearLayout ivMsgQuick = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgQuick == null) {
        break missingId;
      }

      id = R.id.iv_msg_wx_dx;
      ImageView ivMsgWxDx = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgWxDx == null) {
        break missingId;
      }

      id = R.id.iv_voice_pic;
      ImageView ivVoicePic = ViewBindings.findChildViewById(rootView, id);
      if (ivVoicePic == null) {
        break missingId;
      }

      id = R.id.ll_control_item;
      LinearLayout llControlItem = ViewBindings.findChildViewById(rootView, id);
      if (llControlItem == null) {
        break missingId;
      }

      id = R.id.ll_txt_counter;
      LinearLayout llTxtCounter = ViewBindings.findChildViewById(rootView, id);
      if (llTxtCounter == null) {
        break missingId;
      }

      id = R.id.rl_voice;
      RelativeLayout rlVoice = ViewBindings.findChildViewById(rootView, id);
      if (rlVoice == null) {
        break missingId;
      }

      id = R.id.rv_talk;
      RecyclerView rvTalk = ViewBindings.findChildViewById(rootView, id);
      if (rvTalk == null) {
        break missingId;
      }

      // Like the other checks, this one only tests for absence; the Switch type itself is not
      // verified beyond the implicit cast.
      id = R.id.switch_msg_location_share;
      Switch switchMsgLocationShare = ViewBindings.findChildViewById(rootView, id);
      if (switchMsgLocationShare == null) {
        break missingId;
      }

      id = R.id.tv_fki_frequency;
      TextView tvFkiFrequency = ViewBindings.findChildViewById(rootView, id);
      if (tvFkiFrequency == null) {
        break missingId;
      }

      id = R.id.tv_frequency_countdown;
      TextView tvFrequencyCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvFrequencyCountdown == null) {
        break missingId;
      }

      id = R.id.tv_hidden;
      TextView tvHidden = ViewBindings.findChildViewById(rootView, id);
      if (tvHidden == null) {
        break missingId;
      }

      id = R.id.tv_huawei_send;
      TextView tvHuaweiSend = ViewBindings.findChildViewById(rootView, id);
      if (tvHuaweiSend == null) {
        break missingId;
      }

      id = R.id.tv_msg_voice;
      TextView tvMsgVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgVoice == null) {
        break missingId;
      }

      id = R.id.tv_txt_count;
      TextView tvTxtCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTxtCount == null) {
        break missingId;
      }

      id = R.id.tv_voice_cancle;
      TextView tvVoiceCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceCancle == null) {
        break missingId;
      }

      id = R.id.tv_voice_control;
      TextView tvVoiceControl = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceControl == null) {
        break missingId;
      }

      id = R.id.tv_voice_send;
      TextView tvVoiceSend = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceSend == null) {
        break missingId;
      }

      // Reached only after all twenty-six views were found; the cast requires rootView to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityTalkBinding((LinearLayout) rootView, ehTitle, etMsgInput, glPlus, header,
          ivChoosePic, ivGoback, ivIconKeyboard, ivIconVoice, ivImage, ivMsgQuick, ivMsgWxDx,
          ivVoicePic, llControlItem, llTxtCounter, rlVoice, rvTalk, switchMsgLocationShare,
          tvFkiFrequency, tvFrequencyCountdown, tvHidden, tvHuaweiSend, tvMsgVoice, tvTxtCount,
          tvVoiceCancle, tvVoiceControl, tvVoiceSend);
    }
    // getResourceName turns the stored id into its package:type/entry form, which the message
    // includes.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown rather than a null return, so callers never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
