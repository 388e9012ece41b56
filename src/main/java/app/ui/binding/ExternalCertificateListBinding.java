/*
 * Concrete data binding for an external certificate list screen. It fills the title, empty-state
 * text, count text and search hint from a CertificatePagerPresenter. The presenter is observed as
 * local field 0, so both setPresenter and a whole-object change notified by the presenter set
 * dirty bit 0x1 and schedule a rebind. executeBindings reads all four strings from the presenter
 * in one pass and writes them together; with no presenter, every view receives null.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ExternalCertificateListBinding extends ListFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with ids but no expressions go in slots 5 to 10 of the bindings array. Slots 0 to 4
     * hold the root and the four views that executeBindings writes.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.talsazo.kha.R.id.emptyView, 5);
        sViewsWithIds.put(com.talsazo.kha.R.id.headerViewLayout, 6);
        sViewsWithIds.put(com.talsazo.kha.R.id.addObsaRenLayout, 7);
        sViewsWithIds.put(com.talsazo.kha.R.id.clearEditText, 8);
        sViewsWithIds.put(com.talsazo.kha.R.id.swipeRefreshLayout, 9);
        sViewsWithIds.put(com.talsazo.kha.R.id.recyclerView, 10);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;
    /**
     * Title view held in this subclass and filled from getTitleText.
     */
    @NonNull
    private final com.talsazo.core.view.TextViewCustom titleView;

    public ExternalCertificateListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ExternalCertificateListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields: the presenter at index 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (com.talsazo.core.view.TextViewCustom) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , bindings[5] != null ? EmptySearchBinding.bind((android.view.View) bindings[5]) : null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.talsazo.core.view.EditTextCustom) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[9]
            , (com.talsazo.core.view.TextViewCustom) bindings[3]
            );
        this.tvEmpty.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.titleView = (com.talsazo.core.view.TextViewCustom) bindings[4];
        this.titleView.setTag(null);
        this.searchEditText.setTag(null);
        this.tvCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit. Together with the presenter bit 0x1, it makes up
                // the 0x3 mask used in executeBindings.
                mDirtyFlags = 0x2L;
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

    // The variable id is the one notified by setPresenter.
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the same id that setPresenter notifies.
        if (11 == variableId) {
            setPresenter((com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.CertificatePagerPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.CertificatePagerPresenter Presenter) {
        // updateRegistration moves observation at local field 0 to the new presenter, so later
        // notifications from the previous one no longer reach onFieldChange.
        updateRegistration(0, Presenter);
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists. Any other id returns false, which tells the framework that
        // nothing was marked dirty.
        switch (localFieldId) {
            case 0 :
                return onChangePresenter((com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.CertificatePagerPresenter) object, fieldId);
        }
        return false;
    }
    private boolean onChangePresenter(com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.CertificatePagerPresenter Presenter, int fieldId) {
        // 0 stands for a change of the whole presenter
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Any other field id returns false, so a notification for one property does not refresh
        // the texts; the presenter must signal a whole-object change (id 0) for them to be reread.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are taken and cleared in one locked step, so a change that arrives during the
            // update sets a new bit and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String presenterAddCertificateText = null;
        java.lang.String presenterHeaderText = null;
        java.lang.String presenterTitleText = null;
        java.lang.String presenterSearchHint = null;
        com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.external.presenter.CertificatePagerPresenter presenter = this.presenter;
        // Example: after setPresenter alone the bits are 0x1, and 0x1 & 0x3 is nonzero, so the
        // four getters are called. A null presenter leaves all four strings null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (presenter != null) {
                    presenterHeaderText = presenter.getHeaderText();
                    presenterTitleText = presenter.getTitleText();
                    presenterSearchHint = presenter.getSearchHint();
                    presenterAddCertificateText = presenter.getAddCertificateText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEmpty, presenterAddCertificateText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, presenterTitleText);
            // The search field receives its string as a hint rather than as text, so anything the
            // user typed is not replaced on rebind.
            this.searchEditText.setHint(presenterSearchHint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCount, presenterHeaderText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
