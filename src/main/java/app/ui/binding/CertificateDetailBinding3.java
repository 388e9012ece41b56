/*
 * Shows one CertificateItem in seven text views through the data binding runtime. The public
 * constructor has mapBindings gather nine views, hands them to the superclass and calls
 * invalidateAll. setItem, or setVariable with id 1, stores the item and raises a dirty bit.
 * executeBindings later takes and clears the bits and copies the item's strings into the views.
 * Each method reads or writes mDirtyFlags only inside synchronized (this).
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talsazo.kha.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import model.CertificateItem;

public class CertificateDetailBinding3 extends ItemObsaRenInternalBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the view at index 8 is found by its id; indices 0 to 7 come from the tags the
        // layout gives its bound views, so the array size of 9 in the constructor must cover index
        // 8.
        sViewsWithIds.put(R.id.obsaRenSeeDetail, 8);
    }

    /**
     * All bits are set at start, so hasPendingBindings() stays true until the first executeBindings().
     */
    private long mDirtyFlags = -1L;

    public CertificateDetailBinding3(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private CertificateDetailBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass parameters are positional, so each array index must stay paired with the
        // view whose layout tag carries that index; swapping two casts swaps which field gets
        // which view.
        super(bindingComponent, root, 0
                , (com.talsazo.core.view.TextViewCustom) bindings[2]
                , (com.talsazo.core.view.TextViewCustom) bindings[6]
                , (com.talsazo.core.view.TextViewCustom) bindings[4]
                , (com.talsazo.core.view.TextViewCustom) bindings[7]
                , (com.talsazo.core.view.TextViewCustom) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
                , (com.talsazo.core.view.TextViewCustom) bindings[5]
                , (com.talsazo.core.view.TextViewCustom) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        // Clears the tags mapBindings used to place the views.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.dateText.setTag(null);
        this.statusText.setTag(null);
        this.issuerText.setTag(null);
        this.valueText.setTag(null);
        this.valueLabel.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // Replaces the initial -1 with 2, so the first pass runs even before any item is set.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and reset in one locked step, so a setItem arriving after this point
        // sets bit 1 again and schedules another pass instead of being lost. Example: -1 at
        // declaration, 2 after invalidateAll, 3 after setItem, then 0 here.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        CertificateItem itemVal = item;
        String valueVal = null,
                titleVal = null,
                issuerVal = null,
                subtitleVal = null,
                dateVal = null,
                descriptionVal = null,
                statusVal = null;

        // 3L tests both bits: invalidateAll() sets 2 and setItem adds 1, so either one triggers the update.
        if ((dirtyFlags & 3L) != 0 && itemVal != null) {
            valueVal = itemVal.getValue();
            titleVal = itemVal.getTitle();
            issuerVal = itemVal.getIssuer();
            subtitleVal = itemVal.getSubtitle();
            statusVal = itemVal.getStatus();
            dateVal = itemVal.getDate();
            descriptionVal = itemVal.getDescription();
        }

        // Also runs when the item is null, so every text view gets null and the previous item's
        // text does not stay on screen.
        if ((dirtyFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(titleText, titleVal);
            TextViewBindingAdapter.setText(subtitleText, subtitleVal);
            TextViewBindingAdapter.setText(dateText, dateVal);
            TextViewBindingAdapter.setText(statusText, statusVal);
            TextViewBindingAdapter.setText(issuerText, issuerVal);
            TextViewBindingAdapter.setText(valueText, valueVal);
            TextViewBindingAdapter.setText(valueLabel, descriptionVal);
        }
    }

    @Override
    public void setItem(@Nullable CertificateItem itemVal) {
        // item is assigned before the flag is raised under the lock, so a executeBindings() that sees bit 1 also
        // sees the new item.
        this.item = itemVal;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending bit 1 is dropped; both bits lead to the same
            // full pass, so the next executeBindings still updates every view.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            // A value that is not a CertificateItem throws ClassCastException here; any other id
            // returns false so the caller can tell the variable was not taken.
            setItem((CertificateItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
