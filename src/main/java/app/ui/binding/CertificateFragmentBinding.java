/*
 * Binds a data-binding layout: a root ConstraintLayout that holds an included certificate-topic
 * binding and a ViewPager2, and that shows two counts from an ObsaRenViewModel presenter.
 * setPresenter, invalidateAll and the field-change callbacks record changes as bits in mDirtyFlags
 * and ask for a rebind. executeBindings then takes those bits and pushes the texts into the
 * included view. The included binding is invalidated and executed from here, so its pending work
 * counts as part of this binding's own.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.presenter.ObsaRenViewModel;
import com.talsazo.kha.R;

public class CertificateFragmentBinding extends CertificateBinding {
  /**
   * Slot 0, the root, includes the topic layout, and its binding lands in slot 1 of the mapped
   * array.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps the viewPager id to slot 2, so mapBindings yields three entries: root, included binding
   * and pager.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    (sIncludes = new ViewDataBinding.IncludedLayouts(3)).setIncludes(0, new String[]{"view_fragment_e_certificate_topic"}, new int[]{1}, new int[]{R.layout.view_fragment_e_certificate_topic});
    (sViewsWithIds = new SparseIntArray()).put(R.id.viewPager, 2);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Dirty bits: 1 means the included binding changed, 2 the presenter changed, 4 a full rebind.
   * The -1 sets every bit until invalidateAll() in the constructor replaces it with 4.
   */
  private long mDirtyFlags = -1L;

  public CertificateFragmentBinding(@NonNull DataBindingComponent bindingComponent,
                                    @NonNull View root) {
    // mapBindings walks the inflated tree once and fills a three-slot array from sIncludes and
    // sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes
            , sViewsWithIds));
  }

  private CertificateFragmentBinding(DataBindingComponent bindingComponent, View root,
                                     Object[] bindingComponents) {
    // The 2 is the count of observable local fields: 0 for the included binding and 1 for the
    // presenter.
    super(bindingComponent, root, 2, (CertificateChildBinding) bindingComponents[1], (ViewPager2) bindingComponents[2]);
    this.mboundView0 = (ConstraintLayout) bindingComponents[0];
    this.mboundView0.setTag((Object) null);
    // Links certificateView to this binding, so the child's rebind requests are handled here.
    this.setContainedBinding(this.certificateView);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }
    if (this.certificateView.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This overwrites the flags rather than ORing them. Bit 4 alone makes executeBindings() refresh the texts,
      // since 4 & 6 is non-zero.
      this.mDirtyFlags = 4L;
    }
    // The child is invalidated too, so a full rebind also redraws the included layout.
    this.certificateView.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 1 is the presenter, registered through updateRegistration(1, ...) in setPresenter.
    switch (localFieldId) {
      default:
        return false;
      case 1:
        return this.onChangePresenter((ObsaRenViewModel) object, fieldId);
      case 0:
        return this.onChangeIncludedBinding((CertificateChildBinding) object, fieldId);
    }
  }

  private boolean onChangeIncludedBinding(CertificateChildBinding includedBinding, int fieldId) {
    // Field id 0 stands for a change of the whole object. A change to a single property sets no
    // bit and returns false.
    if (fieldId != 0) {
      return false;
    } else {
      synchronized (this) {
        mDirtyFlags |= 1L;
      }

      return true;
    }
  }

  private boolean onChangePresenter(ObsaRenViewModel presenter, int fieldId) {
    if (fieldId != 0) {
      return false;
    } else {
      synchronized (this) {
        mDirtyFlags |= 2L;
      }

      return true;
    }
  }

  @Override
  public void setPresenter(@Nullable ObsaRenViewModel presenter) {
    // A null presenter still sets bit 2. The next executeBindings() then sets both title and subtitle to null.
    updateRegistration(1, presenter);
    this.mPresenter = presenter;
    synchronized (this) {
      mDirtyFlags |= 2L;
    }

    // 11 is the presenter's variable id, the same one that setVariable accepts.
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Reading and zeroing happen in one locked step. A change that arrives during the bind
      // therefore sets fresh bits and gets its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String internalCount = null;
    String externalCount = null;
    ObsaRenViewModel presenter = this.mPresenter;

    // Example: flags of 1 from the included binding give 1 & 6 = 0, so the texts stay as they are
    // and only the child executes below.
    if ((dirtyFlags & 6) != 0) {
      if (presenter != null) {
        internalCount = presenter.getInternalCount();
        externalCount = presenter.getExternalCount();
      }
    }

    if ((dirtyFlags & 6) != 0) {
      // The title gets the external count and the subtitle gets the internal count.
      this.certificateView.setTitle(externalCount);
      this.certificateView.setSubtitle(internalCount);
    }

    ViewDataBinding.executeBindingsOn(this.certificateView);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (11 == variableId) {
      setPresenter((ObsaRenViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
