/*
 * Declares an abstract data-binding base whose public final fields reference the buttons, text
 * fields, labels, image and error text of an upload form, plus an included toolbar binding. The
 * constructor hands the binding component, root and local field count to ViewDataBinding and then
 * stores each view as given. Data enters only through setPresenter, which a concrete subclass must
 * implement; mPresenter is protected so that subclass can hold the value.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.ButtonCustom;
import com.talsazo.core.view.EditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.hrd.ui.main.menu.mylibrary.electronic.certificate.addecertificate.uploadfile.presenter.UploadFormViewModel;

public abstract class CertificateUploadFileBinding extends ViewDataBinding {
  /**
   * The view arguments are stored without checks, so whatever builds this binding must pass views
   * already found in the root layout.
   */
  protected CertificateUploadFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ButtonCustom btnUpload, EditTextCustom etFileName, TextViewCustom tvFileNameTitle,
      TextViewCustom tvFileSizeTitle, EditTextCustom etFileDescription,
      TextViewCustom tvDescriptionTitle, TextViewCustom tvUploadHint,
      AppCompatImageView ivUploadIcon, EditTextCustom etCertificateNumber,
      TextViewCustom tvNumberTitle, TextViewCustom tvIssueDateTitle,
      TextViewCustom tvExpireDateTitle, ButtonCustom btnSelectFile, ToolbarBinding includedSection,
      TextViewCustom tvError) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnUpload = btnUpload;
    this.etFileName = etFileName;
    this.tvFileNameTitle = tvFileNameTitle;
    this.tvFileSizeTitle = tvFileSizeTitle;
    this.etFileDescription = etFileDescription;
    this.tvDescriptionTitle = tvDescriptionTitle;
    this.tvUploadHint = tvUploadHint;
    this.ivUploadIcon = ivUploadIcon;
    this.etCertificateNumber = etCertificateNumber;
    this.tvNumberTitle = tvNumberTitle;
    this.tvIssueDateTitle = tvIssueDateTitle;
    this.tvExpireDateTitle = tvExpireDateTitle;
    this.btnSelectFile = btnSelectFile;
    // includedSection is itself a ToolbarBinding, so the toolbar's own views are reached through
    // it rather than through fields here.
    this.includedSection = includedSection;
    this.tvError = tvError;
  }

  public final ButtonCustom btnUpload;

  public final EditTextCustom etFileName;

  public final TextViewCustom tvFileNameTitle;

  public final TextViewCustom tvFileSizeTitle;

  public final EditTextCustom etFileDescription;

  public final TextViewCustom tvDescriptionTitle;

  public final TextViewCustom tvUploadHint;

  public final AppCompatImageView ivUploadIcon;

  public final EditTextCustom etCertificateNumber;

  public final TextViewCustom tvNumberTitle;

  public final TextViewCustom tvIssueDateTitle;

  public final TextViewCustom tvExpireDateTitle;

  public final ButtonCustom btnSelectFile;

  public final ToolbarBinding includedSection;

  public final TextViewCustom tvError;

  /**
   * Starts as null until assigned; protected so the implementing subclass can read it when
   * binding.
   */
  protected UploadFormViewModel mPresenter;

  /**
   * The annotation allows null; what a null presenter does to the views is decided by the
   * implementing subclass.
   */
  public abstract void setPresenter(@Nullable UploadFormViewModel presenter);
}
