/*
 * Binds a learning-request item containing a RadioGroup and a view-answer text under a
 * ConstraintLayout root. inflate creates the item from its layout, and bind looks up radioGroup,
 * then tvViewAnswer. bind throws a NullPointerException naming the first missing view, so an
 * instance carries both views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class RadioButtonRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextViewCustom tvViewAnswer;

  private RadioButtonRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup radioGroup, @NonNull TextViewCustom viewAnswerText) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.tvViewAnswer = viewAnswerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioButtonRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only provides layout params; attaching happens through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vh_learning_request_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioButtonRequestBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so a break reports radioGroup if that lookup fails, and
    // reports tvViewAnswer only if radioGroup was found.
    int id;
    // Breaks out with the ID of the first required view that is missing.
    missingId: {
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.tvViewAnswer;
      TextViewCustom viewAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (viewAnswerText == null) {
        break missingId;
      }

      return new RadioButtonRequestBinding((ConstraintLayout) rootView, radioGroup, viewAnswerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
