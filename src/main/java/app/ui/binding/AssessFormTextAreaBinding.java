/*
 * Gives typed access to a layout whose root view is itself the text area: inflate builds the view
 * and hands it to bind, which wraps that root so getRoot and textArea return the same
 * EditTextCustom.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsazo.core.view.EditTextCustom;
import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;

public final class AssessFormTextAreaBinding implements ViewBinding {
  @NonNull
  private final EditTextCustom rootView;

  @NonNull
  public final EditTextCustom textArea;

  private AssessFormTextAreaBinding(@NonNull EditTextCustom rootView,
      @NonNull EditTextCustom textArea) {
    this.rootView = rootView;
    this.textArea = textArea;
  }

  @Override
  @NonNull
  public EditTextCustom getRoot() {
    return rootView;
  }

  @NonNull
  public static AssessFormTextAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent,
    // and attaching is then done by hand below. That means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.vh_assess_form_text_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssessFormTextAreaBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must itself be an EditTextCustom; any other view type fails this cast with a
    // ClassCastException.
    EditTextCustom textArea = (EditTextCustom) rootView;
    return new AssessFormTextAreaBinding((EditTextCustom) rootView, textArea);
  }
}
