/*
 * Binds the vh_learning_request_add_learner_item layout: a check box, a circular profile image,
 * and code, email and name text views. inflate passes the root to bind, which looks up five ids in
 * order and throws, naming the first absent one, before any binding exists. itemLayout is not
 * looked up at all: it is the root view itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class VhWelreTroAddLearnerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox learnerCheckBox;

  @NonNull
  public final CircleImageView profileImage;

  /**
   * Same object as rootView, so getRoot and itemLayout return one ConstraintLayout, and changes
   * through either apply to the whole item.
   */
  @NonNull
  public final ConstraintLayout itemLayout;

  @NonNull
  public final TextViewCustom codeTextView;

  @NonNull
  public final TextViewCustom emailTextView;

  @NonNull
  public final TextViewCustom nameTextView;

  /**
   * Layout ids are renamed on storage: tvCode becomes codeTextView, tvEmail becomes emailTextView
   * and tvName becomes nameTextView.
   */
  private VhWelreTroAddLearnerItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final CheckBox learnerCheckBox, @NonNull final CircleImageView profileImage,
      @NonNull final ConstraintLayout itemLayout, @NonNull final TextViewCustom tvCode,
      @NonNull final TextViewCustom tvEmail, @NonNull final TextViewCustom tvName) {
    this.rootView = rootView;
    this.learnerCheckBox = learnerCheckBox;
    this.profileImage = profileImage;
    this.itemLayout = itemLayout;
    this.codeTextView = tvCode;
    this.emailTextView = tvEmail;
    this.nameTextView = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VhWelreTroAddLearnerItemBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // attachToRoot false makes the inflater return the item root for bind. Attaching happens by
    // hand only when requested, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.vh_learning_request_add_learner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhWelreTroAddLearnerItemBinding bind(@NonNull final View rootView) {
    // Each id is set before its lookup; if tvEmail is missing, for example, checkBoxLearner,
    // imgProfile and tvCode are found and id holds R.id.tvEmail after the break.
    int id;
    missingId: {
      id = R.id.checkBoxLearner;
      final CheckBox checkBoxLearner = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLearner == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      final CircleImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      // Cast before tvCode is looked up, so a root that is not a ConstraintLayout throws
      // ClassCastException here. No id is involved, so id keeps its last value.
      final ConstraintLayout itemLayout = (ConstraintLayout) rootView;
      id = R.id.tvCode;
      final TextViewCustom tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      final TextViewCustom tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvName;
      final TextViewCustom tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; itemLayout and the first argument are the
      // same root view.
      return new VhWelreTroAddLearnerItemBinding((ConstraintLayout) rootView, checkBoxLearner, imgProfile, itemLayout, tvCode, tvEmail, tvName);
    }
    // The message names the missing view by its full resource name, taken from the last id tried.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
