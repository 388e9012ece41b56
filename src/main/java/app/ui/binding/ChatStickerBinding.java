/*
 * Binds the vh_chat_sticker layout. bind finds three image views, a name text view and five
 * included sub-layouts, and wraps each include with the bind method of its own binding class. The
 * private constructor keeps all of these except the name view. inflate creates the tree and routes
 * it through bind. ReadListBinding.bind, which is also in this document, runs on the viewChatRead
 * include, so its own required children are checked as part of this bind.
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

public final class ChatStickerBinding implements ViewBinding {
  /**
   * The root must be a ConstraintLayout, because bind casts it to this type at the end.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgOther;

  @NonNull
  public final ShapeableImageView imgOtherProfile;

  @NonNull
  public final ImageView imgSelf;

  @NonNull
  public final DateTimeItemBinding viewChatDetail;

  @NonNull
  public final JumpImageBinding viewChatJump;

  @NonNull
  public final RootFrameBinding viewChatPin;

  @NonNull
  public final ReactionCountBinding viewChatReaction;

  /**
   * Built by ReadListBinding.bind, which casts the included view to ConstraintLayout and requires
   * btnReadDetail and rvRead inside it.
   */
  @NonNull
  public final ReadListBinding viewChatRead;

  // tvOtherName is required to be present but is not kept as a field.
  private ChatStickerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgOther,
      @NonNull ShapeableImageView imgOtherProfile, @NonNull ImageView imgSelf,
      @NonNull TextViewCustom tvOtherName,
      @NonNull DateTimeItemBinding viewChatDetail, @NonNull JumpImageBinding viewChatJump,
      @NonNull RootFrameBinding viewChatPin, @NonNull ReactionCountBinding viewChatReaction,
      @NonNull ReadListBinding viewChatRead) {
    this.rootView = rootView;
    this.imgOther = imgOther;
    this.imgOtherProfile = imgOtherProfile;
    this.imgSelf = imgSelf;
    this.viewChatDetail = viewChatDetail;
    this.viewChatJump = viewChatJump;
    this.viewChatPin = viewChatPin;
    this.viewChatReaction = viewChatReaction;
    this.viewChatRead = viewChatRead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to build layout params. The view is attached on the next line when
    // attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.vh_chat_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatStickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgOther;
      ImageView imgOther = ViewBindings.findChildViewById(rootView, id);
      if (imgOther == null) {
        break missingId;
      }

      id = R.id.imgOtherProfile;
      ShapeableImageView imgOtherProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgOtherProfile == null) {
        break missingId;
      }

      id = R.id.imgSelf;
      ImageView imgSelf = ViewBindings.findChildViewById(rootView, id);
      if (imgSelf == null) {
        break missingId;
      }

      // A layout that lacks tvOtherName makes bind throw at this step, before any include is
      // bound.
      id = R.id.tvOtherName;
      TextViewCustom tvOtherName = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherName == null) {
        break missingId;
      }

      id = R.id.viewChatDetail;
      // Each include is fetched as a plain View and passed to the bind method of its own binding
      // class. Any exception thrown inside that bind leaves this method unchanged, since nothing
      // here catches it.
      View viewChatDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewChatDetail == null) {
        break missingId;
      }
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
      // If btnReadDetail or rvRead is missing, ReadListBinding.bind throws its own
      // NullPointerException, which names that inner ID rather than viewChatRead.
      ReadListBinding binding_viewChatRead = ReadListBinding.bind(viewChatRead);

      return new ChatStickerBinding((ConstraintLayout) rootView, imgOther, imgOtherProfile,
          imgSelf, tvOtherName, binding_viewChatDetail, binding_viewChatJump, binding_viewChatPin,
          binding_viewChatReaction, binding_viewChatRead);
    }
    // id holds the first ID that failed. For example, when imgOther and imgOtherProfile are found
    // but imgSelf is not, the message names imgSelf.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
