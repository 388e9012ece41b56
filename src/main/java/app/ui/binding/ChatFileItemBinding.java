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

  private ChatFileItemBinding(@NonNull ChatItemBinding b) {
    this.rootView = b.getRoot();
    this.btnOtherForward = b.otherForwardButton;
    this.btnSelfForward = b.selfForwardButton;
    this.imgOtherProfile = b.otherProfileImage;
    this.layoutOther = b.otherLayout;
    this.layoutSelf = b.selfLayout;
    this.viewChatDetail = b.chatDetailBinding;
    this.viewChatJump = b.chatJumpBinding;
    this.viewChatPin = b.chatPinBinding;
    this.viewChatReaction = b.chatReactionBinding;
    this.viewChatRead = b.chatReadBinding;
    this.viewOtherFile = b.otherFileBinding;
    this.viewSelfFile = b.selfFileBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return new ChatFileItemBinding(ChatItemBinding.inflate(inflater, parent, attachToParent));
  }

  @NonNull
  public static ChatFileItemBinding bind(@NonNull View rootView) {
    return new ChatFileItemBinding(ChatItemBinding.bind(rootView));
  }
}
