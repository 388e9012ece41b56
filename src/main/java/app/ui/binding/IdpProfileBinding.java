/*
 * Exposes the views of the Idp profile item: a circular profile image, name and position texts,
 * and a content layout. contentLayout is not searched for. bind takes the root itself, so
 * contentLayout and getRoot() return the same ConstraintLayout. bind checks the image, name and
 * position IDs in that order and throws, naming the first one that is absent.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class IdpProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CircleImageView profileImage;

  /**
   * This is the same object as root, not a separate child.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextViewCustom nameText;

  @NonNull
  public final TextViewCustom positionText;

  private IdpProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView profileImage, @NonNull ConstraintLayout contentLayout,
      @NonNull TextViewCustom nameText, @NonNull TextViewCustom positionText) {
    this.root = rootView;
    this.profileImage = profileImage;
    this.contentLayout = contentLayout;
    this.nameText = nameText;
    this.positionText = positionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static IdpProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and is added to the parent below only when requested.
    View root = inflater.inflate(R.layout.vh_idp_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdpProfileBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so the throw can name the missing view.
    int id;
    missingId: {
      id = R.id.imgProfile;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // There is no ID check here, so this step cannot take the missing-ID path. It fails only
      // with ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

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

      // The root is passed twice, once as root and once as contentLayout.
      return new IdpProfileBinding((ConstraintLayout) rootView, profileImage, contentLayout,
          nameText, positionText);
    }
    // The message names the missing view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
