/*
 * Binds a certificate list screen's views to a CertificatePresenter through the data binding
 * framework, filling in a title, a subtitle and the search field's hint. setPresenter, called
 * directly or through setVariable, stores and observes the presenter and sets a dirty bit, while
 * invalidateAll sets another bit. executeBindings later reads and clears both bits under the
 * object lock. If either bit was set, it copies the presenter's three strings into the views. The
 * list, filter, clear and refresh views go up to FragmentListBinding from the same mapped view
 * array.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talsazo.core.view.EditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.hrd.ui.main.menu.mylibrary.e.certificate.presenter.viewpager.internal.presenter.CertificatePresenter;

public class CertificateFilterBinding extends FragmentListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps layout ids to slots 4 to 9 of the array that mapBindings fills. Slots 0 to 3 get no
    // entry here, and the constructor clears their tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.talsazo.kha.R.id.emptyView, 4);
    sViewsWithIds.put(com.talsazo.kha.R.id.filterLayout, 5);
    sViewsWithIds.put(com.talsazo.kha.R.id.clearEditText, 6);
    sViewsWithIds.put(com.talsazo.kha.R.id.btnFilterEcer, 7);
    sViewsWithIds.put(com.talsazo.kha.R.id.swipeRefreshLayout, 8);
    sViewsWithIds.put(com.talsazo.kha.R.id.recyclerView, 9);
  }

  /**
   * Bit 0 marks a presenter change and bit 1 a full invalidation. The starting all-ones value is
   * replaced by 0b10 when the constructor calls invalidateAll.
   */
  private long dirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  private final TextViewCustom subtitleText;

  @NonNull
  private final TextViewCustom titleLabel;

  @Override
  public void setPresenter(@Nullable CertificatePresenter presenter) {
    // Local field 0 is the slot that onFieldChange checks, so later property events from this
    // presenter arrive in onPresenterChanged. A null presenter is stored too, and it makes
    // executeBindings set null text.
    updateRegistration(0, presenter);
    this.mPresenter = presenter;
    synchronized (this) {
      dirtyFlags |= 0b1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object,
      int fieldChangeId) {
    switch (localFieldId) {
      case 0 :
        return onPresenterChanged((CertificatePresenter) object, fieldChangeId);
    }
    return false;
  }

  private boolean onPresenterChanged(CertificatePresenter presenter, int fieldId) {
    // Only field id 0 marks the presenter dirty; any other id returns false, so that event causes
    // no rebind.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0b1L;
      }
      return true;
    }
    return false;
  }

  public CertificateFilterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private CertificateFilterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // The 1 is the count of observed local fields, matching slot 0 in setPresenter. Slot 4 is
    // wrapped as an EmptySearchBinding, or passed as null when that view is absent.
    super(bindingComponent, root, 1
      , (LinearLayoutCompat) bindings[7]
      , (ImageView) bindings[6]
      , (EmptySearchBinding) (bindings[4] != null ? EmptySearchBinding.bind((View) bindings[4]) : null)
      , (LinearLayoutCompat) bindings[5]
      , (RecyclerView) bindings[9]
      , (EditTextCustom) bindings[1]
      , (SwipeRefreshLayout) bindings[8]
      );
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    this.subtitleText = (TextViewCustom) bindings[2];
    this.subtitleText.setTag(null);
    this.titleLabel = (TextViewCustom) bindings[3];
    this.titleLabel.setTag(null);
    // searchInput is held by the superclass and was filled from slot 1 above.
    this.searchInput.setTag(null);
    setRootTag(root);
    // invalidate any pending expressions
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This assigns rather than ORs, so a pending presenter bit is dropped. executeBindings tests
      // both bits with one mask, so the views are refreshed either way.
      dirtyFlags = 0b10L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Copying and clearing the flags under the lock means a bit set while the views update
    // survives for the next pass.
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String presenterSubtitle = null;
    CertificatePresenter presenter = this.mPresenter;
    String presenterTitle = null;
    String presenterSearchHint = null;

    // For example, flags 0b10 with no presenter leave all three strings null, so both texts and
    // the hint are set to null.
    if ((dirtyFlags & 0b11L) != 0
        && presenter != null) {
      presenterTitle = presenter.getTitle();
      presenterSubtitle = presenter.getSubtitle();
      presenterSearchHint = presenter.getSearchHint();
    }

    if ((dirtyFlags & 0b11L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleText, presenterSubtitle);
      TextViewBindingAdapter.setText(this.titleLabel, presenterTitle);
      this.searchInput.setHint(presenterSearchHint);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (11 == variableId) {
      setPresenter((CertificatePresenter) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
