/*
 * Gives typed access to the views of R.layout.vh_chat_text so callers reach them without repeated
 * ID lookups. inflate builds the row and passes its root to bind. bind finds each required child
 * by ID, wraps the five included sub-layouts in their own binding classes, and hands everything to
 * the private constructor. All fields are final and set once, so a binding stays tied to the root
 * it was built from; binding another view means calling bind again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ChatTextItemBinding implements ViewBinding {
  /**
   * The top-level view that every other field lives under; getRoot returns this same instance.
   */
  @NonNull
  private final ConstraintLayout rootView;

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

  @NonNull
  public final ShapeableImageView imgOtherProfile;

  @NonNull
  public final ConstraintLayout layoutOther;

  @NonNull
  public final ConstraintLayout layoutSelf;

  /**
   * Filled from the child whose ID is viewReply, not an ID named reply.
   */
  @NonNull
  public final ReplyMessageBinding reply;

  @NonNull
  public final TextViewCustom tvOther;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found; parameter and field names differ in places, for example chatDetail is stored as
   * viewChatDetail.
   */
  private ChatTextItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DateTimeItemBinding chatDetail, @NonNull JumpImageBinding chatJump,
      @NonNull RootFrameBinding chatPin, @NonNull ReactionCountBinding chatReaction,
      @NonNull ReadListBinding chatRead, @NonNull ShapeableImageView imgOtherProfile,
      @NonNull ConstraintLayout layoutOther, @NonNull ConstraintLayout layoutSelf,
      @NonNull ReplyMessageBinding reply, @NonNull TextViewCustom tvOther,
      @NonNull TextViewCustom tvOtherName, @NonNull TextViewCustom tvSelf) {
    this.rootView = rootView;
    this.viewChatDetail = chatDetail;
    this.viewChatJump = chatJump;
    this.viewChatPin = chatPin;
    this.viewChatReaction = chatReaction;
    this.viewChatRead = chatRead;
    this.imgOtherProfile = imgOtherProfile;
    this.layoutOther = layoutOther;
    this.layoutSelf = layoutSelf;
    this.reply = reply;
    this.tvOther = tvOther;
    this.tvSelf = tvSelf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public final TextViewCustom tvSelf;

  @NonNull
  public static ChatTextItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is wanted, because
    // LayoutInflater.inflate with true returns the parent instead of the row root, and bind needs
    // the row root. Passing the parent still lets it supply layout params for the root.
    View root = inflater.inflate(R.layout.vh_chat_text, parent, false);
    if (attachToParent) {
      // Adding the view by hand afterwards gives the same tree as inflating with attach true,
      // while keeping the row root for bind.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatTextItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Each lookup breaks out of this labeled block at the first null. Later IDs are then never
    // searched, and only the first missing view in this alphabetical order is reported.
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
      // An included sub-layout is found as a plain View and then wrapped by its own binding class,
      // which binds that sub-layout's inner views.
      View chatDetail = ViewBindings.findChildViewById(rootView, id);
      if (chatDetail == null) {
        break missingId;
      }
      DateTimeItemBinding viewChatDetailBinding = DateTimeItemBinding.bind(chatDetail);

      id = R.id.viewChatJump;
      View chatJump = ViewBindings.findChildViewById(rootView, id);
      if (chatJump == null) {
        break missingId;
      }
      JumpImageBinding viewChatJumpBinding = JumpImageBinding.bind(chatJump);

      id = R.id.viewChatPin;
      View chatPin = ViewBindings.findChildViewById(rootView, id);
      if (chatPin == null) {
        break missingId;
      }
      RootFrameBinding viewChatPinBinding = RootFrameBinding.bind(chatPin);

      id = R.id.viewChatReaction;
      View chatReaction = ViewBindings.findChildViewById(rootView, id);
      if (chatReaction == null) {
        break missingId;
      }
      ReactionCountBinding viewChatReactionBinding = ReactionCountBinding.bind(chatReaction);

      id = R.id.viewChatRead;
      View chatRead = ViewBindings.findChildViewById(rootView, id);
      if (chatRead == null) {
        break missingId;
      }
      ReadListBinding viewChatReadBinding = ReadListBinding.bind(chatRead);

      id = R.id.viewReply;
      View reply = ViewBindings.findChildViewById(rootView, id);
      if (reply == null) {
        break missingId;
      }
      ReplyMessageBinding replyMessageBinding = ReplyMessageBinding.bind(reply);

      // Casts the root to ConstraintLayout, so a root of another type fails here with
      // ClassCastException, and only after all lookups have passed.
      return new ChatTextItemBinding((ConstraintLayout) rootView, viewChatDetailBinding,
          viewChatJumpBinding, viewChatPinBinding, viewChatReactionBinding, viewChatReadBinding,
          imgOtherProfile, layoutOther, layoutSelf, replyMessageBinding, tvOther, tvOtherName,
          tvSelf);
    }
    // Turns the numeric ID into its resource name in the form package:id/entry; a missing tvSelf,
    // for example, is reported with a name ending in id/tvSelf.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
