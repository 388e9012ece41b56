/*
 * Binds the learning-request price layout, a ConstraintLayout root with an EditTextCustom for the
 * price, a ConstraintLayout Group, an arrow image, a spinner and a text view. inflate creates it
 * and passes it to bind. bind checks the five children in order and either builds the wrapper or
 * throws naming the first missing ID. The fields keep the layout ID names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.talsazo.core.view.EditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Learning-Request price
 */
public final class WelreTroPriceBinding implements ViewBinding {
  /**
   * A ConstraintLayout Group applies its own visibility to the views it references, so setting it
   * shows or hides them together.
   */
  @NonNull
  public final Group groupAnswer;

  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final EditTextCustom etPrice;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final TextViewCustom tvViewAnswer;

  /**
   * Parameters follow bind's lookup order (etPrice, groupAnswer, ivArrow, spinner, tvViewAnswer),
   * not the field declaration order.
   */
  private WelreTroPriceBinding(@NonNull ConstraintLayout root,
      @NonNull EditTextCustom priceInput, @NonNull Group answerGroup,
      @NonNull AppCompatImageView arrowImage, @NonNull AppCompatSpinner spinner,
      @NonNull TextViewCustom viewAnswerText) {
    this.root = root;
    this.etPrice = priceInput;
    this.groupAnswer = answerGroup;
    this.spinner = spinner;
    this.tvViewAnswer = viewAnswerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WelreTroPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.vh_learning_request_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreTroPriceBinding bind(@NonNull View rootView) {
    // Stops at the first missing required child and reports its resource name.
    int id;
    missingId: {
      id = R.id.etPrice;
      EditTextCustom priceInput = (EditTextCustom) ViewBindings.findChildViewById(rootView, id);
      if (priceInput == null) {
        break missingId;
      }

      id = R.id.groupAnswer;
      // Group extends View, so findChildViewById returns it like any other child.
      Group answerGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (answerGroup == null) {
        break missingId;
      }

      // ivArrow must be present for binding to succeed, like the other four children.
      id = R.id.ivArrow;
      AppCompatImageView arrowImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = R.id.spinner;
      AppCompatSpinner spinner = (AppCompatSpinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tvViewAnswer;
      TextViewCustom viewAnswerText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (viewAnswerText == null) {
        break missingId;
      }

      return new WelreTroPriceBinding((ConstraintLayout) rootView, priceInput, answerGroup,
          arrowImage, spinner, viewAnswerText);
    }
    // Example: with etPrice and groupAnswer found but ivArrow missing, id is R.id.ivArrow, and the
    // message is "Missing required view with ID: " followed by a name like <package>:id/ivArrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
