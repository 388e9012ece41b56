/*
 * Data-binding class for a publish item card. Its constructor maps the layout's views into an
 * array, casts each slot and passes them to the CardItemBinding superclass. Afterwards a single
 * dirty flag, guarded by this, records whether a rebind is pending. No variables or observable
 * fields are bound, so a rebind only clears that flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.talsazo.kha.R;

public class ItemPublishBinding extends CardItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view ID to its slot in the bindings array. Slot 0 is the root, which the
        // constructor casts to CardView, so the mapped slots run from 1 to 20.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutPicture, 1);
        sViewsWithIds.put(R.id.imgItemBackground, 2);
        sViewsWithIds.put(R.id.imgItem, 3);
        sViewsWithIds.put(R.id.layoutDetail, 4);
        sViewsWithIds.put(R.id.layoutEdit, 5);
        sViewsWithIds.put(R.id.editImageView, 6);
        sViewsWithIds.put(R.id.lineHeaderBetweenEditAndPreview, 7);
        sViewsWithIds.put(R.id.previewImageView, 8);
        sViewsWithIds.put(R.id.lineHeaderPreview, 9);
        sViewsWithIds.put(R.id.lineHeaderAtFooter, 10);
        sViewsWithIds.put(R.id.layoutTime, 11);
        sViewsWithIds.put(R.id.tvTime_layoutTime, 12);
        sViewsWithIds.put(R.id.tvName, 13);
        sViewsWithIds.put(R.id.tvProviderName, 14);
        sViewsWithIds.put(R.id.layoutPublish, 15);
        sViewsWithIds.put(R.id.imgStatus, 16);
        sViewsWithIds.put(R.id.tvStatus, 17);
        sViewsWithIds.put(R.id.layoutRequestStatus, 18);
        sViewsWithIds.put(R.id.imgRequestStatus, 19);
        sViewsWithIds.put(R.id.requestStatusTextView, 20);
    }

    /**
     * Starts at -1L with all bits set; the constructor's invalidateAll then sets it to 1, and
     * executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ItemPublishBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the array size, one root slot plus the twenty mapped IDs, so adding an ID to the
        // map also means raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ItemPublishBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot given by the map above, for example bindings[6] is
        // editImageView and bindings[20] is requestStatusTextView. Their order must match the
        // superclass constructor's parameters.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[11]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (com.talsazo.core.view.TextViewCustom) bindings[20]
            , (com.talsazo.core.view.TextViewCustom) bindings[13]
            , (com.talsazo.core.view.TextViewCustom) bindings[14]
            , (com.talsazo.core.view.TextViewCustom) bindings[17]
            , (com.talsazo.core.view.TextViewCustom) bindings[12]
            );
        this.cardView.setTag(null);
        setRootTag(root);
        // Runs last, after the views and root tag are set, so the first rebind request finds the
        // binding fully built.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Synchronized on this so that invalidateAll, hasPendingBindings and executeBindings all
        // read and write the flag under one lock.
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so every change is reported as not handled.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // With nothing to bind, execution only clears the flag, which keeps hasPendingBindings
        // false until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
