/*
 * Data binding for a certificate row that copies the title, status name and detail of a
 * CertificateItem into three text views. setItem or invalidateAll marks bits in mDirtyFlags and
 * asks for a rebind. executeBindings later takes and clears those bits under the same lock, and
 * updates the texts only when a relevant bit was set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import model.CertificateItem;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ObsaRenSeeDetailBinding extends ItemObsaRenExternalBinding {

    /**
     * With no included layouts, mapBindings maps only tagged views and the entries in
     * sViewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * -1 sets every bit until invalidateAll() in the constructor replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the obsaRenSeeDetail view, which has an id but no expression, to binding slot 4.
        sViewsWithIds.put(R.id.obsaRenSeeDetail, 4);
    }

    public ObsaRenSeeDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, sViewsWithIds));
    }

    private ObsaRenSeeDetailBinding(@NonNull DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        // Slot 4 is the one given to obsaRenSeeDetail in sViewsWithIds. The array size of 5
        // must cover it.
        super(component, root, 0, (TextViewCustom) bindings[3], (TextViewCustom) bindings[2], (AppCompatImageView) bindings[4], (TextViewCustom) bindings[1], (ConstraintLayout) bindings[0]);
        // mapBindings finds these views by their binding tags, and clearing the tags afterwards
        // leaves the views untagged.
        this.tvSubtitle.setTag(null);
        this.tvTitle.setTag(null);
        this.tvStatus.setTag(null);
        this.layoutRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int id, Object target, int fieldId) {
        return false;
    }

    @Override
    public void setItem(@Nullable CertificateItem item) {
        this.item = item;
        synchronized (this) {
            // The lock matches the one in executeBindings, so a flag set while that method reads
            // cannot be lost to its reset.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and then zeroing in one block means each change is handled once, and changes
            // made during binding wait for the next pass.
            dirtyFlags = this.mDirtyFlags;
            mDirtyFlags = 0L;
        }

        CertificateItem item = this.item;
        String title = null;
        String statusName = null;
        String detail = null;

        // Bit 1 is set by a new item, bit 2 by a full invalidation.
        long itemDirtyFlags = dirtyFlags & 3L;
        // Right after construction dirtyFlags is 2 and item is null, so all three texts are set to
        // null. After setItem with a non-null item the value is 1 or 3, and the item's strings are
        // shown.
        if (itemDirtyFlags != 0L && item != null) {
            title = item.getTitle();
            statusName = item.getStatusName();
            detail = item.getDetail();
        }

        if (itemDirtyFlags != 0L) {
            TextViewBindingAdapter.setText(tvTitle, title);
            TextViewBindingAdapter.setText(tvSubtitle, detail);
            TextViewBindingAdapter.setText(tvStatus, statusName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is item. Any other id leaves state unchanged and returns false.
        if (1 == variableId) {
            setItem((CertificateItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
