/*
 * Wraps the views of the vh_chat_emoji layout so callers reach them as typed fields instead of
 * repeated id lookups. inflate creates the layout and passes its root to bind. bind finds each
 * required child by id, wraps the five included sub-layouts in their own binding classes and
 * builds the object through the private constructor. A missing view stops the lookup at the first
 * gap and becomes an exception naming that id. An instance holds only final view references, so it
 * stays tied to the one inflated tree it was built from.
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

public final class ChatEmojiBinding implements ViewBinding {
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

  private ChatEmojiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgOtherProfile, @NonNull ConstraintLayout layoutOther,
      @NonNull ConstraintLayout layoutSelf, @NonNull TextViewCustom tvOther,
      @NonNull TextViewCustom tvOtherName, @NonNull TextViewCustom tvSelf,
      @NonNull DateTimeItemBinding chatDetailBinding, @NonNull JumpImageBinding chatJumpBinding,
      @NonNull RootFrameBinding chatPinBinding,
      @NonNull ReactionCountBinding chatReactionBinding,
      @NonNull ReadListBinding chatReadBinding) {
    this.rootView = rootView;
    this.imgOtherProfile = imgOtherProfile;
    this.layoutOther = layoutOther;
    this.layoutSelf = layoutSelf;
    this.tvOther = tvOther;
    this.tvSelf = tvSelf;
    this.viewChatDetail = chatDetailBinding;
    this.viewChatJump = chatJumpBinding;
    this.viewChatPin = chatPinBinding;
    this.viewChatReaction = chatReactionBinding;
    this.viewChatRead = chatReadBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching happens by hand below, so
    // attachToParent must be false when parent is null, since that branch calls parent.addView.
    View root = inflater.inflate(R.layout.vh_chat_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatEmojiBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so when a view is missing the break carries exactly
    // that id to the error message; with several missing views only the first in this order is
    // reported.
    missingId: {
      id = R.id.imgOtherProfile;
      ShapeableImageView imgOtherProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgOtherProfile == null) {
        break missingId;
      }

      id = R.id.layoutOther;
      ConstraintLayout layoutOther = ViewBindings.findChildViewById(rootView, id);
      if (layoutOther == null) {
        break missingId;
      }

      id = R.id.layoutSelf;
      ConstraintLayout layoutSelf = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelf == null) {
        break missingId;
      }

      id = R.id.tvOther;
      TextViewCustom tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tvOtherName;
      TextViewCustom tvOtherName = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherName == null) {
        break missingId;
      }

      id = R.id.tvSelf;
      TextViewCustom tvSelf = ViewBindings.findChildViewById(rootView, id);
      if (tvSelf == null) {
        break missingId;
      }

      id = R.id.viewChatDetail;
      View viewChatDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewChatDetail == null) {
        break missingId;
      }
      // Included layouts are found as plain Views and handed to the binding class of that layout,
      // so viewChatDetail and the other four fields expose the children of the include rather than
      // a bare View.
      DateTimeItemBinding chatDetailBinding = DateTimeItemBinding.bind(viewChatDetail);

      id = R.id.viewChatJump;
      View viewChatJump = ViewBindings.findChildViewById(rootView, id);
      if (viewChatJump == null) {
        break missingId;
      }
      JumpImageBinding chatJumpBinding = JumpImageBinding.bind(viewChatJump);

      id = R.id.viewChatPin;
      View viewChatPin = ViewBindings.findChildViewById(rootView, id);
      if (viewChatPin == null) {
        break missingId;
      }
      RootFrameBinding chatPinBinding = RootFrameBinding.bind(viewChatPin);

      id = R.id.viewChatReaction;
      View viewChatReaction = ViewBindings.findChildViewById(rootView, id);
      if (viewChatReaction == null) {
        break missingId;
      }
      ReactionCountBinding chatReactionBinding = ReactionCountBinding.bind(viewChatReaction);

      id = R.id.viewChatRead;
      View viewChatRead = ViewBindings.findChildViewById(rootView, id);
      if (viewChatRead == null) {
        break missingId;
      }
      ReadListBinding chatReadBinding = ReadListBinding.bind(viewChatRead);

      // The cast requires the root of the tree to be a ConstraintLayout; any other root type
      // throws ClassCastException even after every child was found.
      return new ChatEmojiBinding((ConstraintLayout) rootView, imgOtherProfile, layoutOther,
          layoutSelf, tvOther, tvOtherName, tvSelf, chatDetailBinding, chatJumpBinding,
          chatPinBinding, chatReactionBinding, chatReadBinding);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
