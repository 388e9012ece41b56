/*
 * Wraps the row view of the vh_chat_video layout and gives typed access to its forward buttons,
 * video frames, preview and profile images, the self and other frames, and five nested bindings.
 * inflate builds the view tree from the layout, optionally adds it to a parent, and passes the
 * root to bind. bind looks up each required id under the root in a fixed order and wraps five of
 * the found views in their own binding classes. It calls the private constructor only after every
 * lookup has succeeded. The first id that is not found ends the lookups, and bind reports it by
 * name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ChatVideoBinding implements ViewBinding {
  /**
   * The ConstraintLayout given to bind. It is private and reached only through getRoot, which
   * returns the whole row.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView btnOtherForward;

  @NonNull
  public final FrameLayout btnOtherVideo;

  @NonNull
  public final ShapeableImageView btnSelfForward;

  @NonNull
  public final FrameLayout btnSelfVideo;

  @NonNull
  public final ShapeableImageView imgOtherPreview;

  @NonNull
  public final ShapeableImageView imgOtherProfile;

  @NonNull
  public final ShapeableImageView imgSelfPreview;

  @NonNull
  public final FrameLayout layoutOther;

  @NonNull
  public final FrameLayout layoutSelf;

  /**
   * The five nested binding fields hold objects built from child views found under the root.
   * Widgets inside those children are reached through these objects, not through fields on this
   * class.
   */
  @NonNull
  public final DateTimeItemBinding viewChatDetail;

  @NonNull
  public final JumpImageBinding viewChatJump;

  @NonNull
  public final RootFrameBinding viewChatPin;

  @NonNull
  public final ReactionCountBinding viewChatReaction;

  @NonNull
  public final ReadListBinding viewChatRead;

  /**
   * Private, so instances come only from bind after all lookups have passed. The constructor
   * itself checks nothing.
   */
  private ChatVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView btnOtherForward, @NonNull FrameLayout btnOtherVideo,
      @NonNull ShapeableImageView btnSelfForward, @NonNull FrameLayout btnSelfVideo,
      @NonNull ShapeableImageView imgOtherPreview, @NonNull ShapeableImageView imgOtherProfile,
      @NonNull ShapeableImageView imgSelfPreview, @NonNull FrameLayout layoutOther,
      @NonNull FrameLayout layoutSelf, @NonNull TextViewCustom otherName,
      @NonNull DateTimeItemBinding chatDetail, @NonNull JumpImageBinding chatJump,
      @NonNull RootFrameBinding chatPin, @NonNull ReactionCountBinding chatReaction,
      @NonNull ReadListBinding chatRead) {
    this.rootView = rootView;
    this.btnOtherForward = btnOtherForward;
    this.btnOtherVideo = btnOtherVideo;
    this.btnSelfForward = btnSelfForward;
    this.btnSelfVideo = btnSelfVideo;
    this.imgOtherPreview = imgOtherPreview;
    this.imgOtherProfile = imgOtherProfile;
    this.imgSelfPreview = imgSelfPreview;
    this.layoutOther = layoutOther;
    this.layoutSelf = layoutSelf;
    this.viewChatDetail = chatDetail;
    this.viewChatJump = chatJump;
    this.viewChatPin = chatPin;
    this.viewChatReaction = chatReaction;
    this.viewChatRead = chatRead;
  }

  /**
   * Returns the exact ConstraintLayout handed to bind. When the binding was made through inflate,
   * that is the freshly inflated layout root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach forced to false so the returned view is the layout root,
    // not the parent. Passing parent still lets the inflater build layout params suited to it.
    View root = inflater.inflate(R.layout.vh_chat_video, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it. The
    // view is added before bind runs, so bind sees the same tree either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every listed id must be present. The order of the lookups decides which id is named when
   * several are missing, because the first failure breaks out.
   */
  @NonNull
  public static ChatVideoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error code
    // after the block. At that point id still holds the id being looked up.
    missingId: {
      id = R.id.btnOtherForward;
      // findChildViewById searches the views under rootView and returns a generic type. If a view
      // with this id has another type, the assignment throws ClassCastException here.
      ShapeableImageView btnOtherForward = ViewBindings.findChildViewById(rootView, id);
      if (btnOtherForward == null) {
        break missingId;
      }

      id = R.id.btnOtherVideo;
      FrameLayout btnOtherVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnOtherVideo == null) {
        break missingId;
      }

      id = R.id.btnSelfForward;
      ShapeableImageView btnSelfForward = ViewBindings.findChildViewById(rootView, id);
      if (btnSelfForward == null) {
        break missingId;
      }

      id = R.id.btnSelfVideo;
      FrameLayout btnSelfVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnSelfVideo == null) {
        break missingId;
      }

      id = R.id.imgOtherPreview;
      ShapeableImageView imgOtherPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgOtherPreview == null) {
        break missingId;
      }

      id = R.id.imgOtherProfile;
      ShapeableImageView imgOtherProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgOtherProfile == null) {
        break missingId;
      }

      id = R.id.imgSelfPreview;
      ShapeableImageView imgSelfPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgSelfPreview == null) {
        break missingId;
      }

      id = R.id.layoutOther;
      FrameLayout layoutOther = ViewBindings.findChildViewById(rootView, id);
      if (layoutOther == null) {
        break missingId;
      }

      id = R.id.layoutSelf;
      FrameLayout layoutSelf = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelf == null) {
        break missingId;
      }

      // tvOtherName is required like the others, so a row layout without it fails at this point.
      id = R.id.tvOtherName;
      TextViewCustom otherName = ViewBindings.findChildViewById(rootView, id);
      if (otherName == null) {
        break missingId;
      }

      id = R.id.viewChatDetail;
      // These five children are found as plain View and then wrapped by their own binding classes.
      // The null check comes first, so a missing child is reported under this layout's id.
      View viewChatDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewChatDetail == null) {
        break missingId;
      }
      // The nested bind runs here, before the later ids are looked up. Any exception it raises
      // interrupts this bind at this step.
      DateTimeItemBinding binding_viewChatDetail = DateTimeItemBinding.bind(viewChatDetail);

      id = R.id.viewChatJump;
      View viewChatJump = ViewBindings.findChildViewById(rootView, id);
      if (viewChatJump == null) {
        break missingId;
      }
      JumpImageBinding binding_viewChatJump = JumpImageBinding.bind(viewChatJump);

      id = R.id.viewChatPin;
      View viewChatPin = ViewBindings.findChildViewById(rootView, id);
      if (viewChatPin == null) {
        break missingId;
      }
      RootFrameBinding binding_viewChatPin = RootFrameBinding.bind(viewChatPin);

      id = R.id.viewChatReaction;
      View viewChatReaction = ViewBindings.findChildViewById(rootView, id);
      if (viewChatReaction == null) {
        break missingId;
      }
      ReactionCountBinding binding_viewChatReaction = ReactionCountBinding.bind(viewChatReaction);

      id = R.id.viewChatRead;
      View viewChatRead = ViewBindings.findChildViewById(rootView, id);
      if (viewChatRead == null) {
        break missingId;
      }
      ReadListBinding binding_viewChatRead = ReadListBinding.bind(viewChatRead);

      // The cast requires the layout root to be a ConstraintLayout. Any other root type throws
      // ClassCastException, but only after all lookups have passed.
      return new ChatVideoBinding((ConstraintLayout) rootView, btnOtherForward, btnOtherVideo,
          btnSelfForward, btnSelfVideo, imgOtherPreview, imgOtherProfile, imgSelfPreview,
          layoutOther, layoutSelf, otherName, binding_viewChatDetail, binding_viewChatJump,
          binding_viewChatPin, binding_viewChatReaction, binding_viewChatRead);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // string. For example, if imgSelfPreview is the first missing view, the message ends in
    // "id/imgSelfPreview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
