/*
 * Keeps five EditText fields in two-way sync with a RegistViewModel and sends clicks on btnLogin
 * to the model's login method. Changing the model reference sets dirty flags and requests a
 * rebind. executeBindings then copies username, password, confirm, mobile and code from the model
 * into the views, and on a full rebind it also installs the click listener and a text watcher on
 * each field. Typing in a field fires its InverseBindingListener, which writes the text back
 * through the matching model setter. mDirtyFlags is shared between the setters and
 * executeBindings, and the methods read and write it only under this object's lock.
 */
package com.sh.satel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.sh.satel.R;
import com.sh.satel.activity.login.RegistViewModel;
import com.sh.satel.generated.callback.OnClickListener;

public class ActivityRegistBindingImpl extends ActivityRegistBinding implements OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views found by id alone. Slots 0 to 6 are
     * not listed because those views, the root plus six with bound expressions, are found through
     * their layout tags, which the constructor then clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Runs when the etSms text changes and copies the current text into model.code. It does
     * nothing while no model is set, so text typed before setModel is not stored.
     */
    private InverseBindingListener etSmsandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // model
            RegistViewModel model = mModel;
            java.lang.String modelCodeGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etSms);

            boolean modelJavaLangObjectNull;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setCode(((java.lang.String) modelCodeGet));
            }
        }
    };
    /**
     * Same pattern for tvAccount, writing into model.username.
     */
    private InverseBindingListener tvAccountandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // model
            RegistViewModel model = mModel;
            java.lang.String modelUsernameGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvAccount);

            boolean modelJavaLangObjectNull;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setUsername(((java.lang.String) modelUsernameGet));
            }
        }
    };
    /**
     * Same pattern for tvConfirm, writing into model.confirm.
     */
    private InverseBindingListener tvConfirmandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // model
            RegistViewModel model = mModel;
            java.lang.String modelConfirmGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvConfirm);

            boolean modelJavaLangObjectNull;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setConfirm(((java.lang.String) modelConfirmGet));
            }
        }
    };
    /**
     * Same pattern for tvMobile, writing into model.mobile.
     */
    private InverseBindingListener tvMobileandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // model
            RegistViewModel model = mModel;
            java.lang.String modelMobileGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvMobile);

            boolean modelJavaLangObjectNull;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setMobile(((java.lang.String) modelMobileGet));
            }
        }
    };
    /**
     * Same pattern for tvPassword, writing into model.password.
     */
    private InverseBindingListener tvPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // model
            RegistViewModel model = mModel;
            java.lang.String modelPasswordGet = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvPassword);

            boolean modelJavaLangObjectNull;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setPassword(((java.lang.String) modelPasswordGet));
            }
        }
    };

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_title, 7);
        sViewsWithIds.put(R.id.iv_password_eye, 8);
        sViewsWithIds.put(R.id.iv_confirm_eye, 9);
        sViewsWithIds.put(R.id.ll_mobile, 10);
        sViewsWithIds.put(R.id.tv_getsms, 11);
        sViewsWithIds.put(R.id.tv_login, 12);
        sViewsWithIds.put(R.id.tv_gotoforget, 13);
        sViewsWithIds.put(R.id.ll_agree, 14);
        sViewsWithIds.put(R.id.ll_big_check, 15);
        sViewsWithIds.put(R.id.checkbox_aggree, 16);
        sViewsWithIds.put(R.id.tv_agree1, 17);
        sViewsWithIds.put(R.id.tv_agree2, 18);
        sViewsWithIds.put(R.id.tv_agree3, 19);
        sViewsWithIds.put(R.id.tv_agree4, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback2;

    /**
     * mapBindings fills a 21-slot array, indexes 0 to 20, with the views of the layout before the
     * private constructor unpacks it.
     */
    public ActivityRegistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityRegistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot goes to its field; for example, slot 6 becomes btnLogin and slot 16 becomes
        // checkboxAggree, matching the ids registered in the static block. The local field count
        // of 0 means no observable model fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.CheckBox) bindings[16]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[2]
            );
        // Clears the tags used to find these views, so application code can use setTag on them
        // freely.
        this.btnLogin.setTag(null);
        this.etSms.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAccount.setTag(null);
        this.tvConfirm.setTag(null);
        this.tvMobile.setTag(null);
        this.tvPassword.setTag(null);
        // Links the root view to this binding, so a later lookup from that view returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        // Marks a full rebind, so the first executeBindings pass installs the listeners and pushes
        // the model's text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 alone still triggers every step of executeBindings,
                // because the model checks test the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setModel or invalidateAll until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 1, the id setModel announces. Any other id returns false and
        // changes nothing.
        if (1 == variableId) {
            // A variable of another type throws a ClassCastException here.
            setModel((com.sh.satel.activity.login.RegistViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable RegistViewModel Model) {
        // Assigned before the flag is set, so a binding pass triggered by the flag reads the new
        // model.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that property 1, the model, changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Always false because no observable fields are registered. Edits made inside the model after
     * binding reach the views only after another setModel or invalidateAll.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A setModel that arrives during this pass
        // therefore sets fresh flags and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelUsername = null;
        java.lang.String modelConfirm = null;
        java.lang.String modelMobile = null;
        java.lang.String modelCode = null;
        java.lang.String modelPassword = null;
        com.sh.satel.activity.login.RegistViewModel model = mModel;

        // Mask 0x3 covers a new model and a full rebind. After setModel alone the flags are 0x1,
        // and 0x1 & 0x3 is 0x1, so the five values are read and pushed while the 0x2 block below
        // is skipped.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all five strings stay null, so the fields are cleared.
                if (model != null) {
                    // read model.username
                    modelUsername = model.getUsername();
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
        // Runs only on a full rebind, such as the first pass after construction, so the listeners
        // are not reinstalled on each model change.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnLogin.setOnClickListener(mCallback2);
            // Installs a watcher that calls only the inverse listener after the text changes.
            // Because the watchers are in place before the setText calls below, text pushed from
            // the model also runs through them and is written back to the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSms, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSmsandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvAccount, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvAccountandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvConfirm, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvConfirmandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvMobile, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvMobileandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvPasswordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // setText leaves a field untouched when its content already matches, which keeps the
            // write-back from the watchers from looping.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSms, modelCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAccount, modelUsername);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvConfirm, modelConfirm);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMobile, modelMobile);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPassword, modelPassword);
        }
    }

    /**
     * Reads the model at click time, so a model set after binding is the one called; with no model
     * the click does nothing. sourceId is not checked because btnLogin's callback is the only one
     * created.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // model
        com.sh.satel.activity.login.RegistViewModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull;

        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {
            model.login();
        }
    }
    /**
     * Bit 0 marks a new model and bit 1 a full rebind. The all-ones start value is replaced by 0x2
     * when the constructor calls invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
