/*
 * Holds typed references to the views of a chat row that shows a file, with one side for the other
 * sender and one for the current user. inflate builds the row from vh_chat_file and passes it to
 * bind. bind looks up each required child by id in a fixed order, wraps each included sub-layout
 * in its own binding, and throws on the first id not found. Callers then reach the date, jump,
 * pin, reaction, read and file parts through the nested binding fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ChatItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Each public field is final and is set once in the constructor from the lookups in bind.
   */
  public final ShapeableImageView otherForwardButton;

  public final ShapeableImageView selfForwardButton;

  public final ShapeableImageView otherProfileImage;

  public final ConstraintLayout otherLayout;

  public final ConstraintLayout selfLayout;

  /**
   * These nested bindings are built in bind, each wrapping the view found under its own view id
   * rather than the row root.
   */
  public final DateTimeItemBinding chatDetailBinding;

  public final JumpImageBinding chatJumpBinding;

  public final RootFrameBinding chatPinBinding;

  public final ReactionCountBinding chatReactionBinding;

  public final ReadListBinding chatReadBinding;

  /**
   * Both sides share one binding type, so each file part exposes the same child views.
   */
  public final FileItemBinding otherFileBinding;

  public final FileItemBinding selfFileBinding;

  private ChatItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView otherForwardButton,
      @NonNull ShapeableImageView selfForwardButton,
      @NonNull ShapeableImageView otherProfileImage, @NonNull ConstraintLayout otherLayout,
      @NonNull ConstraintLayout selfLayout, @NonNull TextViewCustom otherNameText,
      @NonNull DateTimeItemBinding chatDetailBinding, @NonNull JumpImageBinding chatJumpBinding,
      @NonNull RootFrameBinding chatPinBinding,
      @NonNull ReactionCountBinding chatReactionBinding, @NonNull ReadListBinding chatReadBinding,
      @NonNull FileItemBinding otherFileBinding, @NonNull FileItemBinding selfFileBinding) {
    this.rootView = rootView;
    this.otherForwardButton = otherForwardButton;
    this.selfForwardButton = selfForwardButton;
    this.otherProfileImage = otherProfileImage;
    this.otherLayout = otherLayout;
    this.selfLayout = selfLayout;
    this.chatDetailBinding = chatDetailBinding;
    this.chatJumpBinding = chatJumpBinding;
    this.chatPinBinding = chatPinBinding;
    this.chatReactionBinding = chatReactionBinding;
    this.chatReadBinding = chatReadBinding;
    this.otherFileBinding = otherFileBinding;
    this.selfFileBinding = selfFileBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params. The root is
    // added by hand only when asked, and bind runs in both cases.
    View root = inflater.inflate(R.layout.vh_chat_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out while id still holds the id just tried.
    // The lines after the block turn that id into the error.
    missingId: {
      id = R.id.btnOtherForward;
      // findChildViewById searches beneath rootView, so each of these views must be a descendant
      // of the row's root.
      ShapeableImageView otherForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (otherForwardButton == null) {
        break missingId;
      }

      id = R.id.btnSelfForward;
      ShapeableImageView selfForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (selfForwardButton == null) {
        break missingId;
      }

      id = R.id.imgOtherProfile;
      ShapeableImageView otherProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (otherProfileImage == null) {
        break missingId;
      }

      id = R.id.layoutOther;
      ConstraintLayout otherLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherLayout == null) {
        break missingId;
      }

      id = R.id.layoutSelf;
      ConstraintLayout selfLayout = ViewBindings.findChildViewById(rootView, id);
      if (selfLayout == null) {
        break missingId;
      }

      id = R.id.tvOtherName;
      TextViewCustom otherNameText = ViewBindings.findChildViewById(rootView, id);
      if (otherNameText == null) {
        break missingId;
      }

      id = R.id.viewChatDetail;
      // An included layout is first found as a plain view and only then wrapped, so a missing one
      // fails here before its binding exists.
      View viewChatDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewChatDetail == null) {
        break missingId;
      }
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

      id = R.id.viewOtherFile;
      View viewOtherFile = ViewBindings.findChildViewById(rootView, id);
      if (viewOtherFile == null) {
        break missingId;
      }
      FileItemBinding otherFileBinding = FileItemBinding.bind(viewOtherFile);

      id = R.id.viewSelfFile;
      View viewSelfFile = ViewBindings.findChildViewById(rootView, id);
      if (viewSelfFile == null) {
        break missingId;
      }
      FileItemBinding selfFileBinding = FileItemBinding.bind(viewSelfFile);

      // Casting rootView to ConstraintLayout throws ClassCastException if the row's root is
      // another type.
      return new ChatItemBinding((ConstraintLayout) rootView, otherForwardButton,
          selfForwardButton, otherProfileImage, otherLayout, selfLayout, otherNameText,
          chatDetailBinding, chatJumpBinding, chatPinBinding, chatReactionBinding,
          chatReadBinding, otherFileBinding, selfFileBinding);
    }
    // This is reached only through a break. getResourceName turns the int id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a row that has btnOtherForward but lacks btnSelfForward stops at the second
    // lookup, and the message names btnSelfForward.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
