/*
 * Implements the forget-screen binding. It maps the activity_forget views into an array, keeps
 * four EditTexts in two-way sync with a ForgetViewModel and routes clicks on btnLogin to the
 * model's resetPsw. State lives in mDirtyFlags, where bit 0x1 marks a new model and bit 0x2 a full
 * rebind. setModel and invalidateAll set bits and request a rebind, and executeBindings later
 * consumes them under the same lock. Model values reach the views through the getters and setText;
 * edits flow back through four InverseBindingListener fields that call the matching setters.
 */
package com.sh.satel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sh.satel.R;

public class ActivityForgetBindingImpl extends ActivityForgetBinding implements com.sh.satel.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions, mapped to slots 6 through 12 of the
        // bindings array; slots 0 to 5 hold the tagged views the constructor reads by index.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.login_title, 6);
        sViewsWithIds.put(R.id.iv_password_eye, 7);
        sViewsWithIds.put(R.id.iv_confirm_eye, 8);
        sViewsWithIds.put(R.id.ll_mobile, 9);
        sViewsWithIds.put(R.id.tv_getsms, 10);
        sViewsWithIds.put(R.id.tv_login, 11);
        sViewsWithIds.put(R.id.tv_gotoregist, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Sizes the bindings array at 13, one slot for each index used by sViewsWithIds and by the
     * tagged views.
     */
    public ActivityForgetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityForgetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map as 0 root RelativeLayout, 1 tvMobile, 2 tvPassword, 3 tvConfirm, 4 etSms, 5
        // btnLogin, then 6 to 12 from sViewsWithIds. The zero means no observable fields are
        // tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            );
        // Clears the tags that marked these views for mapping, now that they are held in fields;
        // setRootTag then records this binding on the root.
        this.btnLogin.setTag(null);
        this.etSms.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvConfirm.setTag(null);
        this.tvMobile.setTag(null);
        this.tvPassword.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.sh.satel.generated.callback.OnClickListener(this, 1);
        // Starts with a full rebind, which replaces the all-ones initial flags with 0x2 so the
        // listeners and watchers are installed on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping a pending 0x1. No work is lost, because 0x2
                // also triggers the model reads in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 1 is accepted, the same id passed to notifyPropertyChanged, and any other id
        // returns false. The cast throws ClassCastException for an object of the wrong type.
        if (1 == variableId) {
            setModel((com.sh.satel.activity.login.ForgetViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.sh.satel.activity.login.ForgetViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 alone refreshes only the text values, since the listener setup is guarded by
            // 0x2.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers first, then schedules executeBindings; the rebind is
        // requested even when the same model is set again.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside the model reach the views only
        // through setModel or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a setModel arriving during this pass
        // sets fresh bits and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelConfirm = null;
        java.lang.String modelMobile = null;
        java.lang.String modelCode = null;
        java.lang.String modelPassword = null;
        com.sh.satel.activity.login.ForgetViewModel model = mModel;

        // Mask 0x3 covers both a new model and a full rebind. With a null model the four strings
        // stay null, and the fields below are cleared.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.confirm
                    modelConfirm = model.getConfirm();
                    // read model.mobile
                    modelMobile = model.getMobile();
                    // read model.code
                    modelCode = model.getCode();
                    // read model.password
                    modelPassword = model.getPassword();
                }
        }
        // Runs only on a full rebind, so the click listener and the four text watchers are
        // attached once rather than on every model change. Each watcher's last argument is the
        // inverse listener that writes back to the model.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnLogin.setOnClickListener(mCallback3);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSms, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSmsandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvConfirm, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvConfirmandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvMobile, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvMobileandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvPasswordandroidTextAttrChanged);
        }
        // The adapter skips values equal to the text already shown, so re-applying unchanged model
        // values leaves the fields and their cursors untouched.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSms, modelCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvConfirm, modelConfirm);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMobile, modelMobile);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPassword, modelPassword);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        com.sh.satel.activity.login.ForgetViewModel model = mModel;



        // sourceId is not consulted here, and a click while no model is set does nothing.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




            model.resetPsw();
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etSmsandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.code
            //         is model.setCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSms);
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.sh.satel.activity.login.ForgetViewModel model = mModel;



            // Edits made while no model is set are dropped, and the next setModel overwrites the
            // field with the model's value.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                model.setCode(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener tvConfirmandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same write-back as for etSms: the confirm field's text, read as a String, goes to
        // setConfirm after each change.
        @Override
        public void onChange() {
            // Inverse of model.confirm
            //         is model.setConfirm((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvConfirm);
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.sh.satel.activity.login.ForgetViewModel model = mModel;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                model.setConfirm(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener tvMobileandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes tvMobile's current text to setMobile after each change.
        @Override
        public void onChange() {
            // Inverse of model.mobile
            //         is model.setMobile((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvMobile);
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.sh.satel.activity.login.ForgetViewModel model = mModel;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                model.setMobile(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener tvPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Writes tvPassword's current text to setPassword after each change.
        @Override
        public void onChange() {
            // Inverse of model.password
            //         is model.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvPassword);
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model
            com.sh.satel.activity.login.ForgetViewModel model = mModel;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {




                model.setPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
