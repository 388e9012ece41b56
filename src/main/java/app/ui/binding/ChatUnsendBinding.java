/*
 * Gives typed access to the views of the unsend chat item layout, including a nested
 * ReadListBinding for its included read-list layout. inflate creates the tree and hands it to
 * bind. bind looks up seven ids in order and binds the included layout through
 * ReadListBinding.bind. It then either builds an instance or throws, naming the first id it could
 * not find. The private constructor only stores what bind found, so lookup order and validation
 * live in bind alone.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChatUnsendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imgOtherProfile;

  @NonNull
  public final ConstraintLayout layoutOther;

  @NonNull
  public final ConstraintLayout layoutSelf;

  @NonNull
  public final TextViewCustom tvOther;

  @NonNull
  public final TextViewCustom tvSelf;

  /**
   * Holds a binding object rather than a view, so the views of the included layout are reached
   * through this object's own fields.
   */
  @NonNull
  public final ReadListBinding viewChatRead;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private ChatUnsendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgOtherProfile, @NonNull ConstraintLayout layoutOther,
      @NonNull ConstraintLayout layoutSelf, @NonNull TextViewCustom tvOther,
      @NonNull TextViewCustom tvOtherName, @NonNull TextViewCustom tvSelf,
      @NonNull ReadListBinding viewChatRead) {
    this.rootView = rootView;
    this.imgOtherProfile = imgOtherProfile;
    this.layoutOther = layoutOther;
    this.layoutSelf = layoutSelf;
    this.tvOther = tvOther;
    this.tvSelf = tvSelf;
    this.viewChatRead = viewChatRead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatUnsendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the parent only supplies layout params. The explicit addView keeps the inflated
    // root as the view given to bind.
    View root = inflater.inflate(R.layout.vh_chat_unsend, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatUnsendBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Each lookup that returns null jumps past the return to the throw at the end, with id naming
    // the view that was not found.
    missingId: {
      id = R.id.imgOtherProfile;
      ShapeableImageView imgOtherProfile = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgOtherProfile == null) {
        break missingId;
      }

      id = R.id.layoutOther;
      ConstraintLayout layoutOther = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutOther == null) {
        break missingId;
      }

      id = R.id.layoutSelf;
      ConstraintLayout layoutSelf = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSelf == null) {
        break missingId;
      }

      id = R.id.tvOther;
      TextViewCustom tvOther = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tvOtherName;
      TextViewCustom tvOtherName = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvOtherName == null) {
        break missingId;
      }

      id = R.id.tvSelf;
      TextViewCustom tvSelf = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvSelf == null) {
        break missingId;
      }

      // viewChatRead is an included layout. The null check covers only its root, and the field
      // holds the ReadListBinding built from it.
      id = R.id.viewChatRead;
      View viewChatRead = ViewBindings.findChildViewById(rootView, id);
      if (viewChatRead == null) {
        break missingId;
      }
      // Any exception thrown by ReadListBinding.bind propagates from here directly; it does not go
      // through this block's break-and-throw path.
      ReadListBinding binding_viewChatRead = ReadListBinding.bind(viewChatRead);

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ChatUnsendBinding((ConstraintLayout) rootView, imgOtherProfile, layoutOther,
          layoutSelf, tvOther, tvOtherName, tvSelf, binding_viewChatRead);
    }
    // Builds the message from the resource name of the id that failed. For example, if layoutSelf
    // is absent, the message ends with the name for R.id.layoutSelf.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
