/*
 * Binds the vh_learning_request_checkbox layout, exposing a LinearLayoutCompat and a
 * TextViewCustom under a ConstraintLayout root. The class name does not follow the layout name, so
 * search by R.layout.vh_learning_request_checkbox to find it. inflate creates the tree under an
 * optional parent. bind requires both children and otherwise reports the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class WelreTroCheckboxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * linearLayout comes from ID linearLayout. Views placed inside it are not bound here and must be
   * reached through it.
   */
  @NonNull
  public final LinearLayoutCompat linearLayout;

  /**
   * tvViewAnswer holds the view with ID tvViewAnswer; the constructor names that parameter
   * viewAnswer.
   */
  @NonNull
  public final TextViewCustom tvViewAnswer;

  private WelreTroCheckboxBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat linearLayout, @NonNull TextViewCustom viewAnswer) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.tvViewAnswer = viewAnswer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreTroCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vh_learning_request_checkbox, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreTroCheckboxBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends in the exception below.
    int id;
    missingId: {
      id = R.id.linearLayout;
      LinearLayoutCompat linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tvViewAnswer;
      TextViewCustom viewAnswer = ViewBindings.findChildViewById(rootView, id);
      if (viewAnswer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new WelreTroCheckboxBinding((ConstraintLayout) rootView, linearLayout,
          viewAnswer);
    }
    // If linearLayout is absent, id is R.id.linearLayout and tvViewAnswer is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
