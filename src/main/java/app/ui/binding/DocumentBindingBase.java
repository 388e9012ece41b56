/*
 * Declares the view references and the bindable presenter for a data-bound document upload screen.
 * A subclass passes the views into the constructor, which stores them once in public final fields,
 * and implements setPresenter to attach a DocumentUploadViewModel. The superclass constructor runs
 * first with the binding component, root and local field count, so the views are assigned only
 * after ViewDataBinding has been set up. Nested layouts are held as their own binding objects
 * (ControlsBinding, ToolbarBinding, ChatItemBaseBinding) rather than as raw views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.hrd.ui.main.content.main.obvilin.document.presenter.DocumentUploadViewModel;
import com.github.barteksc.pdfviewer.PDFView;

/**
 * Base data binding class.
 */
public abstract class DocumentBindingBase extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat containerLayout;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageView;

    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat customPeriodLayout;

    @NonNull
    public final ControlsBinding progressInclude;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * This field is marked bindable and is not final, unlike the view fields; its value is set by
     * the subclass's setPresenter rather than by the constructor.
     */
    @Bindable
    protected DocumentUploadViewModel presenter;

    @NonNull
    public final PDFView pdfView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final SwitchCompat switchView;

    @NonNull
    public final ToolbarBinding toolBarInclude;

    @NonNull
    public final TextViewCustom startDateText;

    @NonNull
    public final TextViewCustom endDateText;


    @NonNull
    public final ChatItemBaseBinding topInclude;

    protected DocumentBindingBase(Object bindingComponent, View root, int localFieldCount,
                                  androidx.appcompat.widget.AppCompatImageView btnUploadDocument, androidx.appcompat.widget.LinearLayoutCompat containerLayout, androidx.appcompat.widget.AppCompatImageView imgCloseUpload, androidx.appcompat.widget.LinearLayoutCompat customPeriodLayout, ControlsBinding progressInclude,
                                  ConstraintLayout rootLayout, PDFView pdfView, ProgressBar progressBar, SwitchCompat switchView, ToolbarBinding toolBarInclude,
                                  TextViewCustom startDateText, TextViewCustom endDateText, TextViewCustom proficiencyLevelText,
                                  ChatItemBaseBinding topInclude) {
        super(bindingComponent, root, localFieldCount);

        this.containerLayout = containerLayout;
        // The imageView field takes the view passed as imgCloseUpload, not the one passed as
        // btnUploadDocument.
        this.imageView = imgCloseUpload;
        this.customPeriodLayout = customPeriodLayout;
        this.progressInclude = progressInclude;
        this.rootLayout = rootLayout;
        this.pdfView = pdfView;
        this.progressBar = progressBar;
        this.switchView = switchView;
        this.toolBarInclude = toolBarInclude;
        this.startDateText = startDateText;
        this.endDateText = endDateText;
        this.topInclude = topInclude;
    }

    /**
     * Takes a nullable presenter, as the annotation allows.
     */
    public abstract void setPresenter(@Nullable DocumentUploadViewModel presenter);
}
