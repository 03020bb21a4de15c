package com.sh.satel.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sh.satel.R;
import com.sh.satel.activity.msg.contract.ContactsEditViewModel;
import com.sh.satel.generated.callback.OnClickListener;

/**
 * Two-way binds the name, satellite number, service number and mobile fields to the view model's
 * name/satelid/satelid2/mobile properties and sends the save button click to model.save(). The
 * back button, delete label and checkbox are wired by ContactsEditActivity itself.
 */
public class ActivityContactsEditBindingImpl extends ActivityContactsEditBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expression are found by id; slots 1 to 5 come from the
        // binding_N tags of activity_contacts_edit.xml.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkbox_kefu, 6);
        sViewsWithIds.put(R.id.eh_delete, 7);
        sViewsWithIds.put(R.id.eh_title, 8);
        sViewsWithIds.put(R.id.iv_goback, 9);
        sViewsWithIds.put(R.id.ll_agree, 10);
        sViewsWithIds.put(R.id.nav_title, 11);
        sViewsWithIds.put(R.id.tv_agree1, 12);
        sViewsWithIds.put(R.id.tv_kefu, 13);
        sViewsWithIds.put(R.id.tv_mobile_tag, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ActivityContactsEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: 0 is the root, 1 to 5 the tagged views, 6 to 14 the id views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityContactsEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            );
        // Clears the binding tags set in the layout so they do not remain on the views.
        this.btnLogin.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMobile.setTag(null);
        this.tvName.setTag(null);
        this.tvSatelid.setTag(null);
        this.tvSatelid2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 installs the listener and watchers once; executeBindings tests it with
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
            setModel((ContactsEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable ContactsEditViewModel Model) {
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

    /**
     * Runs on the next frame, after onCreate: an edited contact that the Activity puts into the
     * model after setModel is therefore what the fields show.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelName = null;
        java.lang.String modelSatelid = null;
        java.lang.String modelSatelid2 = null;
        java.lang.String modelMobile = null;
        ContactsEditViewModel model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {
                if (model != null) {
                    // read model.name
                    modelName = model.getName();
                    // read model.satelid
                    modelSatelid = model.getSatelid();
                    // read model.satelid2
                    modelSatelid2 = model.getSatelid2();
                    // read model.mobile
                    modelMobile = model.getMobile();
                }
        }
        // Listeners read mModel when they fire, so they are installed once and follow later
        // models.
        if ((dirtyFlags & 0x2L) != 0) {

            this.btnLogin.setOnClickListener(mCallback1);
            TextViewBindingAdapter.setTextWatcher(this.tvMobile, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvMobileandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvSatelid, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvSatelidandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.tvSatelid2, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvSatelid2androidTextAttrChanged);
        }
        // The adapter skips text that is already equal, so the watchers do not loop.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvMobile, modelMobile);
            TextViewBindingAdapter.setText(this.tvName, modelName);
            TextViewBindingAdapter.setText(this.tvSatelid, modelSatelid);
            TextViewBindingAdapter.setText(this.tvSatelid2, modelSatelid2);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A click before a model is set does nothing.
        ContactsEditViewModel model = mModel;
        if (model != null) {
            model.save();
        }
    }

    // Inverse Binding Event Handlers
    /**
     * Writes the mobile field back to model.mobile.
     */
    private InverseBindingListener tvMobileandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvMobile);
            ContactsEditViewModel model = mModel;
            if (model != null) {
                model.setMobile(callbackArg_0);
            }
        }
    };
    /**
     * Writes the name field back to model.name.
     */
    private InverseBindingListener tvNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvName);
            ContactsEditViewModel model = mModel;
            if (model != null) {
                model.setName(callbackArg_0);
            }
        }
    };
    /**
     * Writes the satellite number field back to model.satelid.
     */
    private InverseBindingListener tvSatelidandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvSatelid);
            ContactsEditViewModel model = mModel;
            if (model != null) {
                model.setSatelid(callbackArg_0);
            }
        }
    };
    /**
     * Writes the service number field back to model.satelid2.
     */
    private InverseBindingListener tvSatelid2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvSatelid2);
            ContactsEditViewModel model = mModel;
            if (model != null) {
                model.setSatelid2(callbackArg_0);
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
