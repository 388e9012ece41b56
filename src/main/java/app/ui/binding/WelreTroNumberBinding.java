/*
 * Holds the answer edit field and the answer text view of an item, built either by inflate or by
 * bind on an existing view. bind constructs the holder only when both children are found;
 * otherwise it throws a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.EditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class WelreTroNumberBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final EditTextCustom etAnswer;

  public final TextViewCustom tvViewAnswer;

  private WelreTroNumberBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final EditTextCustom etAnswer, @NonNull final TextViewCustom tvViewAnswer) {
    this.rootView = rootView;
    this.etAnswer = etAnswer;
    this.tvViewAnswer = tvViewAnswer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreTroNumberBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    // With attachToRoot false the returned view is the item itself; when attachToParent is true
    // the item is then added by hand, which requires a non-null parent.
    final View root = inflater.inflate(R.layout.vh_learning_request_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreTroNumberBinding bind(@NonNull final View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // etAnswer is checked first, so if both views are absent the message names etAnswer.
    missingId: {
      id = R.id.etAnswer;
      final EditTextCustom etAnswer = ViewBindings.findChildViewById(rootView, id);
      if (etAnswer == null) {
        break missingId;
      }

      id = R.id.tvViewAnswer;
      final TextViewCustom tvViewAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvViewAnswer == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new WelreTroNumberBinding((ConstraintLayout) rootView, etAnswer, tvViewAnswer);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
