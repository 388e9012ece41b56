/*
 * Binds an account row that shows an account name. setAccountName, directly or through
 * setVariable, stores the name and marks it dirty, and executeBindings later copies it into the
 * text view. A bit mask, read and written while synchronized on the binding, records what changed
 * between the setter calls and the next rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talsazo.kha.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RemoveAccountBinding extends ItemAccountListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();

  static {
    // The remove button takes part in no binding expression, so it is registered by ID here;
    // mapBindings places it in slot 2 of the bindings array.
    viewsWithIds.put(R.id.removeAccountButton, 2);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  // bit 0: account name changed, bit 1: full rebind requested
  private long mDirtyFlags = -1L;

  public RemoveAccountBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 3 sizes the bindings array: slot 0 holds the root LinearLayout, slot 1 the text
    // view and slot 2 the button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
  }

  private RemoveAccountBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.talsazo.core.view.TextViewCustom) bindings[1]
        , (android.widget.ImageView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.textView.setTag(null);
    setRootTag(root);
    // The constructor ends with a rebind request, so the name, still null until setAccountName is
    // called, is written once. hasPendingBindings stays true until that pass clears the flags.
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the full-rebind bit, so the next executeBindings() writes the text.
        mDirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object variable, int fieldId) {
    return false;
  }

  @Override
  public void setAccountName(@Nullable String accountName) {
    this.mAccountName = accountName;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // 9 is the same variable id that setVariable routes to this setter.
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are read and cleared together under the lock. A setter call that races this
        // pass sets its bit again and triggers a later pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String accountName = mAccountName;
    // Mask 0x3 covers both bits: after setAccountName alone the flags are 1, after invalidateAll
    // they are 2, and either value is nonzero here, so the text is written.
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(textView, accountName);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (9 == variableId) {
      setAccountName((String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
