/*
 * Binds the group-add layout to typed view fields. The public constructor maps the inflated tree
 * into a six-slot array, using the IDs registered in sViewsWithIds. The private constructor passes
 * slots 1 to 5 to ActivityGroupAddBinding as typed views and keeps slot 0 as the root. No
 * variables or observable fields are bound, so the dirty-flag cycle only marks the binding pending
 * at construction and clears it when executeBindings runs.
 */
package com.sh.satel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sh.satel.R;

public class ActivityGroupAddBindingImpl extends ActivityGroupAddBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The number stored with each ID is that view's slot in the mapped array. The private
        // constructor casts by slot, for example slot 4 (tv_id) to EditText, so a changed slot
        // needs a matching cast.
        sViewsWithIds.put(R.id.nav_title, 1);
        sViewsWithIds.put(R.id.eh_title, 2);
        sViewsWithIds.put(R.id.iv_goback, 3);
        sViewsWithIds.put(R.id.tv_id, 4);
        sViewsWithIds.put(R.id.btn_join, 5);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * -1L sets every bit, so the binding counts as pending even before invalidateAll runs; 0 means
     * nothing is pending.
     */
    private long mDirtyFlags = -1L;

    public ActivityGroupAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 is the root in slot 0 plus the five ID-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityGroupAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.EditText) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing the root's own tag above leaves setRootTag to attach this binding to the root
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one dirty bit is used because the layout has no bound expressions;
                // requestRebind then schedules executeBindings.
                mDirtyFlags = 0x1L;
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
        // The layout declares no variables, so every id is reported as set and the value is
        // discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate, so this only clears the flags, and hasPendingBindings
            // returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
