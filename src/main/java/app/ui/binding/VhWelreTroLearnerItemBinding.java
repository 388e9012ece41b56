/*
 * Gives typed access to the vh_learning_request_learner_item layout. It is a learner row with a
 * profile image, name, code, email, count, fee text, fee input, and view and delete icons. bind
 * looks up twelve views under the root in a fixed order and throws on the first one absent;
 * inflate builds the row and calls bind. llName and tvFeeUnit must be present for bind to succeed,
 * but no field exposes them, so callers reach only the ten others plus the root.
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

import com.talsazo.core.view.EditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class VhWelreTroLearnerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditTextCustom etFee;

  @NonNull
  public final CircleImageView imgProfile;

  @NonNull
  public final AppCompatImageView ivDeleteLearner;

  @NonNull
  public final AppCompatImageView ivViewLearner;

  /**
   * A ConstraintLayout found inside the row, distinct from the root returned by getRoot, since the
   * lookup searches only below the root.
   */
  @NonNull
  public final ConstraintLayout layoutItemMain;

  @NonNull
  public final TextViewCustom tvCode;

  @NonNull
  public final TextViewCustom tvEmail;

  @NonNull
  public final TextViewCustom tvFee;

  @NonNull
  public final TextViewCustom tvLearnerCount;

  @NonNull
  public final TextViewCustom tvName;

  private VhWelreTroLearnerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditTextCustom etFee, @NonNull CircleImageView imgProfile,
      @NonNull AppCompatImageView ivDeleteLearner, @NonNull AppCompatImageView ivViewLearner,
      @NonNull ConstraintLayout layoutItemMain, @NonNull LinearLayout llName,
      @NonNull TextViewCustom tvCode, @NonNull TextViewCustom tvEmail,
      @NonNull TextViewCustom tvFee, @NonNull TextViewCustom tvFeeUnit,
      @NonNull TextViewCustom tvLearnerCount, @NonNull TextViewCustom tvName) {
    this.rootView = rootView;
    this.etFee = etFee;
    this.imgProfile = imgProfile;
    this.ivDeleteLearner = ivDeleteLearner;
    this.ivViewLearner = ivViewLearner;
    this.layoutItemMain = layoutItemMain;
    this.tvCode = tvCode;
    this.tvEmail = tvEmail;
    this.tvFee = tvFee;
    this.tvLearnerCount = tvLearnerCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VhWelreTroLearnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching is left to addView, so the same
    // root reaches bind whether or not it is attached.
    View root = inflater.inflate(R.layout.vh_learning_request_learner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhWelreTroLearnerItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from etFee through tvName. For example, if tvFee is absent, id stays R.id.tvFee,
    // tvFeeUnit, tvLearnerCount and tvName are never searched for, and the message names tvFee.
    missingId: {
      id = R.id.etFee;
      EditTextCustom etFee = ViewBindings.findChildViewById(rootView, id);
      if (etFee == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      CircleImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.ivDeleteLearner;
      AppCompatImageView ivDeleteLearner = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteLearner == null) {
        break missingId;
      }

      id = R.id.ivViewLearner;
      AppCompatImageView ivViewLearner = ViewBindings.findChildViewById(rootView, id);
      if (ivViewLearner == null) {
        break missingId;
      }

      id = R.id.layoutItemMain;
      ConstraintLayout layoutItemMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemMain == null) {
        break missingId;
      }

      id = R.id.llName;
      // A missing llName ends bind here with a NullPointerException naming llName.
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextViewCustom tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextViewCustom tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvFee;
      TextViewCustom tvFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFee == null) {
        break missingId;
      }

      id = R.id.tvFeeUnit;
      // If only tvFeeUnit is missing, the row fails to bind even though every exposed view was
      // found.
      TextViewCustom tvFeeUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeUnit == null) {
        break missingId;
      }

      id = R.id.tvLearnerCount;
      TextViewCustom tvLearnerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLearnerCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewCustom tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Six of the arguments are TextViewCustom, so a swapped pair would still compile; the order
      // must match the constructor's parameters exactly.
      return new VhWelreTroLearnerItemBinding((ConstraintLayout) rootView, etFee, imgProfile,
          ivDeleteLearner, ivViewLearner, layoutItemMain, llName, tvCode, tvEmail, tvFee,
          tvFeeUnit, tvLearnerCount, tvName);
    }
    // getResourceName turns the failed id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
