/*
 * Binds vh_learning_request_header_question, whose root view is itself a TextViewCustom. The root
 * doubles as the question field, so getRoot and question return the same object, and bind does no
 * id lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class WelreTroHeaderBinding2 implements ViewBinding {
  @NonNull
  private final TextViewCustom rootView;

  @NonNull
  public final TextViewCustom question;

  private WelreTroHeaderBinding2(@NonNull TextViewCustom rootView,
      @NonNull TextViewCustom question) {
    this.rootView = rootView;
    this.question = question;
  }

  @Override
  @NonNull
  public TextViewCustom getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreTroHeaderBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vh_learning_request_header_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreTroHeaderBinding2 bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime. A null root is rejected here with a
    // NullPointerException whose message is just "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both casts require the layout root to be a TextViewCustom. Any other view type throws
    // ClassCastException.
    return new WelreTroHeaderBinding2((TextViewCustom) rootView,
         (TextViewCustom) rootView);
  }
}
