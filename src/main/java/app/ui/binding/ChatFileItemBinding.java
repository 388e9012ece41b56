/*
 * Presents a chat file row under its own field names by wrapping a ChatItemBinding: inflate and
 * bind both let ChatItemBinding create or find the views, then the constructor takes its root and
 * child references. Nothing in this class searches views or checks for null, so any failure comes
 * from ChatItemBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding for R.layout.vh_chat_file with each field named after its view id in the layout. The
 * views are looked up through ChatItemBinding, which binds the same layout.
 */
public final class ChatFileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView btnOtherForward;

  @NonNull
  public final ShapeableImageView btnSelfForward;

  @NonNull
  public final ShapeableImageView imgOtherProfile;

  @NonNull
  public final ConstraintLayout layoutOther;

  @NonNull
  public final ConstraintLayout layoutSelf;

  /**
   * This and the fields down to viewSelfFile are nested binding objects rather than single views.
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

  @NonNull
  public final FileItemBinding viewOtherFile;

  @NonNull
  public final FileItemBinding viewSelfFile;

  /**
   * Each field points at the same object the ChatItemBinding holds, under a new name: for instance
   * otherForwardButton becomes btnOtherForward and chatDetailBinding becomes viewChatDetail.
   */
  private ChatFileItemBinding(@NonNull ChatItemBinding itemBinding) {
    this.rootView = itemBinding.getRoot();
    this.btnOtherForward = itemBinding.otherForwardButton;
    this.btnSelfForward = itemBinding.selfForwardButton;
    this.imgOtherProfile = itemBinding.otherProfileImage;
    this.layoutOther = itemBinding.otherLayout;
    this.layoutSelf = itemBinding.selfLayout;
    this.viewChatDetail = itemBinding.chatDetailBinding;
    this.viewChatJump = itemBinding.chatJumpBinding;
    this.viewChatPin = itemBinding.chatPinBinding;
    this.viewChatReaction = itemBinding.chatReactionBinding;
    this.viewChatRead = itemBinding.chatReadBinding;
    this.viewOtherFile = itemBinding.otherFileBinding;
    this.viewSelfFile = itemBinding.selfFileBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent and attachToParent pass through unchanged to ChatItemBinding.inflate; the two
    // factories differ only in how ChatItemBinding obtains the views, and the wrapping is the
    // same.
    return new ChatFileItemBinding(ChatItemBinding.inflate(inflater, parent, attachToParent));
  }

  @NonNull
  public static ChatFileItemBinding bind(@NonNull View rootView) {
    return new ChatFileItemBinding(ChatItemBinding.bind(rootView));
  }
}
