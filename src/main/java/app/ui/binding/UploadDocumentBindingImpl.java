/*
 * Data-binding implementation for the upload document chat item, mapping the root
 * LinearLayoutCompat and three child views into ChatItemBaseBinding. It has no variables or
 * observed fields, so the dirty flag is its only state: invalidateAll sets it and executeBindings
 * clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public class UploadDocumentBindingImpl extends ChatItemBaseBinding {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts includes = null;

    // Views with IDs
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 3 hold the image, the upload label and the accepted-PDF label; slot 0 is the
        // root, which is why mapBindings is asked for 4 entries.
        viewsWithIds.put(R.id.imgUploadDocument, 1);
        viewsWithIds.put(R.id.tvUploadDocument, 2);
        viewsWithIds.put(R.id.tvAcceptPdf, 3);
    }

    /**
     * -1 marks every bit dirty until the constructor's invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1;

    public UploadDocumentBindingImpl(
            DataBindingComponent bindingComponent,
            View root
    ) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        4,
                        includes,
                        viewsWithIds
                )
        );
    }

    /**
     * Main constructor to map the object and view
     */
    private UploadDocumentBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] objects
    ) {
        // The mapped array is passed as the image (slot 1), the root layout (slot 0), then slot 3
        // before slot 2; changing a slot here would hand the wrong view to the superclass or fail
        // a cast.
        super(
                bindingComponent,
                root,
                0,
                (AppCompatImageView) objects[1],
                (LinearLayoutCompat) objects[0],
                (TextViewCustom) objects[3],
                (TextViewCustom) objects[2]
        );

        bodyLayout.setTag(null);
        setRootTag(root);
        invalidateAll(); // Mark as dirty
    }

    @Override
    protected void executeBindings() {
        // Holding the binding's lock keeps this clear consistent with invalidateAll running on
        // another thread.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
