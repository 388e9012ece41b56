/*
 * Data-binding class for a layout whose eight child views are found by id, binding no variables
 * and observing no fields. The constructor fills a nine-slot array, passes the views to
 * ContentBinding and schedules one pass. executeBindings only clears dirtyFlags, since there is
 * nothing to write.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.TextViewCustom;

public class UploadUrlBinding extends ContentBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    static {
        // Slot 0 is the root; these ids fill slots 1 to 8, giving the size 9 passed to
        // mapBindings.
        viewIds.put(com.talsazo.kha.R.id.titleTextView, 1);
        viewIds.put(com.talsazo.kha.R.id.closeButton, 2);
        viewIds.put(com.talsazo.kha.R.id.lineView, 3);
        viewIds.put(com.talsazo.kha.R.id.uploadFile, 4);
        viewIds.put(com.talsazo.kha.R.id.uploadFileTextView, 5);
        viewIds.put(com.talsazo.kha.R.id.orTextView, 6);
        viewIds.put(com.talsazo.kha.R.id.urlLink, 7);
        viewIds.put(com.talsazo.kha.R.id.urlLinkTextView, 8);
    }

    public UploadUrlBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever handled.
        return false;
    }

    private UploadUrlBinding(DataBindingComponent component, View root, Object[] bindings) {
        // Arguments follow ContentBinding's parameter order, not slot order: bindings[2] is the
        // closeButton view and bindings[1] the titleTextView.
        super(component, root, 0, (AppCompatImageView) bindings[2], (View) bindings[3], (TextViewCustom) bindings[6], (TextViewCustom) bindings[1], (AppCompatImageView) bindings[4], (TextViewCustom) bindings[5], (AppCompatImageView) bindings[7], (TextViewCustom) bindings[8]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and requests a rebind; the resulting executeBindings pass clears
        // it, after which hasPendingBindings is false.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
