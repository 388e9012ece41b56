/*
 * Data-binding class for a layout with a close button and a title. The public constructor gathers
 * the root and its two id'd children into an array, hands slots 1 and 2 to the superclass, keeps
 * slot 0 as the root container, and marks the binding dirty. mDirtyFlags is the state shared by
 * the other methods: invalidateAll sets it and asks for a rebind, hasPendingBindings reads it, and
 * executeBindings clears it, each under the instance lock. No variables or observable fields feed
 * any view, so a rebind only resets the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public class ActionTitleBinding extends ToolbarCloseLayoutBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludedViews = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // These numbers are the array slots that mapBindings fills for each id; the private
    // constructor casts slot 1 to the close button and slot 2 to the title, so the two must stay
    // in step.
    sViewsWithIds.put(R.id.closeButton, 1);
    sViewsWithIds.put(R.id.title, 2);
  }
  @NonNull
  private final ConstraintLayout mboundView0;
  // Non-zero while a rebind is pending.
  private long mDirtyFlags = -1L;

  public ActionTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 3 sizes the bindings array: slot 0 for the root plus the two ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludedViews, sViewsWithIds));
  }
  private ActionTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (AppCompatImageView) bindings[1]
      , (TextViewCustom) bindings[2]
      );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starting dirty means the first pass of executeBindings runs, and hasPendingBindings reports
    // true until it does.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only dirty bit this binding uses, so any nonzero value means a pass is
        // pending.
        mDirtyFlags = 0x1L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }


  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing under the same lock as invalidateAll keeps a concurrent invalidate from being
      // lost between the read and the reset.
      mDirtyFlags = 0;
    }
  }
}
