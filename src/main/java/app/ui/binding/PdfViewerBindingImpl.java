/*
 * Data-binding implementation for the PDF viewer screen: it maps the root ConstraintLayout and ten
 * child views into the fields of PdfViewerBinding, including the loading layout, which is wrapped
 * in a nested ProgressBinding. It declares no variables or observed fields, so executeBindings
 * only clears the dirty flag. The public constructor collects the views with mapBindings and
 * passes the array to the private one, which hands the entries to the superclass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PdfViewerBindingImpl extends PdfViewerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    /**
     * Starts at -1 so every bit reads as dirty before the first invalidateAll; hasPendingBindings
     * reports true until executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootView;

    static {
        includes = null;
        // Each ID maps to its slot in the array returned by mapBindings; slot 0 is kept for the
        // root, so the array needs 11 entries.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.loadingLayout, 1);
        viewsWithIds.put(R.id.btnDownloadPdf, 2);
        viewsWithIds.put(R.id.tvTitle, 3);
        viewsWithIds.put(R.id.btnDone, 4);
        viewsWithIds.put(R.id.tvPage, 5);
        viewsWithIds.put(R.id.pdfView, 6);
        viewsWithIds.put(R.id.currentPage, 7);
        viewsWithIds.put(R.id.seekBar, 8);
        viewsWithIds.put(R.id.maxPage, 9);
        viewsWithIds.put(R.id.pdfLayout, 10);
    }

    public PdfViewerBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root
    ) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(
                        bindingComponent,
                        root,
                        11,
                        includes,
                        viewsWithIds
                )
        );
    }

    private PdfViewerBindingImpl(
            @Nullable DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings
    ) {
        // Array slots follow viewsWithIds, for example bindings[6] is the pdfView and bindings[4]
        // the done button; the loading layout in slot 1 is wrapped by ProgressBinding.bind, or
        // left null if mapBindings found no view there.
        super(
                bindingComponent,
                root,
                0,
                (TextViewCustom) bindings[4], // btnDone
                (androidx.appcompat.widget.AppCompatImageView) bindings[2], // btnDownloadPdf
                (TextViewCustom) bindings[7], // currentPage
                (bindings[1] != null ? ProgressBinding.bind((View) bindings[1]) : null), // loadingLayout
                (TextViewCustom) bindings[9], // maxPage
                (androidx.constraintlayout.widget.Group) bindings[10], // pdfLayout
                (PDFView) bindings[6], // pdfView
                (androidx.appcompat.widget.AppCompatSeekBar) bindings[8], // seekBar
                (TextViewCustom) bindings[5], // tvPage
                (TextViewCustom) bindings[3] // tvTitle
        );

        this.rootView = (ConstraintLayout) bindings[0];
        // Clears the root's tag once the views are mapped, then setRootTag links this binding to
        // root.
        this.rootView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The lock guards mDirtyFlags, which invalidateAll may set from another thread while a
        // requested rebind runs executeBindings.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
