/*
 * Data-binding class for a layout with a LinearLayout root and four custom text views; it has no
 * variables or observed fields. The constructor maps tagged views into a five-slot array, passes
 * them to the superclass and marks the binding dirty. executeBindings has nothing to assign and
 * only clears the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public class ScoreStatusBinding extends LinearLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the array that mapBindings fills; slot 0 is taken by the
   * root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.sectionTextView, 1);
    sViewsWithIds.put(R.id.scoreTextView, 2);
    sViewsWithIds.put(R.id.regradeTextView, 3);
    sViewsWithIds.put(R.id.statusTextView, 4);
  }

  /**
   * Starts as -1, with all bits set, so the binding counts as pending even before the constructor
   * calls invalidateAll. It is 1 after invalidateAll and 0 once executeBindings has run.
   */
  private long mDirtyFlags = -1L;

  public ScoreStatusBinding(@NonNull final DataBindingComponent bindingComponent,
      @NonNull final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ScoreStatusBinding(final DataBindingComponent bindingComponent, final View root,
      final Object[] bindings) {
    // Arguments are taken by sViewsWithIds slot. After the root layout come the views with ids
    // regradeTextView (3), scoreTextView (2), sectionTextView (1) and statusTextView (4). The
    // leading 0 is the number of observed local fields.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[0]
        , (TextViewCustom) bindings[3]
        , (TextViewCustom) bindings[2]
        , (TextViewCustom) bindings[1]
        , (TextViewCustom) bindings[4]
        );
    
    // Clears the tag the layout placed on the root LinearLayout; setRootTag then links this
    // binding to root.
    this.contentLayout.setTag(null);
    setRootTag(root);
    
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if( mDirtyFlags != 0 ) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variables exist, so nothing is stored; true is returned for whatever id is passed.
    boolean variableSet = true;
    return variableSet;
  }
}
