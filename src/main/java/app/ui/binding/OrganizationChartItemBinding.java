/*
 * Gives typed access to R.layout.vh_organization_chart, a ConstraintLayout row with a send button,
 * contact icons, profile images, count badges and text views. Many of these come in pairs, one
 * plain and one with a User suffix, such as tvName and tvNameUser or layoutManagerCount and
 * layoutManagerCountUser. inflate builds the row and passes its root to bind. bind resolves 24
 * child IDs in alphabetical order before calling the private constructor, and throws if any of
 * them is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class OrganizationChartItemBinding implements ViewBinding {
  /**
   * The row root; getRoot returns this same instance, and every other field is a descendant of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final ImageView imgIcEmail;

  @NonNull
  public final ImageView imgIcTelephone;

  @NonNull
  public final ImageView imgIconCommunity;

  /**
   * imgProfile and imgProfileUser are separate views found by separate IDs, so setting an image on
   * one leaves the other unchanged; the same holds for each plain and User pair below.
   */
  @NonNull
  public final ShapeableImageView imgProfile;

  @NonNull
  public final ShapeableImageView imgProfileUser;

  @NonNull
  public final ConstraintLayout layoutBtn;

  @NonNull
  public final ConstraintLayout layoutManager;

  @NonNull
  public final ConstraintLayout layoutManagerCount;

  /**
   * Paired with layoutManagerCount; changing the visibility of one does not affect the other.
   */
  @NonNull
  public final ConstraintLayout layoutManagerCountUser;

  @NonNull
  public final ConstraintLayout layoutUser;

  @NonNull
  public final TextViewCustom tvDepartmentName;

  @NonNull
  public final TextViewCustom tvEmail;

  @NonNull
  public final TextViewCustom tvManagerCount;

  @NonNull
  public final TextViewCustom tvManagerCountUser;

  @NonNull
  public final TextViewCustom tvName;

  @NonNull
  public final TextViewCustom tvNameUser;

  @NonNull
  public final TextViewCustom tvPhoneNumber;

  @NonNull
  public final TextViewCustom tvPosition;

  @NonNull
  public final TextViewCustom tvPositionUser;

  /**
   * The arguments follow the alphabetical ID order used in bind. Many of them share a type, so two
   * arguments of the same type can be swapped without a compile error, and each field would then
   * point at the wrong view.
   */
  private OrganizationChartItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView bgManagerCount, @NonNull ShapeableImageView bgManagerCountUser,
      @NonNull MaterialButton btnSend, @NonNull ImageView imgIcEmail,
      @NonNull ImageView imgIcTelephone, @NonNull ImageView imgIconCommunity,
      @NonNull ShapeableImageView imgProfile, @NonNull ShapeableImageView imgProfileUser,
      @NonNull ConstraintLayout layoutBtn, @NonNull ConstraintLayout layoutManager,
      @NonNull ConstraintLayout layoutManagerCount,
      @NonNull ConstraintLayout layoutManagerCountUser, @NonNull ConstraintLayout layoutUser,
      @NonNull TextViewCustom tvDefaultPic, @NonNull TextViewCustom tvDefaultPicUser,
      @NonNull TextViewCustom tvDepartmentName, @NonNull TextViewCustom tvEmail,
      @NonNull TextViewCustom tvManagerCount, @NonNull TextViewCustom tvManagerCountUser,
      @NonNull TextViewCustom tvName, @NonNull TextViewCustom tvNameUser,
      @NonNull TextViewCustom tvPhoneNumber, @NonNull TextViewCustom tvPosition,
      @NonNull TextViewCustom tvPositionUser) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.imgIcEmail = imgIcEmail;
    this.imgIcTelephone = imgIcTelephone;
    this.imgIconCommunity = imgIconCommunity;
    this.imgProfile = imgProfile;
    this.imgProfileUser = imgProfileUser;
    this.layoutBtn = layoutBtn;
    this.layoutManager = layoutManager;
    this.layoutManagerCount = layoutManagerCount;
    this.layoutManagerCountUser = layoutManagerCountUser;
    this.layoutUser = layoutUser;
    this.tvDepartmentName = tvDepartmentName;
    this.tvEmail = tvEmail;
    this.tvManagerCount = tvManagerCount;
    this.tvManagerCountUser = tvManagerCountUser;
    this.tvName = tvName;
    this.tvNameUser = tvNameUser;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvPosition = tvPosition;
    this.tvPositionUser = tvPositionUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrganizationChartItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, because inflate with attach true returns the parent and bind
    // needs the row root; the parent still supplies layout params.
    View root = inflater.inflate(R.layout.vh_organization_chart, parent, false);
    if (attachToParent) {
      // Adds the row by hand only when asked, which gives the same tree as inflating with attach
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrganizationChartItemBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it identifies the missing view for the error
    // message.
    int id;
    // Each null result breaks out of this labeled block. With several views absent, only the
    // alphabetically first one is reported, since later lookups never run.
    missingId: {
      id = R.id.bgManagerCount;
      ShapeableImageView bgManagerCount = ViewBindings.findChildViewById(rootView, id);
      if (bgManagerCount == null) {
        break missingId;
      }

      id = R.id.bgManagerCountUser;
      ShapeableImageView bgManagerCountUser = ViewBindings.findChildViewById(rootView, id);
      if (bgManagerCountUser == null) {
        break missingId;
      }

      id = R.id.btnSend;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.imgIcEmail;
      // findChildViewById is generic, so a child with this ID that is not an ImageView fails here
      // with ClassCastException instead of producing null.
      ImageView imgIcEmail = ViewBindings.findChildViewById(rootView, id);
      if (imgIcEmail == null) {
        break missingId;
      }

      id = R.id.imgIcTelephone;
      ImageView imgIcTelephone = ViewBindings.findChildViewById(rootView, id);
      if (imgIcTelephone == null) {
        break missingId;
      }

      id = R.id.imgIconCommunity;
      ImageView imgIconCommunity = ViewBindings.findChildViewById(rootView, id);
      if (imgIconCommunity == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      ShapeableImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.imgProfileUser;
      ShapeableImageView imgProfileUser = ViewBindings.findChildViewById(rootView, id);
      if (imgProfileUser == null) {
        break missingId;
      }

      id = R.id.layoutBtn;
      ConstraintLayout layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.layoutManager;
      ConstraintLayout layoutManager = ViewBindings.findChildViewById(rootView, id);
      if (layoutManager == null) {
        break missingId;
      }

      id = R.id.layoutManagerCount;
      ConstraintLayout layoutManagerCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutManagerCount == null) {
        break missingId;
      }

      id = R.id.layoutManagerCountUser;
      ConstraintLayout layoutManagerCountUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutManagerCountUser == null) {
        break missingId;
      }

      id = R.id.layoutUser;
      ConstraintLayout layoutUser = ViewBindings.findChildViewById(rootView, id);
      if (layoutUser == null) {
        break missingId;
      }

      // The default-picture text views are required like every other ID; if either one is absent,
      // bind throws before the constructor runs.
      id = R.id.tvDefaultPic;
      TextViewCustom tvDefaultPic = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultPic == null) {
        break missingId;
      }

      id = R.id.tvDefaultPicUser;
      TextViewCustom tvDefaultPicUser = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultPicUser == null) {
        break missingId;
      }

      id = R.id.tvDepartmentName;
      TextViewCustom tvDepartmentName = ViewBindings.findChildViewById(rootView, id);
      if (tvDepartmentName == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextViewCustom tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvManagerCount;
      TextViewCustom tvManagerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerCount == null) {
        break missingId;
      }

      id = R.id.tvManagerCountUser;
      TextViewCustom tvManagerCountUser = ViewBindings.findChildViewById(rootView, id);
      if (tvManagerCountUser == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewCustom tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNameUser;
      TextViewCustom tvNameUser = ViewBindings.findChildViewById(rootView, id);
      if (tvNameUser == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextViewCustom tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextViewCustom tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvPositionUser;
      TextViewCustom tvPositionUser = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionUser == null) {
        break missingId;
      }

      // Reached only after all 24 lookups succeed; the cast then requires the root to be a
      // ConstraintLayout.
      return new OrganizationChartItemBinding((ConstraintLayout) rootView, bgManagerCount,
          bgManagerCountUser, btnSend, imgIcEmail, imgIcTelephone, imgIconCommunity, imgProfile,
          imgProfileUser, layoutBtn, layoutManager, layoutManagerCount, layoutManagerCountUser,
          layoutUser, tvDefaultPic, tvDefaultPicUser, tvDepartmentName, tvEmail, tvManagerCount,
          tvManagerCountUser, tvName, tvNameUser, tvPhoneNumber, tvPosition, tvPositionUser);
    }
    // getResourceName turns the numeric ID into a package:id/entry name, so a missing
    // tvPositionUser appears by name in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
