/*
 * Concrete data binding for a certificate selection layout that shows a title and a subtitle in
 * two text views inherited from CertificateChildBinding. Each setter stores its string, raises a
 * dirty bit and requests a rebind. executeBindings later takes and clears the bits under the lock
 * and writes only the texts that changed. The bit 0x10 set by invalidateAll is in both masks, so a
 * full invalidation rewrites both views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class CertificateSelectionBinding extends CertificateChildBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the bindings array for views that have ids but no binding
     * expression. Slots 0 to 2 are not in this map; they hold the root and the two text views cast
     * in the constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.talsazo.kha.R.id.internalCertificateView, 3);
        sViewsWithIds.put(com.talsazo.kha.R.id.internalIcon, 4);
        sViewsWithIds.put(com.talsazo.kha.R.id.internalCheckBox, 5);
        sViewsWithIds.put(com.talsazo.kha.R.id.internalCheckArrow, 6);
        sViewsWithIds.put(com.talsazo.kha.R.id.externalCertificateView, 7);
        sViewsWithIds.put(com.talsazo.kha.R.id.externalIcon, 8);
        sViewsWithIds.put(com.talsazo.kha.R.id.externalCheckBox, 9);
        sViewsWithIds.put(com.talsazo.kha.R.id.externalCheckArrow, 10);
    }
    private final ConstraintLayout root;

    public CertificateSelectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 is the size of the bindings array, one more than the highest slot used (10).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CertificateSelectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (com.talsazo.core.view.TextViewCustom) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.talsazo.core.view.TextViewCustom) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            );
        // These views were located by their layout tags in mapBindings, and the tags are reset to
        // null once the views are held.
        this.tvTitle.setTag(null);
        this.tvSubtitle.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidate bit, and it matches both masks in executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value of the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Variable ids are the ones notified by the setters below.
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other id returns false and changes no state.
        boolean variableSet = true;
        if (2 == variableId) {
            setTitle((String) variable);
        }
        else if (5 == variableId) {
            setSubtitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized(this) {
            // 0x4 marks the title. notifyPropertyChanged(2) uses the same id that setVariable maps
            // to setTitle.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the bits in one locked step means a setter that runs during the
            // view updates sets a fresh bit and causes another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Subtitle = this.subtitle;
        java.lang.String Title = this.title;
        long dirtyFlagsAny = 0L;
        long dirtyFlagsAll = 0L;
        // Example: after setSubtitle alone the bits are 0x2, so 0x2 & 0x12 is nonzero, 0x2 & 0x14
        // is zero, and only the subtitle is written. After invalidateAll (0x10), both masks match
        // and both views are updated.
        dirtyFlagsAny = dirtyFlags & 0x12L;
        dirtyFlagsAll = dirtyFlags & 0x14L;
        if ((dirtyFlagsAll) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, Title);
        }
        if ((dirtyFlagsAny) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubtitle, Subtitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
