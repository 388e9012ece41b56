/*
 * Data-binding implementation for a share-to-collaboration screen that extends
 * ActivityLearningPlaylistShareBinding. The constructor maps the root's views into a 16-slot
 * array, hands them to the base class, then binds an optional included layout. A
 * PlaylistShareViewModel is set through setViewModel or setVariable, which registers it for change
 * callbacks and marks the binding dirty. executeBindings later reads the view model's search query
 * and writes it into tvShareTitle, with dirty-flag bits deciding whether that work runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.talsazo.hrd.ui.main.content.minor.playlist.share.PlaylistShareViewModel;
import com.talsazo.kha.R;

public class ShareCollabBinding extends ActivityLearningPlaylistShareBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // View ids mapped to their index in the bindings array
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Only slots 3 to 15 are mapped by id here; mapBindings fills slots 0 to 2 from the root and
    // tagged views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appbarLayout, 3);
    sViewsWithIds.put(R.id.toolBarShareToCollab, 4);
    sViewsWithIds.put(R.id.tvTitle, 5);
    sViewsWithIds.put(R.id.selectPositionLayout, 6);
    sViewsWithIds.put(R.id.accountRecyclerView, 7);
    sViewsWithIds.put(R.id.edtSearchSuggestionAccount, 8);
    sViewsWithIds.put(R.id.view2, 9);
    sViewsWithIds.put(R.id.tvWaring, 10);
    sViewsWithIds.put(R.id.emptyViewAccountSuggestion, 11);
    sViewsWithIds.put(R.id.rvAccountSuggestionList, 12);
    sViewsWithIds.put(R.id.addPositionButton, 13);
    sViewsWithIds.put(R.id.viewTop, 14);
    sViewsWithIds.put(R.id.collaborateRecyclerView, 15);
  }

  public ShareCollabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private ShareCollabBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the count of observed local fields, matching the single registration slot 0 used by
    // setViewModel.
    super(bindingComponent, root, 1
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (com.talsazo.core.view.TextViewCustom) bindings[13]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[15]
        , (com.talsazo.core.view.EditTextCustom) bindings[8]
        , (com.santalu.emptyview.EmptyView) bindings[11]
        , (com.talsazo.core.view.TextViewCustom) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (androidx.appcompat.widget.Toolbar) bindings[4]
        , (com.talsazo.core.view.TextViewCustom) bindings[5]
        , (com.talsazo.core.view.TextViewCustom) bindings[10]
        , (android.view.View) bindings[9]
        , (android.view.View) bindings[14]
        );
    // included layout at index 2
    if (bindings[2] != null) {
        ShareCollabIncludeBinding.bind((android.view.View) bindings[2]);
    }
    // Binding tags are cleared once mapping is done; setRootTag then records this binding on the
    // root.
    this.tvShareTitle.setTag(null);
    this.layoutShareContent.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 marks a full invalidation; executeBindings treats it like a view model change
        // because it tests 0x3.
        mDirtyFlags = 2;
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

  @Override
  public void setViewModel(@Nullable PlaylistShareViewModel ViewModel) {
    // Registering in slot 0 routes the view model's property callbacks to onFieldChange with
    // localFieldId 0.
    updateRegistration(0, ViewModel);
    super.viewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeViewModel((PlaylistShareViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(PlaylistShareViewModel ViewModel, int fieldId) {
    switch (fieldId) {
        // Only fieldId 0 sets the dirty bit and reports a change; other property ids return false
        // and cause no rebind.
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
  protected void executeBindings() {
    // Flags are copied and reset under the lock, so a change arriving during the update sets fresh
    // bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String viewModelSearchQuery = null;
    com.talsazo.hrd.ui.main.content.minor.playlist.share.PlaylistShareViewModel viewModel = this.viewModel;

    if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model the query stays null and the title text is set to null.
                // Example: flags 0x1 after setViewModel pass the 0x3 test and trigger a read of
                // getSearchQuery.
                if (viewModel != null) {
                    // read viewModel.searchQuery
                    viewModelSearchQuery = viewModel.getSearchQuery();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        TextViewBindingAdapter.setText(this.tvShareTitle, viewModelSearchQuery);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (11 == variableId) {
      setViewModel((PlaylistShareViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
