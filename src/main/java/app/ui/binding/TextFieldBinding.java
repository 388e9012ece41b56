/*
 * Binds a layout whose root view is itself the EditTextCustom, so the binding has no children to
 * look up.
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

public final class TextFieldBinding implements ViewBinding {
  private final EditTextCustom rootView;

  @NonNull
  public final EditTextCustom editText;

  private TextFieldBinding(@NonNull EditTextCustom rootView, @NonNull EditTextCustom editText) {
    this.rootView = rootView;
    this.editText = editText;
  }

  @Override
  @NonNull
  public EditTextCustom getRoot() {
    // Same object as editText.
    return rootView;
  }

  @NonNull
  public static TextFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent only if attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.vh_assess_form_text_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextFieldBinding bind(@NonNull View rootView) {
    // A null root throws at once, with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the inflated root is an EditTextCustom. Both fields then
    // refer to that view.
    EditTextCustom editText = (EditTextCustom) rootView;
    return new TextFieldBinding((EditTextCustom) rootView, editText);
  }
}
