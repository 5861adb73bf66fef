/*
 * Binds the twenty-one identified views of a start-up dialog layout whose root is a FrameLayout,
 * and exposes them through the parent binding class; it binds no variables and observes no fields.
 * The public constructor has mapBindings fill a 22-slot array, with slot 0 for the root and slots
 * 1 to 21 for the views keyed in sViewsWithIds. The private constructor then passes those slots to
 * the superclass. mDirtyFlags is read and written only while synchronized on the binding:
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports whether it is
 * nonzero.
 */
package com.webapp.myvpn.databinding;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.webapp.myvpn.R;

@SuppressLint("RestrictedApi")
public class NewStartUpDialogBindingImpl extends NewStartUpDialogBinding  {

    /**
     * No included layouts are used, so this stays null and mapBindings gets nothing to expand.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, and the private constructor reads
        // the same indexes. For example, des_1 is put at slot 8, and bindings[8] is passed as a
        // TextView, so changing a number here without changing it there hands the wrong view to
        // the superclass.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pro, 1);
        sViewsWithIds.put(R.id.detailImages, 2);
        sViewsWithIds.put(R.id.pro_account_title, 3);
        sViewsWithIds.put(R.id.pro_account_des_1, 4);
        sViewsWithIds.put(R.id.pro_account_des_2, 5);
        sViewsWithIds.put(R.id.pro_taype1, 6);
        sViewsWithIds.put(R.id.detailImage1, 7);
        sViewsWithIds.put(R.id.des_1, 8);
        sViewsWithIds.put(R.id.pro_taype2, 9);
        sViewsWithIds.put(R.id.detailImage2, 10);
        sViewsWithIds.put(R.id.des_2, 11);
        sViewsWithIds.put(R.id.pro_taype3, 12);
        sViewsWithIds.put(R.id.detailImage3, 13);
        sViewsWithIds.put(R.id.des_3, 14);
        sViewsWithIds.put(R.id.pro_taype4, 15);
        sViewsWithIds.put(R.id.detailImage4, 16);
        sViewsWithIds.put(R.id.des_4, 17);
        sViewsWithIds.put(R.id.chose_connected_types_txt_3, 18);
        sViewsWithIds.put(R.id.try_free_btn_text, 19);
        sViewsWithIds.put(R.id.chose_connected_types_txt_1, 20);
        sViewsWithIds.put(R.id.watch_ad_btn_text, 21);
    }
    @NonNull
    private final android.widget.FrameLayout rootFrameLayout;

    public NewStartUpDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the array length: one slot for the root plus the 21 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    @SuppressLint("RestrictedApi")
    private NewStartUpDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange has nothing to
        // handle. Each cast must match the view type in the layout, or a ClassCastException is
        // thrown here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            );
        // Slot 0 holds the root view, which must be a FrameLayout for this cast to succeed.
        this.rootFrameLayout = (android.widget.FrameLayout) bindings[0];
        this.rootFrameLayout.setTag(null);
        setRootTag(root);
        // Leaves exactly one dirty bit set, so hasPendingBindings returns true until the next
        // executeBindings pass clears it.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables to store, so the id and value are ignored and true is returned
        // for any id.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
