/*
 * Connects the certificate upload form layout to an UploadFormViewModel through data binding. The
 * constructor maps 19 views, passes most of them to the superclass, keeps four locally and calls
 * invalidateAll so that the first pass binds everything. setPresenter registers the view model as
 * the only observed object (slot 0), marks flag 0x1 dirty and schedules a rebind. executeBindings
 * later snapshots and clears the dirty bits under the lock, reads twelve string getters from the
 * view model and writes them as text or hints into the form views. Whole-object change
 * notifications from the view model mark the presenter flag again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.ButtonCustom;
import com.talsazo.core.view.EditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter.UploadFormViewModel;
import com.talsazo.kha.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CertificateUploadBinding extends CertificateUploadFileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Resource ids resolved to fixed slots of the boundViews array: toolbarLayout to 16,
     * obsaRenImage to 17 and cancelButton to 18.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbarLayout, 16);
        sViewsWithIds.put(R.id.obsaRenImage, 17);
        sViewsWithIds.put(R.id.cancelButton, 18);
    }

    @Override
    public void setPresenter(UploadFormViewModel Presenter) {
        // Registers the view model under local field id 0 before storing it, so onFieldChange
        // receives its change notifications with localFieldId 0.
        updateRegistration(0, Presenter);
        this.mPresenter = Presenter;
        synchronized(this) {
            // Only the presenter bit is added and any other pending bits are kept, so a pending
            // invalidateAll still leads to a full pass.
            mDirtyFlags |= 0x1L;
        }
        // 11 is the same variable id that setVariable accepts, so observers of this binding are
        // told the presenter changed.
        notifyPropertyChanged(11);
        // Schedules executeBindings rather than running it now, so several setter calls before the
        // next frame collapse into one pass.
        super.requestRebind();
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Slot 5 of boundViews; like tvFileSize (slot 9) and tvUploadNote (slot 13), it is stored in
     * this class rather than passed to the superclass constructor.
     */
    @NonNull
    private final TextViewCustom tvFileName;
    @NonNull
    private final TextViewCustom tvFileSize;
    @NonNull
    private final TextViewCustom tvUploadNote;

    /**
     * Starts with all bits set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public CertificateUploadBinding( @Nullable DataBindingComponent bindingComponent, View root) {
        // mapBindings fills an array of 19 slots, indexes 0 to 18, from the root; the private
        // constructor casts each slot to the view type it expects.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private CertificateUploadBinding( @Nullable DataBindingComponent bindingComponent,  View root, Object[] boundViews) {
        // The 1 is the count of observable slots, matching the single registration at id 0 in
        // setPresenter. Slot 16 may be null, in which case no ToolbarBinding is built and null is
        // passed on.
        super(bindingComponent, root, 1
            , (ButtonCustom) boundViews[18]
            , (EditTextCustom) boundViews[8]
            , (TextViewCustom) boundViews[7]
            , (TextViewCustom) boundViews[10]
            , (EditTextCustom) boundViews[12]
            , (TextViewCustom) boundViews[11]
            , (TextViewCustom) boundViews[14]
            , (AppCompatImageView) boundViews[17]
            , (EditTextCustom) boundViews[3]
            , (TextViewCustom) boundViews[4]
            , (TextViewCustom) boundViews[2]
            , (TextViewCustom) boundViews[6]
            , (ButtonCustom) boundViews[15]
            , boundViews[16] != null ? ToolbarBinding.bind((View) boundViews[16]) : null
            , (TextViewCustom) boundViews[1]
            );
        // Each bound view's tag is reset to null now that mapping is complete.
        this.etFileName.setTag(null);
        this.tvFileNameTitle.setTag(null);
        this.tvFileSizeTitle.setTag(null);
        this.etFileDescription.setTag(null);
        this.tvDescriptionTitle.setTag(null);
        this.tvUploadHint.setTag(null);
        // Slot 0 is the layout root.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) boundViews[0];
        this.rootLayout.setTag(null);
        this.tvUploadNote = (TextViewCustom) boundViews[13];
        this.tvUploadNote.setTag(null);
        this.tvFileName = (TextViewCustom) boundViews[5];
        this.tvFileName.setTag(null);
        this.tvFileSize = (TextViewCustom) boundViews[9];
        this.tvFileSize.setTag(null);
        this.etCertificateNumber.setTag(null);
        this.tvNumberTitle.setTag(null);
        this.tvIssueDateTitle.setTag(null);
        this.tvExpireDateTitle.setTag(null);
        this.btnSelectFile.setTag(null);
        this.tvError.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);

        // Forces the first executeBindings pass to write every view, with or without a presenter.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, means a bind is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; the 0x2 bit alone is enough, since both branches of
                // executeBindings test the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registration this class makes; other slot ids fall through
                // and report no change.
                return onPresenterChanged((UploadFormViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onPresenterChanged(UploadFormViewModel Presenter, int fieldId) {
        // Field id 0 signals a change to the whole object; a notification for a single property id
        // returns false here and leaves the views unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and resetting happen together under the lock, so flags set after this point
            // trigger a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String presenterNameError = null;
        String presenterValidity = null;
        String presenterAuthority = null;
        String presenterOrganization = null;
        String presenterRemarkCount = null;
        String presenterDescription = null;
        String presenterLevel = null;
        String presenterHolder = null;
        String presenterIssuerCount = null;
        String presenterNameCount = null;
        String presenterRemark = null;
        String presenterDate = null;
        // Local copy, so all reads below come from one presenter instance even if setPresenter
        // runs in the meantime.
        com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter.UploadFormViewModel presenter = this.mPresenter;

        // Both the presenter flag and the invalidate flag lead here; for example, after
        // invalidateAll dirtyFlags is 0x2, and 0x2 & 0x3 = 2, so all getters are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null presenter every string stays null, and the block below writes null
                // text and hints into all the views.
                if (presenter != null) {
                    // read presenter.nameError
                    presenterNameError = presenter.getNameError();
                    // read presenter.validity
                    presenterValidity = presenter.getValidity();
                    // read presenter.authority
                    presenterAuthority = presenter.getAuthority();
                    // read presenter.organization
                    presenterOrganization = presenter.getOrganization();
                    // read presenter.remarkCount
                    presenterRemarkCount = presenter.getRemarkCount();
                    // read presenter.description
                    presenterDescription = presenter.getDescription();
                    // read presenter.level
                    presenterLevel = presenter.getLevel();
                    // read presenter.holder
                    presenterHolder = presenter.getHolder();
                    // read presenter.issuerCount
                    presenterIssuerCount = presenter.getIssuerCount();
                    // read presenter.nameCount
                    presenterNameCount = presenter.getNameCount();
                    // read presenter.remark
                    presenterRemark = presenter.getRemark();
                    // read presenter.date
                    presenterDate = presenter.getDate();
                }
        }
        // Writes happen after all reads. presenterAuthority feeds three views (tvFileSizeTitle,
        // tvUploadHint, tvExpireDateTitle), and presenterValidity feeds both a hint and a title.
        if ((dirtyFlags & 0x3L) != 0) {

            // Edit fields get hints through setHint, while labels go through
            // TextViewBindingAdapter.setText, which skips the update when the text has not
            // changed.
            this.etFileName.setHint(presenterHolder);
            TextViewBindingAdapter.setText(this.tvFileNameTitle, presenterOrganization);
            TextViewBindingAdapter.setText(this.tvFileSizeTitle, presenterAuthority);
            this.etFileDescription.setHint(presenterDescription);
            TextViewBindingAdapter.setText(this.tvDescriptionTitle, presenterRemark);
            TextViewBindingAdapter.setText(this.tvUploadHint, presenterAuthority);
            TextViewBindingAdapter.setText(this.tvUploadNote, presenterRemarkCount);
            TextViewBindingAdapter.setText(this.tvFileName, presenterNameCount);
            TextViewBindingAdapter.setText(this.tvFileSize, presenterIssuerCount);
            this.etCertificateNumber.setHint(presenterValidity);
            TextViewBindingAdapter.setText(this.tvNumberTitle, presenterValidity);
            TextViewBindingAdapter.setText(this.tvIssueDateTitle, presenterDate);
            TextViewBindingAdapter.setText(this.tvExpireDateTitle, presenterAuthority);
            TextViewBindingAdapter.setText(this.btnSelectFile, presenterNameError);
            TextViewBindingAdapter.setText(this.tvError, presenterLevel);

        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 11 is recognised; the cast throws ClassCastException if the value is
        // not an UploadFormViewModel.
        if (11 == variableId) {
            setPresenter((UploadFormViewModel) variable);
        } else {
            // Unknown ids leave the binding untouched and return false, so the caller can tell
            // that the variable was not applied.
            variableSet = false;
        }
        return variableSet;
    }
}
