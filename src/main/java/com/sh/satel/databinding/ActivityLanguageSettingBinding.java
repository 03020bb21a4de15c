/*
 * Binds the activity_language_setting layout to typed fields: the LinearLayout root plus seven
 * required descendants. These are a RadioGroup, two RadioButtons, two TextViews, a RelativeLayout
 * and an ImageView. inflate builds the tree and defers to bind, which resolves each ID in order
 * and fails on the first one it cannot find.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class ActivityLanguageSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final RelativeLayout ehRl;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final RadioButton rbEnglish;

  @NonNull
  public final RadioButton rbSimplifiedChinese;

  @NonNull
  public final RadioGroup rgLang;

  private ActivityLanguageSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull RelativeLayout ehRl, @NonNull TextView ehTitle, @NonNull ImageView ivGoback,
      @NonNull RadioButton rbEnglish, @NonNull RadioButton rbSimplifiedChinese,
      @NonNull RadioGroup rgLang) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.ehRl = ehRl;
    this.ehTitle = ehTitle;
    this.ivGoback = ivGoback;
    this.rbEnglish = rbEnglish;
    this.rbSimplifiedChinese = rbSimplifiedChinese;
    this.rgLang = rgLang;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root has no parent until the caller adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout parameters suited to that
    // parent. Attaching is done below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_language_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageSettingBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID before searching, so a break leaves id pointing at the missing view
    // and skips the rest. For example, if rb_english is absent, rb_simplified_chinese and rg_lang
    // are never looked up.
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

      id = R.id.iv_goback;
      ImageView ivGoback = ViewBindings.findChildViewById(rootView, id);
      if (ivGoback == null) {
        break missingId;
      }

      id = R.id.rb_english;
      RadioButton rbEnglish = ViewBindings.findChildViewById(rootView, id);
      if (rbEnglish == null) {
        break missingId;
      }

      id = R.id.rb_simplified_chinese;
      RadioButton rbSimplifiedChinese = ViewBindings.findChildViewById(rootView, id);
      if (rbSimplifiedChinese == null) {
        break missingId;
      }

      id = R.id.rg_lang;
      // The RadioButtons are looked up separately from rgLang, so the binding holds direct
      // references to each button as well as to the group.
      RadioGroup rgLang = ViewBindings.findChildViewById(rootView, id);
      if (rgLang == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; all seven children are non-null by
      // this point.
      return new ActivityLanguageSettingBinding((LinearLayout) rootView, btnOk, ehRl, ehTitle,
          ivGoback, rbEnglish, rbSimplifiedChinese, rgLang);
    }
    // getResourceName maps the ID back to its package-qualified name, so the thrown exception
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
