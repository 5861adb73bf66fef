/*
 * Concrete binding for the seccess_promo_add_dialog layout that maps its views once and then
 * tracks rebinds with a single dirty-flag word. The static table gives each view id a slot,
 * mapBindings fills a thirteen-slot array from the root, and the private constructor hands those
 * slots to the superclass fields. With no variables or observed fields, a rebind only clears the
 * flags.
 */
package com.webapp.myvpn.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.webapp.myvpn.R;

public class SeccessPromoAddDialogBindingImpl extends SeccessPromoAddDialogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is absent from the table because the root FrameLayout occupies it. Slots 1 to 12
        // follow, so the mapped array needs 13 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pro, 1);
        sViewsWithIds.put(R.id.detailImages, 2);
        sViewsWithIds.put(R.id.detailImage, 3);
        sViewsWithIds.put(R.id.pro_taype1, 4);
        sViewsWithIds.put(R.id.detailImage1, 5);
        sViewsWithIds.put(R.id.pro_taype2, 6);
        sViewsWithIds.put(R.id.detailImage2, 7);
        sViewsWithIds.put(R.id.pro_taype3, 8);
        sViewsWithIds.put(R.id.detailImage3, 9);
        sViewsWithIds.put(R.id.pro_taype4, 10);
        sViewsWithIds.put(R.id.detailImage4, 11);
        sViewsWithIds.put(R.id.chose_connected_types_txt_1, 12);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public SeccessPromoAddDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is one more than the highest slot in sViewsWithIds, which leaves index 0 for the
        // root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SeccessPromoAddDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields. The indices match the table above; for
        // example, bindings[12] is the chose_connected_types_txt_1 LinearLayout.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag after mapping; setRootTag then records this binding on the root so
        // the runtime can find it from the view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks one pending rebind; requestRebind then schedules executeBindings, which
                // clears the flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the all-ones start value, counts as pending until
            // executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Nothing is stored; every id is reported as set.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so executing only resets the flags that hasPendingBindings reads.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
