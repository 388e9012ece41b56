/*
 * Maps the inflated layout into a 15-slot array, passes the typed views up to DocumentBindingBase,
 * and keeps the progress bar in step with the presenter's upload progress. setPresenter,
 * setVariable and observed field changes each set bits in mDirtyFlags. executeBindings later takes
 * and clears those bits under the lock, writes only what they mark, then rebinds topInclude.
 * invalidateAll and hasPendingBindings cover both this binding and topInclude.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talsazo.kha.R;

public class DocumentViewBinding extends DocumentBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 4 is filled by the view_upload_document layout included under the root (slot 0);
    // mapBindings places that include's binding there, which the constructor casts to
    // ChatItemBaseBinding.
    sIncludes = new ViewDataBinding.IncludedLayouts(15);
    sIncludes.setIncludes(0, 
      new String[] {"view_upload_document"},
      new int[] {4},
      new int[] {R.layout.view_upload_document});
    // Views found by id take slots 2, 3 and 5 to 14; slots 0 and 1, used for mboundView0 and
    // progressBar, are not in this table.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbarLayout, 2);
    sViewsWithIds.put(R.id.loadingLayout, 3);
    sViewsWithIds.put(R.id.pdfGroupView, 5);
    sViewsWithIds.put(R.id.tvPage, 6);
    sViewsWithIds.put(R.id.pdfView, 7);
    sViewsWithIds.put(R.id.switchAllowDownload, 8);
    sViewsWithIds.put(R.id.tvAllowDownload, 9);
    sViewsWithIds.put(R.id.btnUploadDocumentLayout, 10);
    sViewsWithIds.put(R.id.btnUploadDocument, 11);
    sViewsWithIds.put(R.id.layoutProgress, 12);
    sViewsWithIds.put(R.id.imgCloseUpload, 13);
    sViewsWithIds.put(R.id.tvPercent, 14);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public DocumentViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private DocumentViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the number of observed local fields, ids 0 and 1, matching the two cases in
    // onFieldChange; when slot 2 or 3 is null, the wrapped binding passed up is null.
    super(bindingComponent, root, 2
      , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
      , (androidx.appcompat.widget.LinearLayoutCompat) bindings[10]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
      , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
      , bindings[3] != null ? ControlsBinding.bind((android.view.View) bindings[3]) : null
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
      , (com.github.barteksc.pdfviewer.PDFView) bindings[7]
      , (android.widget.ProgressBar) bindings[1]
      , (androidx.appcompat.widget.SwitchCompat) bindings[8]
      , bindings[2] != null ? ToolbarBinding.bind((android.view.View) bindings[2]) : null
      , (com.talsazo.core.view.TextViewCustom) bindings[9]
      , (com.talsazo.core.view.TextViewCustom) bindings[6]
      , (com.talsazo.core.view.TextViewCustom) bindings[14]
      , (ChatItemBaseBinding) bindings[4]
      );
    // Clears the tags the layout placed on these views for mapping, now that their slots are
    // filled.
    this.progressBar.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.topInclude);
    setRootTag(root);
    // Drops the flags from all bits set to just 0x4, which executeBindings handles like a
    // presenter change, so the first pass writes the progress.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    topInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (topInclude.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public void setPresenter(@Nullable com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.DocumentUploadViewModel Presenter) {
    // Registers the presenter as local field 1 so its property changes return through
    // onFieldChange; 12 is the same variable id that setVariable accepts.
    updateRegistration(1, Presenter);
    this.presenter = Presenter;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeUploadBinding((ChatItemBaseBinding) object, fieldId);
        case 1 :
            return onChangePresenter((com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.DocumentUploadViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeUploadBinding(ChatItemBaseBinding UploadBinding, int fieldId) {
    // Only fieldId 0, a change to the whole object, marks the include dirty; other property ids
    // return false and request no rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangePresenter(com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.DocumentUploadViewModel Presenter, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int progressPresenterUploadProgress = 0;
    com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.DocumentUploadViewModel presenter = this.presenter;

    // 0x6 covers 0x2 (presenter) and 0x4 (invalidateAll). After setPresenter the flags are 0x2,
    // and 0x2 & 0x6 is 2, so progress is read; a pass flagged only 0x1 skips this and leaves the
    // bar as it was. A null presenter writes progress 0.
    if ((dirtyFlags & 0x6L) != 0) {



            if (presenter != null) {
                // read presenter.uploadProgress
                progressPresenterUploadProgress = presenter.getUploadProgress();
            }
    }
    if ((dirtyFlags & 0x6L) != 0) {

        this.progressBar.setProgress(progressPresenterUploadProgress);
    }
    // The include is rebound on every pass, whatever the flags.
    executeBindingsOn(topInclude);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): topInclude
      flag 1 (0x2L): presenter
      flag 2 (0x4L): invalidateAll
    flag mapping end*/

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Any other variable id is ignored and reported with false.
    if (12 == variableId) {
      setPresenter((com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.DocumentUploadViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
