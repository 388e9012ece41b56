/*
 * Inflates the vh_learning_request_header_section layout and binds four views under its
 * ConstraintLayout root: clEdit, a ConstraintLayout, and three TextViewCustom texts, tvEdit,
 * tvFormName and tvSectionName. bind checks them in that order and throws for the first one
 * absent; otherwise it keeps every found view as a final public field.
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

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class VhWelreTroHeaderSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEdit;

  @NonNull
  public final TextViewCustom tvEdit;

  @NonNull
  public final TextViewCustom tvFormName;

  @NonNull
  public final TextViewCustom tvSectionName;

  private VhWelreTroHeaderSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEdit, @NonNull TextViewCustom tvEdit,
      @NonNull TextViewCustom tvFormName, @NonNull TextViewCustom tvSectionName) {
    this.rootView = rootView;
    this.clEdit = clEdit;
    this.tvEdit = tvEdit;
    this.tvFormName = tvFormName;
    this.tvSectionName = tvSectionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VhWelreTroHeaderSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; the manual addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vh_learning_request_header_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhWelreTroHeaderSectionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // For example, if tvFormName is missing, clEdit and tvEdit were already found, id is
    // R.id.tvFormName at the break, and tvSectionName is never looked up.
    missingId: {
      id = R.id.clEdit;
      ConstraintLayout clEdit = ViewBindings.findChildViewById(rootView, id);
      if (clEdit == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextViewCustom tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvFormName;
      TextViewCustom tvFormName = ViewBindings.findChildViewById(rootView, id);
      if (tvFormName == null) {
        break missingId;
      }

      id = R.id.tvSectionName;
      TextViewCustom tvSectionName = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // instead of the missing-view error.
      return new VhWelreTroHeaderSectionBinding((ConstraintLayout) rootView, clEdit, tvEdit,
          tvFormName, tvSectionName);
    }
    // Names only the first missing id, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
