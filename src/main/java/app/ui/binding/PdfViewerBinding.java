/*
 * Abstract data-binding base for a PDF viewer screen. It holds header and subtitle text, a
 * thumbnail, a PDFView with a seek bar and current and total page labels, and two optional control
 * views. The constructor passes the binding component, root and local field count to
 * ViewDataBinding before storing the views in final fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.TextViewCustom;
import com.github.barteksc.pdfviewer.PDFView;

public abstract class PdfViewerBinding extends ViewDataBinding {
    @NonNull
    public final TextViewCustom headerText;

    @NonNull
    public final AppCompatImageView thumbnailImage;

    @NonNull
    public final TextViewCustom subtitleText;

    @NonNull
    public final TextViewCustom durationText;

    @NonNull
    public final PDFView pdfView;

    @NonNull
    public final AppCompatSeekBar seekBar;

    @NonNull
    public final TextViewCustom currentPageText;

    @NonNull
    public final TextViewCustom totalPageText;

    /**
     * Nullable, unlike the other fields, so callers must null-check controlsBinding and
     * controlsGroup before use.
     */
    @Nullable
    public final ProgressBinding controlsBinding;

    @Nullable
    public final Group controlsGroup;

    /**
     * The parameter order differs from the field order, with controlsBinding between subtitleText
     * and durationText. Subclasses must pass arguments by this signature, not by field order.
     */
    protected PdfViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull TextViewCustom headerText, @NonNull AppCompatImageView thumbnailImage,
            @NonNull TextViewCustom subtitleText, @Nullable ProgressBinding controlsBinding,
            @NonNull TextViewCustom durationText, @Nullable Group controlsGroup,
            @NonNull PDFView pdfView, @NonNull AppCompatSeekBar seekBar,
            @NonNull TextViewCustom currentPageText, @NonNull TextViewCustom totalPageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
        this.thumbnailImage = thumbnailImage;
        this.subtitleText = subtitleText;
        this.controlsBinding = controlsBinding;
        this.durationText = durationText;
        this.controlsGroup = controlsGroup;
        this.pdfView = pdfView;
        this.seekBar = seekBar;
        this.currentPageText = currentPageText;
        this.totalPageText = totalPageText;
    }

}
