/*
 * Inflates the vh_learning_request_dropdown row or wraps an existing one, and checks for an answer
 * Group, an arrow image, a spinner and an answer label inside a ConstraintLayout root. The group,
 * spinner and label are exposed as fields. inflate hands the new row to bind, which looks the four
 * views up in order and throws on the first missing one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class WelreTroDropdownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so toggling
   * groupAnswer affects several views at once.
   */
  @NonNull
  public final Group groupAnswer;

  @NonNull
  public final AppCompatSpinner spinner;

  @NonNull
  public final TextViewCustom tvViewAnswer;

  private WelreTroDropdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupAnswer, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatSpinner spinner, @NonNull TextViewCustom tvViewAnswer) {
    this.rootView = rootView;
    this.groupAnswer = groupAnswer;
    this.spinner = spinner;
    this.tvViewAnswer = tvViewAnswer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreTroDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the row itself; addView attaches it on request.
    View root = inflater.inflate(R.layout.vh_learning_request_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreTroDropdownBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.groupAnswer;
      Group groupAnswer = ViewBindings.findChildViewById(rootView, id);
      if (groupAnswer == null) {
        break missingId;
      }

      // The arrow image is required: if it is absent, bind throws with the resource name of
      // R.id.ivArrow.
      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.spinner;
      AppCompatSpinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tvViewAnswer;
      TextViewCustom tvViewAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAnswer == null) {
        break missingId;
      }

      return new WelreTroDropdownBinding((ConstraintLayout) rootView, groupAnswer, ivArrow,
          spinner, tvViewAnswer);
    }
    // Example: a row with groupAnswer and ivArrow but no spinner stops at R.id.spinner, which this
    // message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
