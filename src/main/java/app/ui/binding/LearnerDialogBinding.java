/*
 * Binds the views of a dialog that shows one learner's details: a close button, a round profile
 * image, a divider, and text views for name, code, email, job, organization, department and other
 * fields. inflate with one argument builds dialog_view_learner without a parent, while the
 * three-argument form can attach it to one. bind looks up thirteen ids in turn. It throws a
 * NullPointerException naming the first missing one, before any binding object is made.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LearnerDialogBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatImageView closeButton;

  /**
   * CircleImageView comes from a widely used image library and draws its image clipped to a
   * circle.
   */
  public final CircleImageView profileImage;

  public final TextViewCustom buText;

  /**
   * This field is set from the constructor parameter codeText but keeps the id's name tvCode.
   * tvEmail does the same for emailText.
   */
  public final TextViewCustom tvCode;

  public final TextViewCustom costText;

  public final TextViewCustom departmentText;

  public final TextViewCustom tvEmail;

  public final TextViewCustom evpText;

  public final TextViewCustom jobText;

  public final TextViewCustom nameText;

  public final TextViewCustom organizationText;

  /**
   * Typed as a plain View, so any view kind under R.id.viewDivider passes the lookup. It is set
   * from dividerView.
   */
  public final View viewDivider;

  private LearnerDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull CircleImageView profileImage,
      @NonNull LinearLayout nameLayout, @NonNull TextViewCustom buText,
      @NonNull TextViewCustom codeText, @NonNull TextViewCustom costText,
      @NonNull TextViewCustom departmentText, @NonNull TextViewCustom emailText,
      @NonNull TextViewCustom evpText, @NonNull TextViewCustom jobText,
      @NonNull TextViewCustom nameText, @NonNull TextViewCustom organizationText,
      @NonNull View dividerView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.profileImage = profileImage;
    this.buText = buText;
    this.tvCode = codeText;
    this.costText = costText;
    this.departmentText = departmentText;
    this.tvEmail = emailText;
    this.evpText = evpText;
    this.jobText = jobText;
    this.nameText = nameText;
    this.organizationText = organizationText;
    this.viewDivider = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LearnerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearnerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, then added by hand only when attachToParent is true. bind
    // runs on the new root either way.
    View root = inflater.inflate(R.layout.dialog_view_learner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearnerDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before the search, so after a break id names the first missing view
    // among the thirteen.
    missingId: {
      id = R.id.btnClose;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // llName must be found for bind to succeed.
      id = R.id.llName;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.tvBu;
      TextViewCustom buText = ViewBindings.findChildViewById(rootView, id);
      if (buText == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextViewCustom codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.tvCost;
      TextViewCustom costText = ViewBindings.findChildViewById(rootView, id);
      if (costText == null) {
        break missingId;
      }

      id = R.id.tvDepartment;
      TextViewCustom departmentText = ViewBindings.findChildViewById(rootView, id);
      if (departmentText == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextViewCustom emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.tvEvp;
      TextViewCustom evpText = ViewBindings.findChildViewById(rootView, id);
      if (evpText == null) {
        break missingId;
      }

      id = R.id.tvJob;
      TextViewCustom jobText = ViewBindings.findChildViewById(rootView, id);
      if (jobText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewCustom nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvOrganization;
      TextViewCustom organizationText = ViewBindings.findChildViewById(rootView, id);
      if (organizationText == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // The divider is looked up last, so its absence is reported only when all twelve earlier ids
      // were found.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LearnerDialogBinding((ConstraintLayout) rootView, closeButton, profileImage,
          nameLayout, buText, codeText, costText, departmentText, emailText, evpText, jobText,
          nameText, organizationText, dividerView);
    }
    // For example, a dialog layout that lacks tvCost but has the five ids before it fails here
    // with a message naming tvCost.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
