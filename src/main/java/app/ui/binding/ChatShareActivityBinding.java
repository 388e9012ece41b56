/*
 * Binds the vh_chat_share_activity layout, which shows a "self" side and an "other" side, each
 * with its own forward button and activity view. It also holds several chat sub-views. inflate
 * creates the tree, and bind resolves every child by id. For seven of the ids, bind wraps the
 * found view in that sub-layout's own binding class and calls its bind. The private constructor
 * then stores the plain views and the nested bindings together. The first missing id stops bind
 * with an exception.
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

public final class ChatShareActivityBinding implements ViewBinding {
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
  public final TextViewCustom tvCoordinatorType;

  @NonNull
  public final TextViewCustom tvOtherName;

  /**
   * A nested binding rather than a view. Its root is the view with id viewChatDetail, and its
   * inner views are reached through this object.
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
   * viewOtherActivity and viewSelfActivity share the same binding type. They are two separate
   * instances, each bound to the view with its own id.
   */
  @NonNull
  public final EnrollItemBinding2 viewOtherActivity;

  @NonNull
  public final EnrollItemBinding2 viewSelfActivity;

  /**
   * Parameter names for the nested bindings drop the view prefix, for example chatDetail, but each
   * one is assigned to the matching view-prefixed field.
   */
  private ChatShareActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView btnOtherForward, @NonNull ShapeableImageView btnSelfForward,
      @NonNull ShapeableImageView imgOtherProfile, @NonNull ConstraintLayout layoutOther,
      @NonNull ConstraintLayout layoutSelf, @NonNull TextViewCustom tvCoordinatorType,
      @NonNull TextViewCustom tvOtherName, @NonNull DateTimeItemBinding chatDetail,
      @NonNull JumpImageBinding chatJump, @NonNull RootFrameBinding chatPin,
      @NonNull ReactionCountBinding chatReaction, @NonNull ReadListBinding chatRead,
      @NonNull EnrollItemBinding2 otherActivity, @NonNull EnrollItemBinding2 selfActivity) {
    this.rootView = rootView;
    this.btnOtherForward = btnOtherForward;
    this.btnSelfForward = btnSelfForward;
    this.imgOtherProfile = imgOtherProfile;
    this.layoutOther = layoutOther;
    this.layoutSelf = layoutSelf;
    this.tvCoordinatorType = tvCoordinatorType;
    this.tvOtherName = tvOtherName;
    this.viewChatDetail = chatDetail;
    this.viewChatJump = chatJump;
    this.viewChatPin = chatPin;
    this.viewChatReaction = chatReaction;
    this.viewChatRead = chatRead;
    this.viewOtherActivity = otherActivity;
    this.viewSelfActivity = selfActivity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatShareActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Each step either finds a view or leaves the block with id set to that step's id. The order
    // of the steps decides which id is reported when several are missing.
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

      id = R.id.tvCoordinatorType;
      TextViewCustom tvCoordinatorType = ViewBindings.findChildViewById(rootView, id);
      if (tvCoordinatorType == null) {
        break missingId;
      }

      id = R.id.tvOtherName;
      TextViewCustom tvOtherName = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherName == null) {
        break missingId;
      }

      // For ids that hold a sub-layout, the child is first looked up as a plain View. Only then is
      // it passed to the sub-layout's bind.
      id = R.id.viewChatDetail;
      View viewChatDetail = ViewBindings.findChildViewById(rootView, id);
      if (viewChatDetail == null) {
        break missingId;
      }
      // Runs only after the null check above. Any exception from the nested bind, such as a
      // missing view inside the sub-layout, is not caught here and propagates out of this bind
      // unchanged.
      DateTimeItemBinding chatDetail = DateTimeItemBinding.bind(viewChatDetail);

      id = R.id.viewChatJump;
      View viewChatJump = ViewBindings.findChildViewById(rootView, id);
      if (viewChatJump == null) {
        break missingId;
      }
      JumpImageBinding chatJump = JumpImageBinding.bind(viewChatJump);

      id = R.id.viewChatPin;
      View viewChatPin = ViewBindings.findChildViewById(rootView, id);
      if (viewChatPin == null) {
        break missingId;
      }
      RootFrameBinding chatPin = RootFrameBinding.bind(viewChatPin);

      id = R.id.viewChatReaction;
      View viewChatReaction = ViewBindings.findChildViewById(rootView, id);
      if (viewChatReaction == null) {
        break missingId;
      }
      ReactionCountBinding chatReaction = ReactionCountBinding.bind(viewChatReaction);

      id = R.id.viewChatRead;
      View viewChatRead = ViewBindings.findChildViewById(rootView, id);
      if (viewChatRead == null) {
        break missingId;
      }
      ReadListBinding chatRead = ReadListBinding.bind(viewChatRead);

      // The same pattern applies to both activity views. Each one is checked for null and then
      // bound separately with EnrollItemBinding2.bind.
      id = R.id.viewOtherActivity;
      View viewOtherActivity = ViewBindings.findChildViewById(rootView, id);
      if (viewOtherActivity == null) {
        break missingId;
      }
      EnrollItemBinding2 otherActivity = EnrollItemBinding2.bind(viewOtherActivity);

      id = R.id.viewSelfActivity;
      View viewSelfActivity = ViewBindings.findChildViewById(rootView, id);
      if (viewSelfActivity == null) {
        break missingId;
      }
      EnrollItemBinding2 selfActivity = EnrollItemBinding2.bind(viewSelfActivity);

      // Reached only when all fourteen children were found and every nested bind returned. The
      // root must be a ConstraintLayout for the cast to succeed.
      return new ChatShareActivityBinding((ConstraintLayout) rootView, btnOtherForward,
          btnSelfForward, imgOtherProfile, layoutOther, layoutSelf, tvCoordinatorType, tvOtherName,
          chatDetail, chatJump, chatPin, chatReaction, chatRead, otherActivity, selfActivity);
    }
    // Converts the failing id into a resource name such as package:id/viewChatRead, so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Same path as the other bindings: inflate without attaching, optionally add to parent, then
   * bind. parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ChatShareActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vh_chat_share_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
