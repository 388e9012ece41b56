/*
 * Binds the vh_chat_image layout: five shaped image views, a name text view and five included
 * sub-layouts, each wrapped by its own binding class. inflate passes the root to bind, which
 * resolves eleven ids in order and throws on the first absent one. The constructor fills the
 * fields and also looks up btnError itself. Each included binding is exposed under two field names
 * that refer to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class VhChatImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView btnOtherForward;

  @NonNull
  public final ShapeableImageView btnSelfForward;

  /**
   * Shares its instance with viewChatDetail. The other four chat*Binding fields are paired the
   * same way with the viewChat* field of the same type, so either name reaches the same views.
   */
  @NonNull
  public final DateTimeItemBinding chatDetailBinding;

  @NonNull
  public final JumpImageBinding chatJumpBinding;

  @NonNull
  public final RootFrameBinding chatPinBinding;

  @NonNull
  public final ReactionCountBinding chatReactionBinding;

  @NonNull
  public final ReadListBinding chatReadBinding;

  /** The include and view fields below are named after their ids in the layout. */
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
   * Unlike the other fields, this one is resolved in the constructor with findViewById on the
   * root, not by one of bind's checked lookups.
   */
  @NonNull
  public final ImageView btnError;

  @NonNull
  public final ShapeableImageView imgOther;

  @NonNull
  public final ShapeableImageView imgOtherProfile;

  @NonNull
  public final ShapeableImageView imgSelf;

  private VhChatImageBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ShapeableImageView btnOtherForward,
      @NonNull final ShapeableImageView btnSelfForward,
      @NonNull final ShapeableImageView imgOther,
      @NonNull final ShapeableImageView imgOtherProfile,
      @NonNull final ShapeableImageView imgSelf,
      @NonNull final TextViewCustom tvOtherName,
      @NonNull final DateTimeItemBinding chatDetailBinding,
      @NonNull final JumpImageBinding chatJumpBinding, @NonNull final RootFrameBinding chatPinBinding,
      @NonNull final ReactionCountBinding chatReactionBinding,
      @NonNull final ReadListBinding chatReadBinding) {
    this.rootView = rootView;
    this.btnOtherForward = btnOtherForward;
    this.btnSelfForward = btnSelfForward;
    this.chatDetailBinding = chatDetailBinding;
    this.chatJumpBinding = chatJumpBinding;
    this.chatPinBinding = chatPinBinding;
    this.chatReactionBinding = chatReactionBinding;
    this.chatReadBinding = chatReadBinding;
    this.viewChatDetail = chatDetailBinding;
    this.viewChatJump = chatJumpBinding;
    this.viewChatPin = chatPinBinding;
    this.viewChatReaction = chatReactionBinding;
    this.viewChatRead = chatReadBinding;
    // View.findViewById also matches the root itself, whereas ViewBindings.findChildViewById in
    // bind searches only descendants.
    this.btnError = rootView.findViewById(R.id.btnError);
    this.imgOther = imgOther;
    this.imgOtherProfile = imgOtherProfile;
    this.imgSelf = imgSelf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VhChatImageBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot false makes the inflater return the item root for bind. It is added to the
    // parent only when requested, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.vh_chat_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhChatImageBinding bind(@NonNull final View rootView) {
    // Each id is written before its lookup, so a break leaves it naming the missing view. For
    // example, if viewChatPin is absent, eight lookups succeed first and DateTimeItemBinding and
    // JumpImageBinding have already been bound when id holds R.id.viewChatPin.
    int id;
    missingId: {
      id = R.id.btnOtherForward;
      final ShapeableImageView btnOtherForward = ViewBindings.findChildViewById(rootView, id);
      if (btnOtherForward == null) {
        break missingId;
      }

      id = R.id.btnSelfForward;
      final ShapeableImageView btnSelfForward = ViewBindings.findChildViewById(rootView, id);
      if (btnSelfForward == null) {
        break missingId;
      }

      id = R.id.imgOther;
      final ShapeableImageView imgOther = ViewBindings.findChildViewById(rootView, id);
      if (imgOther == null) {
        break missingId;
      }

      id = R.id.imgOtherProfile;
      final ShapeableImageView imgOtherProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgOtherProfile == null) {
        break missingId;
      }

      id = R.id.imgSelf;
      final ShapeableImageView imgSelf = ViewBindings.findChildViewById(rootView, id);
      if (imgSelf == null) {
        break missingId;
      }

      id = R.id.tvOtherName;
      final TextViewCustom tvOtherName = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherName == null) {
        break missingId;
      }

      id = R.id.viewChatDetail;
      // Included layouts are found as plain Views; each is then given to its own binding class.
      final View viewChatDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewChatDetail == null) {
        break missingId;
      }
      // Each included root is bound right after it is found and before the next id is tried, so
      // earlier nested bindings have already run if a later lookup fails.
      final DateTimeItemBinding chatDetailBinding = DateTimeItemBinding.bind(viewChatDetail);

      id = R.id.viewChatJump;
      final View viewChatJump = ViewBindings.findChildViewById(rootView, id);
      if (viewChatJump == null) {
        break missingId;
      }
      final JumpImageBinding chatJumpBinding = JumpImageBinding.bind(viewChatJump);

      id = R.id.viewChatPin;
      final View viewChatPin = ViewBindings.findChildViewById(rootView, id);
      if (viewChatPin == null) {
        break missingId;
      }
      final RootFrameBinding chatPinBinding = RootFrameBinding.bind(viewChatPin);

      id = R.id.viewChatReaction;
      final View viewChatReaction = ViewBindings.findChildViewById(rootView, id);
      if (viewChatReaction == null) {
        break missingId;
      }
      final ReactionCountBinding chatReactionBinding = ReactionCountBinding.bind(viewChatReaction);

      id = R.id.viewChatRead;
      final View viewChatRead = ViewBindings.findChildViewById(rootView, id);
      if (viewChatRead == null) {
        break missingId;
      }
      final ReadListBinding chatReadBinding = ReadListBinding.bind(viewChatRead);

      // Reached only when all eleven lookups succeeded. The cast requires the root to be a
      // ConstraintLayout.
      return new VhChatImageBinding((ConstraintLayout) rootView, btnOtherForward, btnSelfForward, imgOther, imgOtherProfile, imgSelf, tvOtherName, chatDetailBinding, chatJumpBinding, chatPinBinding, chatReactionBinding, chatReadBinding);
    }
    // The resource name of the id that failed goes into the message, so the missing view is named
    // rather than numbered.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
