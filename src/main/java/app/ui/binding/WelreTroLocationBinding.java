/*
 * Binds the vh_learning_request_location layout under a ConstraintLayout root. It exposes three
 * Group helpers, a RadioGroup with two radio buttons, two spinners and a text view. inflate
 * creates the view tree and passes its root to bind, which resolves twelve child ids in a fixed
 * order and throws on the first one missing. bind also requires clSpinner, ivDomestic and
 * ivOverseas to be present, although they have no fields here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WelreTroLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: setting its visibility also applies that visibility to every view it
   * references, so hiding the group hides those views.
   */
  @NonNull
  public final Group groupAnswer;

  @NonNull
  public final Group groupDomestic;

  @NonNull
  public final Group groupOverseas;

  @NonNull
  public final AppCompatRadioButton radioDomestic;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatRadioButton radioOverseas;

  @NonNull
  public final AppCompatSpinner spinnerDomestic;

  @NonNull
  public final AppCompatSpinner spinnerOverseas;

  @NonNull
  public final TextViewCustom tvViewAnswer;

  /**
   * The parameters answerGroup, domesticGroup and overseasGroup feed the fields groupAnswer,
   * groupDomestic and groupOverseas. Order matters because the three share the Group type and the
   * two spinners share AppCompatSpinner, so a swap would compile but would bind the wrong views.
   */
  private WelreTroLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSpinner, @NonNull Group answerGroup,
      @NonNull Group domesticGroup, @NonNull Group overseasGroup,
      @NonNull AppCompatImageView ivDomestic, @NonNull AppCompatImageView ivOverseas,
      @NonNull AppCompatRadioButton radioDomestic, @NonNull RadioGroup radioGroup,
      @NonNull AppCompatRadioButton radioOverseas, @NonNull AppCompatSpinner spinnerDomestic,
      @NonNull AppCompatSpinner spinnerOverseas, @NonNull TextViewCustom tvViewAnswer) {
    this.rootView = rootView;
    this.groupAnswer = answerGroup;
    this.groupDomestic = domesticGroup;
    this.groupOverseas = overseasGroup;
    this.radioDomestic = radioDomestic;
    this.radioGroup = radioGroup;
    this.radioOverseas = radioOverseas;
    this.spinnerDomestic = spinnerDomestic;
    this.spinnerOverseas = spinnerOverseas;
    this.tvViewAnswer = tvViewAnswer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreTroLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives this layout's root rather than the parent;
    // attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.vh_learning_request_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreTroLocationBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // The ids are checked in the order listed, which puts radioGroup between the two radio
    // buttons; with radioGroup and radioOverseas both absent, the message names radioGroup.
    missingId: {
      id = R.id.clSpinner;
      ConstraintLayout clSpinner = ViewBindings.findChildViewById(rootView, id);
      if (clSpinner == null) {
        break missingId;
      }

      id = R.id.groupAnswer;
      // The lookup is generic, so an id that resolves to something other than a Group throws
      // ClassCastException at this assignment instead of breaking out.
      Group answerGroup = ViewBindings.findChildViewById(rootView, id);
      if (answerGroup == null) {
        break missingId;
      }

      id = R.id.groupDomestic;
      Group domesticGroup = ViewBindings.findChildViewById(rootView, id);
      if (domesticGroup == null) {
        break missingId;
      }

      id = R.id.groupOverseas;
      Group overseasGroup = ViewBindings.findChildViewById(rootView, id);
      if (overseasGroup == null) {
        break missingId;
      }

      id = R.id.ivDomestic;
      AppCompatImageView ivDomestic = ViewBindings.findChildViewById(rootView, id);
      if (ivDomestic == null) {
        break missingId;
      }

      id = R.id.ivOverseas;
      AppCompatImageView ivOverseas = ViewBindings.findChildViewById(rootView, id);
      if (ivOverseas == null) {
        break missingId;
      }

      id = R.id.radioDomestic;
      AppCompatRadioButton radioDomestic = ViewBindings.findChildViewById(rootView, id);
      if (radioDomestic == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      // The RadioGroup is looked up on its own; each radio button is found by id under the root,
      // not through radioGroup.
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioOverseas;
      AppCompatRadioButton radioOverseas = ViewBindings.findChildViewById(rootView, id);
      if (radioOverseas == null) {
        break missingId;
      }

      id = R.id.spinnerDomestic;
      AppCompatSpinner spinnerDomestic = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDomestic == null) {
        break missingId;
      }

      id = R.id.spinnerOverseas;
      AppCompatSpinner spinnerOverseas = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOverseas == null) {
        break missingId;
      }

      id = R.id.tvViewAnswer;
      TextViewCustom tvViewAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAnswer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; all twelve children are non-null here,
      // because any failed lookup would have broken out of the block.
      return new WelreTroLocationBinding((ConstraintLayout) rootView, clSpinner,
          answerGroup, domesticGroup, overseasGroup, ivDomestic, ivOverseas, radioDomestic,
          radioGroup, radioOverseas, spinnerDomestic, spinnerOverseas, tvViewAnswer);
    }
    // Only reached through a break; the stored id becomes its resource name so the exception
    // identifies the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
