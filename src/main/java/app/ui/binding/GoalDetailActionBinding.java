/*
 * Holds typed references to the child views of one inflated layout, so callers reach them through
 * fields instead of repeated ID lookups. inflate builds the view tree and passes its root to bind.
 * bind looks each required child up by ID in a fixed order and stops at the first one that is
 * absent. It then either builds the instance through the private constructor or throws an
 * exception naming that ID. Each field is assigned once, so the references never change after
 * construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.chip.ChipGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GoalDetailActionBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to ConstraintLayout, so a root of another
   * type fails with ClassCastException, and that happens only after every child lookup has passed.
   */
  private final ConstraintLayout rootView;

  public final TextViewCustom btnViewContent;

  public final ChipGroup chipGroup;

  public final AppCompatImageView imageContent;

  /**
   * A nested binding rather than a view. It is built from the included layout found under
   * layoutProgressStatus, and that layout's children are reached through it.
   */
  public final ChatStatusBinding progressStatus;

  public final TextViewCustom tvActionDesc;

  public final TextViewCustom tvActionName;

  public final TextViewCustom tvActionNumber;

  public final TextViewCustom tvContentDesc;

  public final TextViewCustom tvContentId;

  public final TextViewCustom tvNameClass;

  public final TextViewCustom tvPeriod;

  public final TextViewCustom tvPeriodValue;

  /**
   * Private, so instances come only from bind after every required lookup has returned non-null.
   * That makes each assigned field non-null.
   */
  private GoalDetailActionBinding(ConstraintLayout rootView, TextViewCustom btnViewContent,
      ChipGroup chipGroup, AppCompatImageView imageContent, CardView layoutImage,
      ChatStatusBinding progressStatus, TextViewCustom tvActionDesc, TextViewCustom tvActionName,
      TextViewCustom tvActionNumber, TextViewCustom tvContentDesc, TextViewCustom tvContentId,
      TextViewCustom tvNameClass, TextViewCustom tvPeriod, TextViewCustom tvPeriodValue,
      ConstraintLayout view, ConstraintLayout viewContent) {
    this.rootView = rootView;
    this.btnViewContent = btnViewContent;
    this.chipGroup = chipGroup;
    this.imageContent = imageContent;
    this.progressStatus = progressStatus;
    this.tvActionDesc = tvActionDesc;
    this.tvActionName = tvActionName;
    this.tvActionNumber = tvActionNumber;
    this.tvContentDesc = tvContentDesc;
    this.tvContentId = tvContentId;
    this.tvNameClass = tvNameClass;
    this.tvPeriod = tvPeriod;
    this.tvPeriodValue = tvPeriodValue;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static GoalDetailActionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here and the attach is done by hand below. The inflater can
    // still use parent to build the root's layout params, and bind always receives the new root
    // rather than the parent that a true flag would return.
    View root = inflater.inflate(R.layout.vh_idp_goal_detail_action, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on an already-inflated tree. rootView must be a ConstraintLayout and contain every
   * required ID; otherwise an exception is thrown and nothing is returned.
   */
  public static GoalDetailActionBinding bind(View rootView) {
    // Updated before each lookup, so after a break it still holds the ID of the first child that
    // was missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below. The only way to
    // leave the block normally is its return, so reaching the throw always means a child was
    // missing.
    missingId: {
      id = R.id.btnViewContent;
      // findChildViewById searches beneath rootView and returns null when no view has the ID. The
      // cast throws ClassCastException if the view found has a different type.
      TextViewCustom btnViewContent = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (btnViewContent == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.imageContent;
      AppCompatImageView imageContent = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageContent == null) {
        break missingId;
      }

      // layoutImage, view and viewContent are checked like the others, so a layout without any of
      // them also makes bind throw.
      id = R.id.layoutImage;
      CardView layoutImage = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.layoutProgressStatus;
      // Kept as a plain View because it is the root of an included layout. It is handed to its own
      // binding class below instead of being cast.
      View layoutProgressStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgressStatus == null) {
        break missingId;
      }
      // Runs only after the null check, so ChatStatusBinding.bind never receives null from this
      // call.
      ChatStatusBinding progressStatus = ChatStatusBinding.bind(layoutProgressStatus);

      id = R.id.tvActionDesc;
      TextViewCustom tvActionDesc = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvActionDesc == null) {
        break missingId;
      }

      id = R.id.tvActionName;
      TextViewCustom tvActionName = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvActionName == null) {
        break missingId;
      }

      id = R.id.tvActionNumber;
      TextViewCustom tvActionNumber = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvActionNumber == null) {
        break missingId;
      }

      id = R.id.tvContentDesc;
      TextViewCustom tvContentDesc = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvContentDesc == null) {
        break missingId;
      }

      id = R.id.tvContentId;
      TextViewCustom tvContentId = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvContentId == null) {
        break missingId;
      }

      id = R.id.tvNameClass;
      TextViewCustom tvNameClass = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvNameClass == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextViewCustom tvPeriod = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvPeriodValue;
      TextViewCustom tvPeriodValue = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvPeriodValue == null) {
        break missingId;
      }

      id = R.id.view;
      ConstraintLayout view = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewContent;
      ConstraintLayout viewContent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      return new GoalDetailActionBinding((ConstraintLayout) rootView, btnViewContent, chipGroup,
          imageContent, layoutImage, progressStatus, tvActionDesc, tvActionName, tvActionNumber,
          tvContentDesc, tvContentId, tvNameClass, tvPeriod, tvPeriodValue, view, viewContent);
    }
    // Example: if tvPeriod is missing, id still equals R.id.tvPeriod when the break jumps here.
    // getResourceName turns that int into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need not catch it. It signals that the layout no longer
    // contains a child this class requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
