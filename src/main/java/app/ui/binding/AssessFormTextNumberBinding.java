/*
 * Wraps a layout whose root view is itself an EditTextCustom and exposes that view both as the
 * root and as editText. inflate builds the view and then hands it to bind, which does no child
 * lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsazo.core.view.EditTextCustom;
import com.talsazo.kha.R;

import java.util.Objects;
import androidx.viewbinding.ViewBinding;

public final class AssessFormTextNumberBinding implements ViewBinding {
  @NonNull
  private final EditTextCustom rootView;

  @NonNull
  public final EditTextCustom editText;

  private AssessFormTextNumberBinding(@NonNull EditTextCustom rootView,
      @NonNull EditTextCustom editText) {
    this.rootView = rootView;
    this.editText = editText;
  }

  @Override
  @NonNull
  public EditTextCustom getRoot() {
    return rootView;
  }

  @NonNull
  public static AssessFormTextNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can derive layout params from
    // it, yet the call still returns the inflated root itself and not the parent.
    View root = inflater.inflate(R.layout.vh_assess_form_text_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AssessFormTextNumberBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    // The root doubles as the editable field, so editText and rootView are the same object; a
    // layout whose root is some other view type fails here with a ClassCastException.
    EditTextCustom editText = (EditTextCustom) rootView;
    return new AssessFormTextNumberBinding((EditTextCustom) rootView, editText);
  }
}
