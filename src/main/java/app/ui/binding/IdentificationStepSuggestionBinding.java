/*
 * Binds R.layout.vh_identification_step_suggestion, whose root is itself an AppCompatImageView.
 * There are therefore no child lookups, and getRoot is the only view the binding exposes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.talsazo.kha.R;

public final class IdentificationStepSuggestionBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  private IdentificationStepSuggestionBinding(@NonNull AppCompatImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static IdentificationStepSuggestionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vh_identification_step_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IdentificationStepSuggestionBinding bind(@NonNull View rootView) {
    // A null argument, even though the parameter is marked @NonNull, gives a NullPointerException
    // with the message rootView; a non-null root of another type fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new IdentificationStepSuggestionBinding((AppCompatImageView) rootView);
  }
}
