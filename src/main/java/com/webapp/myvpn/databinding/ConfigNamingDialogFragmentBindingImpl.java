/*
 * Concrete binding for the naming dialog that resolves its views through
 * ViewDataBinding.mapBindings. On the first bind, and after each invalidateAll, it installs a
 * NameInputFilter on the tunnel-name field. One dirty bit in mDirtyFlags, guarded by synchronizing
 * on the instance, links invalidateAll, hasPendingBindings and executeBindings: the first sets it,
 * the second reads it, and the third clears it and applies the filter. No variables or observable
 * fields are declared.
 */
package com.webapp.myvpn.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.webapp.myvpn.R;
import com.webapp.myvpn.widget.NameInputFilter;

public class ConfigNamingDialogFragmentBindingImpl extends ConfigNamingDialogFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final FrameLayout mboundView0;

    /**
     * Starts with all bits set, so the binding counts as pending even before invalidateAll runs.
     */
    private long mDirtyFlags = -1;
    static {
        sIncludes = null;
        // Slot 2 of the three-slot bindings array is located by this id; slots 0 and 1 are the
        // views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tunnel_name_text_layout, 2);
    }

    public ConfigNamingDialogFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ConfigNamingDialogFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextInputEditText) bindings[1]
            , (TextInputLayout) bindings[2]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tunnelNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Has no variables to hold; any id is reported as set and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a concurrent invalidateAll is kept
            // for the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Example: the constructor's invalidateAll sets the flags to 1, so the first pass
            // installs a fresh filter and zeroes them; later passes do nothing until invalidateAll
            // runs again.
            BindingAdapters.setFilter(this.tunnelNameText, NameInputFilter.newInstance());
        }
    }
}
