/*
 * Collects the views of the vh_chat_audio row into one object so an adapter can reach them without
 * repeated lookups. inflate creates the tree and defers to bind. bind searches below rootView for
 * each id in a fixed order, stops at the first one not found, and reports its resource name in a
 * NullPointerException. Seven children have their own binding classes. bind finds each of them as
 * a plain View and wraps it, so their inner views are reached through fields such as
 * viewChatDetail.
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

public final class ChatAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView btnOtherForward;

  @NonNull
  public final ShapeableImageView btnSelfForward;

  /**
   * Binding of the viewChatDetail child, built by DateTimeItemBinding.bind from the view found
   * under that id.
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
  public final ShapeableImageView imgOtherProfile;

  @NonNull
  public final ConstraintLayout layoutOther;

  @NonNull
  public final ConstraintLayout layoutSelf;

  /**
   * Comes from the child with id viewOtherAudio, and selfAudio comes from viewSelfAudio, so here
   * field names and ids differ.
   */
  @NonNull
  public final FileItemBinding2 otherAudio;

  @NonNull
  public final FileItemBinding2 selfAudio;

  /**
   * Every argument is non-null because bind returns early on the first missing view. The binding
   * arguments arrive already wrapped, not as raw views.
   */
  private ChatAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView btnOtherForward, @NonNull ShapeableImageView btnSelfForward,
      @NonNull ShapeableImageView imgOtherProfile, @NonNull ConstraintLayout layoutOther,
      @NonNull ConstraintLayout layoutSelf, @NonNull TextViewCustom tvOtherName,
      @NonNull DateTimeItemBinding chatDetail, @NonNull JumpImageBinding chatJump,
      @NonNull RootFrameBinding chatPin, @NonNull ReactionCountBinding chatReaction,
      @NonNull ReadListBinding chatRead, @NonNull FileItemBinding2 otherAudio,
      @NonNull FileItemBinding2 selfAudio) {
    this.rootView = rootView;
    this.btnOtherForward = btnOtherForward;
    this.btnSelfForward = btnSelfForward;
    this.imgOtherProfile = imgOtherProfile;
    this.layoutOther = layoutOther;
    this.layoutSelf = layoutSelf;
    this.viewChatDetail = chatDetail;
    this.viewChatJump = chatJump;
    this.viewChatPin = chatPin;
    this.viewChatReaction = chatReaction;
    this.viewChatRead = chatRead;
    this.otherAudio = otherAudio;
    this.selfAudio = selfAudio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated row as the returned view while parent still supplies layout
    // parameters. When attachToParent is true, parent must be non-null, since addView is called on
    // it.
    View root = inflater.inflate(R.layout.vh_chat_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAudioBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Because lookups run in this order, only the first missing id is reported. If both layoutSelf
    // and viewChatRead are absent, the message names layoutSelf.
    missingId: {
      id = R.id.btnOtherForward;
      ShapeableImageView btnOtherForward = ViewBindings.findChildViewById(rootView, id);
      if (btnOtherForward == null) {
        break missingId;
      }

      id = R.id.btnSelfForward;
      ShapeableImageView btnSelfForward = ViewBindings.findChildViewById(rootView, id);
      if (btnSelfForward == null) {
        break missingId;
      }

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

      // tvOtherName is required like every other view here, and its absence fails the whole bind.
      id = R.id.tvOtherName;
      TextViewCustom tvOtherName = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherName == null) {
        break missingId;
      }

      id = R.id.viewChatDetail;
      View viewChatDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewChatDetail == null) {
        break missingId;
      }
      // Wrapping happens only after the null check, so the nested bind always receives a real
      // view.
      DateTimeItemBinding binding_viewChatDetail = DateTimeItemBinding.bind(viewChatDetail);

      // Each included child follows the same pattern: find it as a View, stop on null, then wrap
      // it in its matching binding type.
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

      id = R.id.viewOtherAudio;
      View viewOtherAudio = ViewBindings.findChildViewById(rootView, id);
      if (viewOtherAudio == null) {
        break missingId;
      }
      FileItemBinding2 binding_viewOtherAudio = FileItemBinding2.bind(viewOtherAudio);

      id = R.id.viewSelfAudio;
      View viewSelfAudio = ViewBindings.findChildViewById(rootView, id);
      if (viewSelfAudio == null) {
        break missingId;
      }
      FileItemBinding2 binding_viewSelfAudio = FileItemBinding2.bind(viewSelfAudio);

      // The cast assumes the layout root is a ConstraintLayout. Any other root type makes bind
      // throw ClassCastException rather than the missing-view error.
      return new ChatAudioBinding((ConstraintLayout) rootView, btnOtherForward, btnSelfForward,
          imgOtherProfile, layoutOther, layoutSelf, tvOtherName, binding_viewChatDetail,
          binding_viewChatJump, binding_viewChatPin, binding_viewChatReaction, binding_viewChatRead,
          binding_viewOtherAudio, binding_viewSelfAudio);
    }
    // getResourceName turns the numeric id left by the failed lookup into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
