/*
 * Keeps the certificate detail screen's views in step with a presenter object through AndroidX
 * data binding. setPresenter registers the presenter for change callbacks, marks it dirty and
 * requests a rebind. The framework later calls executeBindings, which snapshots and clears the
 * dirty bits, reads certificate fields and labels from the presenter, and pushes them into the
 * text views, image and button. The included header binding is held as a contained binding, so its
 * pending work and invalidation are forwarded alongside this one's.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.ButtonCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.detail.presenter.ObsaRenDetailViewModel;
import com.talsazo.kha.R;

import model.CertificateItem;
import image.ImageBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CertificateDetailBinding2 extends CertificateDetailBinding {

    /**
     * Describes the single include under the root (slot 0): the view_toolbar_layout include goes
     * into slot 8 of the ten-entry children array that mapBindings fills.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views found by id rather than by binding tag; R.id.lineHeader lands in slot 9, which
     * the constructor passes to the superclass as a plain View.
     */
    private static final SparseIntArray sViewsWithIds;

    private final ConstraintLayout rootLayout;
    /**
     * Bit 1 marks the header binding as changed, bit 2 the presenter, and bit 4 a full
     * invalidation. Starting at -1 sets every bit, so the first executeBindings pass writes all
     * views.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(
                0,
                new String[]{"view_toolbar_layout"},
                new int[]{8},
                new int[]{R.layout.view_toolbar_layout}
        );

        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lineHeader, 9);
    }

    public CertificateDetailBinding2(DataBindingComponent component, View root) {
        // mapBindings walks root once and returns an array of ten entries indexed by the slot
        // numbers above, which the private constructor unpacks.
        this(component, root, ViewDataBinding.mapBindings(component, root, 10, sIncludes, sViewsWithIds));
    }

    /**
     * Sets bit 1 only. executeBindings tests mask 6, so a header change alone refreshes none of
     * this binding's own views and only reaches executeBindingsOn for the header.
     */
    private boolean onChangeState(IconLabelBinding binding, int fieldId) {
        // field id 0 stands for "all properties"
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePresenter(ObsaRenDetailViewModel viewModel, int fieldId) {
        // Only a whole-object notification marks the presenter dirty; notifications for a single
        // property id return false and cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(@Nullable ObsaRenDetailViewModel presenter) {
        // Registers the new presenter as local field 1, which replaces any earlier registration,
        // so onFieldChange case 1 follows only the current object.
        updateRegistration(1, presenter);
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        // Uses the same id 11 that setVariable accepts, so observers of this binding hear about
        // the new presenter.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String title;
        String status;
        String imageUrl;
        String date;
        int titleVisibility;
        boolean titleEmpty;
        int dateVisibility;
        boolean dateEmpty;
        String description;
        String content;
        String downloadLabel;
        CertificateItem item;
        ObsaRenDetailViewModel viewModel;

        // The flags are copied and reset under the lock. A setPresenter arriving mid-pass then
        // sets fresh bits and triggers a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        viewModel = mPresenter;
        item = null;
        title = null;
        date = null;
        titleVisibility = 0;
        dateVisibility = 0;
        description = null;
        content = null;
        downloadLabel = null;
        status = null;
        imageUrl = null;

        // Mask 6 covers bits 2 and 4: presenter changes or invalidateAll. With a null presenter
        // every value stays null, so each text view is cleared and both visibilities end up
        // VISIBLE.
        if ((dirtyFlags & 6L) != 0) {
            if (viewModel != null) {
                item = viewModel.getCertificate();
                content = viewModel.getContent();
                downloadLabel = viewModel.getDownloadLabel();
                description = viewModel.getDescription();
            }

            if (item != null) {
                title = item.getTitle();
                status = item.getStatus();
                imageUrl = item.getImageUrl();
                date = item.getDate();
            }

            // A null title counts as not empty and stays VISIBLE. Only an empty string gives GONE.
            // The same holds for the date below.
            titleEmpty = title != null ? title.isEmpty() : false;
            if ((dirtyFlags & 6L) != 0) {
                // Records the chosen branch in the local copy only; mDirtyFlags was already
                // cleared above, so these bits never persist.
                dirtyFlags |= titleEmpty ? 16L : 8L;
            }

            dateEmpty = date != null ? date.isEmpty() : false;
            if ((dirtyFlags & 6L) != 0) {
                dirtyFlags |= dateEmpty ? 64L : 32L;
            }

            // Title emptiness drives subtitleText, not titleText, and date emptiness drives
            // codeText. For example, a title of "" hides subtitleText while titleText just shows
            // the empty string.
            titleVisibility = titleEmpty ? View.GONE : View.VISIBLE;
            dateVisibility = dateEmpty ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 6L) != 0) {
            TextViewBindingAdapter.setText(titleText, title);
            TextViewBindingAdapter.setText(subtitleText, content);
            subtitleText.setVisibility(titleVisibility);

            TextViewBindingAdapter.setText(dateText, date);
            TextViewBindingAdapter.setText(codeText, description);
            codeText.setVisibility(dateVisibility);

            TextViewBindingAdapter.setText(actionButton, downloadLabel);
            // The image is reloaded on every presenter pass from the item's URL, which is null
            // when there is no item.
            ImageBindingAdapter.loadImage(iconImage, imageUrl, null, null, false, false);
            TextViewBindingAdapter.setText(statusText, status);
        }

        // Runs unconditionally, so the header binding executes its own pending bindings on every
        // pass of this one.
        ViewDataBinding.executeBindingsOn(headerBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return headerBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing any pending bits with bit 4, which alone
            // satisfies mask 6 in executeBindings.
            mDirtyFlags = 4L;
        }
        headerBinding.invalidateAll();
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is handled as the header binding and 1 as the presenter, matching the local
        // field count 2 passed to the superclass.
        switch (localFieldId) {
            case 0:
                return onChangeState((IconLabelBinding) object, fieldId);
            case 1:
                return onChangePresenter((ObsaRenDetailViewModel) object, fieldId);
        }
        return false;
    }

    private CertificateDetailBinding2(DataBindingComponent component, View root, Object[] children) {
        super(component, root, 2,
                (TextViewCustom) children[5],
                (TextViewCustom) children[4],
                (TextViewCustom) children[7],
                (TextViewCustom) children[6],
                (ButtonCustom) children[3],
                (AppCompatImageView) children[2],
                (TextViewCustom) children[1],
                (View) children[9],
                (IconLabelBinding) children[8]
        );

        // Clears the tags mapBindings used to locate these views, so they no longer carry binding
        // markers.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.dateText.setTag(null);
        this.codeText.setTag(null);
        this.actionButton.setTag(null);
        this.iconImage.setTag(null);
        this.statusText.setTag(null);

        this.rootLayout = (ConstraintLayout) children[0];
        this.rootLayout.setTag(null);

        // Registers the header as a contained binding of this one; setRootTag stores this binding
        // on root so it can be retrieved from the view later.
        setContainedBinding(this.headerBinding);
        setRootTag(root);

        // Schedules the first full pass, so the views are written even if setPresenter is never
        // called.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other variable id is ignored and reported as not set by returning false.
        if (11 == variableId) {
            setPresenter((ObsaRenDetailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
