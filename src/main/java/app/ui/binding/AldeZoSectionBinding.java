/*
 * Inflates or wraps a layout whose root view is itself a TextViewCustom, so the binding's root and
 * contentView are the same object; no child lookup happens, only a cast of the root.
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

public final class AldeZoSectionBinding implements ViewBinding {
  @NonNull
  private final TextViewCustom rootView;

  @NonNull
  public final TextViewCustom contentView;

  private AldeZoSectionBinding(@NonNull TextViewCustom rootView,
      @NonNull TextViewCustom contentView) {
    this.rootView = rootView;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public TextViewCustom getRoot() {
    return rootView;
  }

  @NonNull
  public static AldeZoSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent can supply layout params without the view
    // being added twice; the addView below performs the attach when requested.
    View root = inflater.inflate(R.layout.vh_likert_survey_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AldeZoSectionBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here.
    TextViewCustom tvContent = (TextViewCustom) rootView;

    return new AldeZoSectionBinding((TextViewCustom) rootView, tvContent);
  }
}
