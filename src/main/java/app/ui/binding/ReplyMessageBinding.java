/*
 * Holds typed references to the views of an already-inflated layout, plus a nested binding for its
 * included part. The class has no inflate method, so the caller supplies the root view. bind
 * checks thirteen IDs in a fixed order and casts each found view to its expected type. It wraps
 * the viewEnroll subtree with EnrollItemBinding2.bind and then calls the private constructor. If
 * any ID is absent, the first missing one is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReplyMessageBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ShapeableImageView imgGif;

  public final ShapeableImageView imgPreview;

  public final ShapeableImageView imgPreviewFilter;

  public final ImageView imgSticker;

  /**
   * A separate lookup from viewEnroll below. Both IDs must be present for bind to succeed.
   */
  public final FrameLayout layoutEnroll;

  public final TextViewCustom tvOtherError;

  public final TextViewCustom tvOtherFileReply;

  public final TextViewCustom tvOtherTextReply;

  public final TextViewCustom tvReply;

  public final TextViewCustom tvSelfError;

  public final TextViewCustom tvSelfFileReply;

  public final TextViewCustom tvSelfTextReply;

  /**
   * Built from the view under R.id.viewEnroll; the constructor receives it as enrollView.
   */
  public final EnrollItemBinding2 viewEnroll;

  /**
   * Private, so instances exist only after bind has found every required child.
   */
  private ReplyMessageBinding(ConstraintLayout rootView, ShapeableImageView imgGif,
      ShapeableImageView imgPreview, ShapeableImageView imgPreviewFilter, ImageView imgSticker,
      FrameLayout layoutEnroll, TextViewCustom tvOtherError, TextViewCustom tvOtherFileReply,
      TextViewCustom tvOtherTextReply, TextViewCustom tvReply, TextViewCustom tvSelfError,
      TextViewCustom tvSelfFileReply, TextViewCustom tvSelfTextReply, EnrollItemBinding2 enrollView) {
    this.rootView = rootView;
    this.imgGif = imgGif;
    this.imgPreview = imgPreview;
    this.imgPreviewFilter = imgPreviewFilter;
    this.imgSticker = imgSticker;
    this.layoutEnroll = layoutEnroll;
    this.tvOtherError = tvOtherError;
    this.tvOtherFileReply = tvOtherFileReply;
    this.tvOtherTextReply = tvOtherTextReply;
    this.tvReply = tvReply;
    this.tvSelfError = tvSelfError;
    this.tvSelfFileReply = tvSelfFileReply;
    this.tvSelfTextReply = tvSelfTextReply;
    this.viewEnroll = enrollView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must already be inflated and must be a ConstraintLayout, or the final cast throws
   * ClassCastException.
   */
  public static ReplyMessageBinding bind(View rootView) {
    // Set before each lookup so that, after a break, it holds the ID that failed.
    int id;
    // Every failed check breaks to the throw below, and every successful pass ends in the return,
    // so the two outcomes never mix.
    missingId: {
      id = R.id.imgGif;
      // findChildViewById returns null when no view beneath rootView has the ID. A view of the
      // wrong class fails the cast with ClassCastException.
      ShapeableImageView imgGif = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgGif == null) {
        break missingId;
      }

      id = R.id.imgPreview;
      ShapeableImageView imgPreview = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.imgPreviewFilter;
      ShapeableImageView imgPreviewFilter = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPreviewFilter == null) {
        break missingId;
      }

      id = R.id.imgSticker;
      ImageView imgSticker = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSticker == null) {
        break missingId;
      }

      id = R.id.layoutEnroll;
      FrameLayout layoutEnroll = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEnroll == null) {
        break missingId;
      }

      id = R.id.tvOtherError;
      TextViewCustom tvOtherError = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvOtherError == null) {
        break missingId;
      }

      id = R.id.tvOtherFileReply;
      TextViewCustom tvOtherFileReply = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvOtherFileReply == null) {
        break missingId;
      }

      id = R.id.tvOtherTextReply;
      TextViewCustom tvOtherTextReply = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvOtherTextReply == null) {
        break missingId;
      }

      id = R.id.tvReply;
      TextViewCustom tvReply = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvReply == null) {
        break missingId;
      }

      id = R.id.tvSelfError;
      TextViewCustom tvSelfError = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvSelfError == null) {
        break missingId;
      }

      id = R.id.tvSelfFileReply;
      TextViewCustom tvSelfFileReply = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvSelfFileReply == null) {
        break missingId;
      }

      id = R.id.tvSelfTextReply;
      TextViewCustom tvSelfTextReply = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvSelfTextReply == null) {
        break missingId;
      }

      id = R.id.viewEnroll;
      // Not cast, because this view is the root handed to the nested binding on the next line.
      View viewEnroll = ViewBindings.findChildViewById(rootView, id);
      if (viewEnroll == null) {
        break missingId;
      }
      // Reached only after the null check, so EnrollItemBinding2.bind is never given null from
      // here.
      EnrollItemBinding2 enrollViewBinding = EnrollItemBinding2.bind(viewEnroll);

      return new ReplyMessageBinding((ConstraintLayout) rootView, imgGif, imgPreview,
          imgPreviewFilter, imgSticker, layoutEnroll, tvOtherError, tvOtherFileReply,
          tvOtherTextReply, tvReply, tvSelfError, tvSelfFileReply, tvSelfTextReply,
          enrollViewBinding);
    }
    // Example: if imgPreviewFilter is missing, id still holds R.id.imgPreviewFilter. Its resource
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
