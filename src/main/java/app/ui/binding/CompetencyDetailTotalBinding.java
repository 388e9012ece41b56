/*
 * Binds the view_competency_detail_total layout, which this class requires to have a
 * ConstraintLayout root holding one TextViewCustom with id tvTotalContent. inflate builds the
 * layout and delegates to bind, which either wraps the found view or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CompetencyDetailTotalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustom tvTotalContent;

  private CompetencyDetailTotalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustom tvTotalContent) {
    this.rootView = rootView;
    this.tvTotalContent = tvTotalContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompetencyDetailTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, not the parent; with
    // attachToParent true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.view_competency_detail_total, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompetencyDetailTotalBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the required view when it is missing.
    int id;
    missingId: {
      id = R.id.tvTotalContent;
      TextViewCustom tvTotalContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalContent == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new CompetencyDetailTotalBinding((ConstraintLayout) rootView, tvTotalContent);
    }
    // Only reached when tvTotalContent is absent, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
