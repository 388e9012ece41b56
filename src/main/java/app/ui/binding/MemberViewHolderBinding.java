/*
 * Binds one member row layout: profile image, name and position texts, and two FrameLayout buttons
 * for message and more. inflate creates the row, usually with its list as parent, and bind
 * resolves the six child ids in order. It constructs the binding only when all six resolve,
 * otherwise it throws with the missing id's name.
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

public final class MemberViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.btnMessage; the FrameLayout is the tappable area, not an ImageView.
   */
  @NonNull
  public final FrameLayout btnMessage;

  @NonNull
  public final FrameLayout btnMore;

  /**
   * Bound from R.id.imgProfile.
   */
  @NonNull
  public final ShapeableImageView profileImage;

  @NonNull
  public final TextViewCustom nameText;

  @NonNull
  public final TextViewCustom positionText;

  private MemberViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout messageButton, @NonNull FrameLayout moreButton,
      @NonNull ShapeableImageView profileImage, @NonNull ConstraintLayout layoutBody,
      @NonNull TextViewCustom nameText, @NonNull TextViewCustom positionText) {
    this.rootView = rootView;
    this.btnMessage = messageButton;
    this.btnMore = moreButton;
    this.profileImage = profileImage;
    this.nameText = nameText;
    this.positionText = positionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MemberViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the row LayoutParams matching that parent while
    // leaving attachment to the caller, for example a list adapter.
    View root = inflater.inflate(R.layout.vh_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberViewHolderBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    // Order is btnMessage, btnMore, imgProfile, layoutBody, tvName, tvPosition; layoutBody must be
    // present too, or bind fails even though the other five exist.
    missingId: {
      id = R.id.btnMessage;
      FrameLayout messageButton = ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.btnMore;
      FrameLayout moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      ShapeableImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.layoutBody;
      ConstraintLayout layoutBody = ViewBindings.findChildViewById(rootView, id);
      if (layoutBody == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewCustom nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextViewCustom positionText = ViewBindings.findChildViewById(rootView, id);
      if (positionText == null) {
        break missingId;
      }

      return new MemberViewHolderBinding((ConstraintLayout) rootView, messageButton, moreButton,
          profileImage, layoutBody, nameText, positionText);
    }
    // id holds the failing lookup, so a missing tvPosition yields <package>:id/tvPosition in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
