/*
 * Data-binding class for a cover screen that maps the inflated layout's views into slots, holds a
 * MitaTiaViewModel presenter and pushes the presenter's getCoverImage string into coverImage when
 * bindings run. Changes arrive through setPresenter, setVariable or an observed field change on
 * the presenter; each one sets bits in mDirtyFlags and asks for a rebind. executeBindings later
 * reads and clears those bits. Each read or write of mDirtyFlags after construction is
 * synchronized on this binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BindingAdapters;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.hrd.ui.main.content.main.obvilin.cover.presenter.MitaTiaViewModel;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

public class CoverBinding extends CoverBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps view ids to binding slots for mapBindings; slots 0 and 1 are not listed here, and the
     * constructor reads them as the root ConstraintLayout and the cover image.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbarLayout, 2);
        sViewsWithIds.put(R.id.tvDescription, 3);
        sViewsWithIds.put(R.id.rvCover, 4);
    }
    @NonNull
    private final ConstraintLayout mRboundView0;

    public CoverBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indexes 0 to 4, so the highest index in sViewsWithIds, 4, still fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, sViewsWithIds));
    }

    private CoverBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // The toolbar slot may be empty, in which case the base class gets a null toolbar binding
        // instead of a failed bind.
        super(bindingComponent, root, 1
                , (ShapeableImageView) bindings[1]
                , (RecyclerView) bindings[4]
                , (bindings[2] != null) ? ToolbarBinding.bind((View) bindings[2]) : null
                , (TextViewCustom) bindings[3]
                );
        // Clears the tags on coverImage and the root, then setRootTag tags root with this binding.
        // invalidateAll runs last so the first binding pass covers everything.
        this.coverImage.setTag(null);
        this.mRboundView0 = (ConstraintLayout) bindings[0];
        this.mRboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, leaving only bit 1, which still passes the 0x3 test in
            // executeBindings. The field starts as all ones, so after construction the flags are
            // exactly 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPresenterChanged((MitaTiaViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 sets bit 0 and returns true; any other id returns false and leaves the flags
     * unchanged.
     */
    private boolean onPresenterChanged(MitaTiaViewModel Presenter, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable MitaTiaViewModel Presenter) {
        // Registers the new presenter in observation slot 0, which is why onFieldChange routes
        // localFieldId 0 here.
        updateRegistration(0, Presenter);
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so that changes made while binding set new bits
            // for the next pass instead of being lost. Example: 0x2 from construction ORed with
            // 0x1 from setPresenter gives 0x3, which becomes 0 here, and the image is bound once.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean presenterJavaLangObjectNull = false;
        MitaTiaViewModel presenter = this.presenter;
        String presenterCoverImage = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // True when presenter is non-null; with a null presenter the string stays null and
            // setImageUrl is still called with null.
            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {
                presenterCoverImage = presenter.getCoverImage();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setImageUrl(this.coverImage, presenterCoverImage, null, null, false, false);
        }
    }
    // bit 0: presenter changed, bit 1: everything invalidated
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 11, the same id setPresenter notifies, is accepted; any other id
        // returns false without touching state.
        if (11 == variableId) {
            setPresenter((MitaTiaViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
