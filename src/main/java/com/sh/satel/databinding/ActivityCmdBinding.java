/*
 * Wraps the activity_cmd layout so callers reach its views through typed final fields instead of
 * repeated lookups. Both inflate overloads end in bind, and a caller can also hand an already
 * inflated root to bind directly. bind looks up every required child ID in a fixed order and
 * builds the object only once all are found. The first missing ID stops the lookup and is reported
 * by name in a NullPointerException. No field is reassigned after construction, so every field
 * stays tied to one inflated view tree.
 */
package com.sh.satel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sh.satel.R;

public final class ActivityCmdBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, and typed as LinearLayout because bind casts
   * the supplied root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field below is non-null once the object exists, because bind constructs it
   * only after each lookup has succeeded.
   */
  @NonNull
  public final TextView btnCap;

  @NonNull
  public final TextView btnCbt;

  @NonNull
  public final TextView btnCll;

  @NonNull
  public final TextView btnCsq;

  @NonNull
  public final TextView btnCss;

  @NonNull
  public final TextView btnCth;

  @NonNull
  public final TextView btnEcp;

  @NonNull
  public final TextView btnFwm;

  @NonNull
  public final TextView btnGsi;

  @NonNull
  public final TextView btnLan;

  @NonNull
  public final TextView btnNmp;

  @NonNull
  public final TextView btnPof;

  @NonNull
  public final TextView btnRem;

  @NonNull
  public final TextView btnReset;

  @NonNull
  public final TextView btnRestart;

  @NonNull
  public final TextView btnSci;

  @NonNull
  public final TextView btnScn;

  @NonNull
  public final TextView btnScp;

  @NonNull
  public final TextView btnSpm;

  @NonNull
  public final TextView btnStm;

  @NonNull
  public final TextView btnTsd;

  @NonNull
  public final TextView btnUns;

  @NonNull
  public final TextView btnUpd;

  @NonNull
  public final TextView ehTitle;

  @NonNull
  public final ImageView ivGoback;

  @NonNull
  public final ScrollView scCmd;

  @NonNull
  public final TextView tvCmd;

  @NonNull
  public final TextView tvCopy;

  /**
   * Private, so the only way to get an instance is through bind, which has already found every
   * argument in the same view tree; the constructor only stores the references and does no
   * checking itself.
   */
  private ActivityCmdBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCap,
      @NonNull TextView btnCbt, @NonNull TextView btnCll, @NonNull TextView btnCsq,
      @NonNull TextView btnCss, @NonNull TextView btnCth, @NonNull TextView btnEcp,
      @NonNull TextView btnFwm, @NonNull TextView btnGsi, @NonNull TextView btnLan,
      @NonNull TextView btnNmp, @NonNull TextView btnPof, @NonNull TextView btnRem,
      @NonNull TextView btnReset, @NonNull TextView btnRestart, @NonNull TextView btnSci,
      @NonNull TextView btnScn, @NonNull TextView btnScp, @NonNull TextView btnSpm,
      @NonNull TextView btnStm, @NonNull TextView btnTsd, @NonNull TextView btnUns,
      @NonNull TextView btnUpd, @NonNull TextView ehTitle, @NonNull ImageView ivGoback,
      @NonNull ScrollView scCmd, @NonNull TextView tvCmd, @NonNull TextView tvCopy) {
    this.rootView = rootView;
    this.btnCap = btnCap;
    this.btnCbt = btnCbt;
    this.btnCll = btnCll;
    this.btnCsq = btnCsq;
    this.btnCss = btnCss;
    this.btnCth = btnCth;
    this.btnEcp = btnEcp;
    this.btnFwm = btnFwm;
    this.btnGsi = btnGsi;
    this.btnLan = btnLan;
    this.btnNmp = btnNmp;
    this.btnPof = btnPof;
    this.btnRem = btnRem;
    this.btnReset = btnReset;
    this.btnRestart = btnRestart;
    this.btnSci = btnSci;
    this.btnScn = btnScn;
    this.btnScp = btnScp;
    this.btnSpm = btnSpm;
    this.btnStm = btnStm;
    this.btnTsd = btnTsd;
    this.btnUns = btnUns;
    this.btnUpd = btnUpd;
    this.ehTitle = ehTitle;
    this.ivGoback = ivGoback;
    this.scCmd = scCmd;
    this.tvCmd = tvCmd;
    this.tvCopy = tvCopy;
  }

  /**
   * Returns the outermost view of the bound layout, the one a caller sets as content or adds to a
   * container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent, so the root gets no layout params from a container and is
   * never attached.
   */
  @NonNull
  public static ActivityCmdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced directly to
   * add the new root.
   */
  @NonNull
  public static ActivityCmdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets LayoutInflater build layout params that suit
    // that parent, while the explicit addView below does the adding.
    View root = inflater.inflate(R.layout.activity_cmd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing ID throws only after the root is already inside
    // parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the activity_cmd IDs, but the root must be a LinearLayout
   * or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static ActivityCmdBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block and rewritten before each lookup, so after a break it
    // still holds the ID that failed.
    int id;
    // A break out of this block skips the return and falls through to the error path, so reaching
    // the end of the block means every view was found.
    missingId: {
      id = R.id.btn_cap;
      // Lookups run in this fixed order, so when several IDs are absent only the first one in this
      // sequence is reported.
      TextView btnCap = ViewBindings.findChildViewById(rootView, id);
      if (btnCap == null) {
        break missingId;
      }

      id = R.id.btn_cbt;
      TextView btnCbt = ViewBindings.findChildViewById(rootView, id);
      if (btnCbt == null) {
        break missingId;
      }

      id = R.id.btn_cll;
      TextView btnCll = ViewBindings.findChildViewById(rootView, id);
      if (btnCll == null) {
        break missingId;
      }

      id = R.id.btn_csq;
      TextView btnCsq = ViewBindings.findChildViewById(rootView, id);
      if (btnCsq == null) {
        break missingId;
      }

      id = R.id.btn_css;
      TextView btnCss = ViewBindings.findChildViewById(rootView, id);
      if (btnCss == null) {
        break missingId;
      }

      id = R.id.btn_cth;
      TextView btnCth = ViewBindings.findChildViewById(rootView, id);
      if (btnCth == null) {
        break missingId;
      }

      id = R.id.btn_ecp;
      TextView btnEcp = ViewBindings.findChildViewById(rootView, id);
      if (btnEcp == null) {
        break missingId;
      }

      id = R.id.btn_fwm;
      TextView btnFwm = ViewBindings.findChildViewById(rootView, id);
      if (btnFwm == null) {
        break missingId;
      }

      id = R.id.btn_gsi;
      TextView btnGsi = ViewBindings.findChildViewById(rootView, id);
      if (btnGsi == null) {
        break missingId;
      }

      id = R.id.btn_lan;
      TextView btnLan = ViewBindings.findChildViewById(rootView, id);
      if (btnLan == null) {
        break missingId;
      }

      id = R.id.btn_nmp;
      TextView btnNmp = ViewBindings.findChildViewById(rootView, id);
      if (btnNmp == null) {
        break missingId;
      }

      id = R.id.btn_pof;
      TextView btnPof = ViewBindings.findChildViewById(rootView, id);
      if (btnPof == null) {
        break missingId;
      }

      id = R.id.btn_rem;
      TextView btnRem = ViewBindings.findChildViewById(rootView, id);
      if (btnRem == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      TextView btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btn_restart;
      TextView btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.btn_sci;
      TextView btnSci = ViewBindings.findChildViewById(rootView, id);
      if (btnSci == null) {
        break missingId;
      }

      id = R.id.btn_scn;
      TextView btnScn = ViewBindings.findChildViewById(rootView, id);
      if (btnScn == null) {
        break missingId;
      }

      id = R.id.btn_scp;
      TextView btnScp = ViewBindings.findChildViewById(rootView, id);
      if (btnScp == null) {
        break missingId;
      }

      id = R.id.btn_spm;
      TextView btnSpm = ViewBindings.findChildViewById(rootView, id);
      if (btnSpm == null) {
        break missingId;
      }

      id = R.id.btn_stm;
      TextView btnStm = ViewBindings.findChildViewById(rootView, id);
      if (btnStm == null) {
        break missingId;
      }

      id = R.id.btn_tsd;
      TextView btnTsd = ViewBindings.findChildViewById(rootView, id);
      if (btnTsd == null) {
        break missingId;
      }

      id = R.id.btn_uns;
      TextView btnUns = ViewBindings.findChildViewById(rootView, id);
      if (btnUns == null) {
        break missingId;
      }

      id = R.id.btn_upd;
      TextView btnUpd = ViewBindings.findChildViewById(rootView, id);
      if (btnUpd == null) {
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

      id = R.id.sc_cmd;
      ScrollView scCmd = ViewBindings.findChildViewById(rootView, id);
      if (scCmd == null) {
        break missingId;
      }

      id = R.id.tv_cmd;
      TextView tvCmd = ViewBindings.findChildViewById(rootView, id);
      if (tvCmd == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast assumes the root itself is the
      // LinearLayout from the layout file.
      return new ActivityCmdBinding((LinearLayout) rootView, btnCap, btnCbt, btnCll, btnCsq, btnCss,
          btnCth, btnEcp, btnFwm, btnGsi, btnLan, btnNmp, btnPof, btnRem, btnReset, btnRestart,
          btnSci, btnScn, btnScp, btnSpm, btnStm, btnTsd, btnUns, btnUpd, ehTitle, ivGoback, scCmd,
          tvCmd, tvCopy);
    }
    // Turns the failing integer ID into its readable resource name. For example, if btn_cap is
    // found but btn_cbt is not, id still holds R.id.btn_cbt, which resolves to a name of the form
    // package:id/btn_cbt.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
