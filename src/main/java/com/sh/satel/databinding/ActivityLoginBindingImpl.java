package com.sh.satel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sh.satel.R;
import com.sh.satel.activity.login.LoginViewModel;
import com.sh.satel.generated.callback.OnClickListener;

/**
 * Two-way binds the account and password fields to LoginViewModel, sends the login button click to
 * model.login() and the title click to model.switchLoginType(view). The mobile field (shown in the
 * "mobile + password" mode) is bound to model.username too: userNameLogin reads only username and
 * picks the mobile login when it is a mobile number. Every other view is wired by LoginActivity.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id; slots 1 to 5 come from the
        // binding_N tags of activity_login.xml.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkbox_aggree, 6);
        sViewsWithIds.put(R.id.fl_password, 7);
        sViewsWithIds.put(R.id.iv_password_eye, 8);
        sViewsWithIds.put(R.id.ll_account, 9);
        sViewsWithIds.put(R.id.ll_agree, 10);
        sViewsWithIds.put(R.id.ll_big_check, 11);
        sViewsWithIds.put(R.id.tv_agree1, 12);
        sViewsWithIds.put(R.id.tv_agree2, 13);
        sViewsWithIds.put(R.id.tv_agree3, 14);
        sViewsWithIds.put(R.id.tv_agree4, 15);
        sViewsWithIds.put(R.id.tv_forget, 16);
        sViewsWithIds.put(R.id.tv_regist, 17);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots: 0 is the root, 1 to 5 the tagged views, 6 to 17 the id views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[17]
            );
        // Clears the binding tags set in the layout so they do not remain on the views.
        this.btnLogin.setTag(null);
        this.loginTitle.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAccount.setTag(null);
        this.tvMobile.setTag(null);
        this.tvPassword.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 installs the listeners and watchers once; executeBindings tests it with
                // flag 0, so the text is pushed too.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the model variable.
        if (1 == variableId) {
            setModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable LoginViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Flag 0 refreshes the text only.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelUsername = null;
        java.lang.String modelPassword = null;
        LoginViewModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {
                if (model != null) {
                    // read model.username
                    modelUsername = model.getUsername();
                    // read model.password
                    modelPassword = model.getPassword();
                }
        }
        // Listeners read mModel when they fire, so they are installed once and follow later
        // models.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnLogin.setOnClickListener(mCallback1);
            this.loginTitle.setOnClickListener(mCallback2);
            TextViewBindingAdapter.setTextWatcher(this.tvAccount, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvAccountandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvMobile, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvMobileandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvPassword, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvPasswordandroidTextAttrChanged);
        }
        // The adapter skips text that is already equal, so the watchers do not loop.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvAccount, modelUsername);
            TextViewBindingAdapter.setText(this.tvMobile, modelUsername);
            TextViewBindingAdapter.setText(this.tvPassword, modelPassword);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A click before a model is set does nothing.
        LoginViewModel model = mModel;
        if (model == null) {
            return;
        }
        switch(sourceId) {
            case 1: {
                model.login();
                break;
            }
            case 2: {
                model.switchLoginType(callbackArg_0);
                break;
            }
        }
    }

    // Inverse Binding Event Handlers
    /**
     * Writes the account field back to model.username.
     */
    private InverseBindingListener tvAccountandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvAccount);
            LoginViewModel model = mModel;
            if (model != null) {
                model.setUsername(callbackArg_0);
            }
        }
    };
    /**
     * Writes the mobile field back to model.username, the value the login reads.
     */
    private InverseBindingListener tvMobileandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvMobile);
            LoginViewModel model = mModel;
            if (model != null) {
                model.setUsername(callbackArg_0);
            }
        }
    };
    /**
     * Writes the password field back to model.password.
     */
    private InverseBindingListener tvPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvPassword);
            LoginViewModel model = mModel;
            if (model != null) {
                model.setPassword(callbackArg_0);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
