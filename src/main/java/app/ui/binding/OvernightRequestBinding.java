/*
 * Binds the vh_learning_request_overnight item, giving callers a radio group, yes and no buttons
 * and an answer text as fields. inflate builds the tree, and bind checks all four children in
 * order, throwing with the first missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OvernightRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatRadioButton radioNo;

  @NonNull
  public final AppCompatRadioButton radioYes;

  @NonNull
  public final TextViewCustom tvViewAnswer;

  /**
   * Receives only non-null arguments, because bind reaches this call after all four lookups
   * succeed.
   */
  private OvernightRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup radioGroup, @NonNull AppCompatRadioButton radioNo,
      @NonNull AppCompatRadioButton radioYes, @NonNull TextViewCustom tvViewAnswer) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.radioNo = radioNo;
    this.radioYes = radioYes;
    this.tvViewAnswer = tvViewAnswer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OvernightRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the item root rather than parent, while parent still supplies layout
    // parameters. attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.vh_learning_request_overnight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OvernightRequestBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run radioGroup, radioNo, radioYes, then tvViewAnswer. With radioYes and tvViewAnswer
    // both absent, the message names radioYes.
    missingId: {
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioNo;
      AppCompatRadioButton radioNo = ViewBindings.findChildViewById(rootView, id);
      if (radioNo == null) {
        break missingId;
      }

      id = R.id.radioYes;
      AppCompatRadioButton radioYes = ViewBindings.findChildViewById(rootView, id);
      if (radioYes == null) {
        break missingId;
      }

      id = R.id.tvViewAnswer;
      TextViewCustom tvViewAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAnswer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout, otherwise bind throws
      // ClassCastException.
      return new OvernightRequestBinding((ConstraintLayout) rootView, radioGroup, radioNo, radioYes,
          tvViewAnswer);
    }
    // Reached only by a break, so id is the missing view's id, which getResourceName expands for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
