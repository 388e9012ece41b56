/*
 * Binds an avatar row, a circular image plus a custom text view, through the data binding
 * framework, and tracks pending work in a long bit mask. The constructor maps three views from the
 * root, hands the image and text to the base class, then calls invalidateAll, which sets bit 4 and
 * requests a rebind. executeBindings takes and clears the mask under a lock, reloads the avatar
 * when bit 4 is set and writes the title when bit 2 or 4 is set. Within this class, invalidateAll
 * is the one place that marks work after construction.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.talsazo.core.view.TextViewCustom;

import bindingadapter.ImageBindingAdapter;
import de.hdodenhof.circleimageview.CircleImageView;

public class AvatarNameBinding extends ItemDataBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public AvatarNameBinding(DataBindingComponent bindingComponent, View root) {
        // The count of 3 sizes the mapped array: index 0 is the root layout, 1 the avatar and 2
        // the name. With both lookup tables null, the views are found by their binding tags rather
        // than by ID tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AvatarNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (CircleImageView) bindings[1], (TextViewCustom) bindings[2]);
        // Setting -1 turns on every bit, but invalidateAll at the end of the constructor replaces
        // it with 4.
        this.mDirtyFlags = -1;
        // The tags that mapBindings used to find the views are cleared once the views are held in
        // fields.
        this.avatar.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // This locks on the same monitor as invalidateAll and executeBindings, so it reads a
        // consistent mask.
        synchronized (this) {
            long flags = this.mDirtyFlags;
            return flags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String titleDirty;
        boolean avatarDirty;
        // The mask is copied and reset together under the lock, so an invalidateAll that arrives
        // while bindings run is kept for the next pass and not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean titleChanged = false;
        titleDirty = this.title;
        // The mask 6 covers bits 2 and 4. After invalidateAll the flags are 4, and 4 & 6 = 4 is
        // non-zero, so the title is pushed.
        if ((dirtyFlags & 6) != 0) {
            titleChanged = true;
        }
        // flag 4 is set by invalidateAll()
        avatarDirty = (dirtyFlags & 4) != 0;
        if (avatarDirty) {
            // Every source argument is null, so this call only resets the avatar through the
            // adapter's defaults.
            ImageBindingAdapter.loadImage(this.avatar, null, null, null, true, false);
        }
        if (titleChanged) {
            TextViewBindingAdapter.setText(this.name, titleDirty);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is reported as handled, yet nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }
}
