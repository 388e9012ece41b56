/*
 * Binds the evaluation edit result screen: inflate creates the view tree from the activity layout
 * and passes it to bind, which resolves each required child by ID in a fixed order. Two of the
 * children are included sub-layouts, so bind first finds their root views and then wraps them in
 * FilterItemBinding and ToolbarBinding2. If any lookup fails, bind throws a NullPointerException
 * naming the first missing ID, so a returned instance has all fields filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class EvaluationEditResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustom btnDone;

  @NonNull
  public final ConstraintLayout proficiencyDetailLayout;

  @NonNull
  public final FilterItemBinding proficiencyTypeSelector;

  @NonNull
  public final ToolbarBinding2 toolbar;

  @NonNull
  public final TextViewCustom detailText;

  @NonNull
  public final TextViewCustom levelText;

  @NonNull
  public final TextViewCustom nameText;

  private EvaluationEditResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustom doneButton, @NonNull LinearLayout layoutBottom,
      @NonNull ConstraintLayout proficiencyDetailLayout,
      @NonNull FilterItemBinding proficiencyTypeSelector, @NonNull ToolbarBinding2 toolbar,
      @NonNull TextViewCustom detailText, @NonNull TextViewCustom levelText,
      @NonNull TextViewCustom nameText) {
    this.rootView = rootView;
    this.btnDone = doneButton;
    this.proficiencyDetailLayout = proficiencyDetailLayout;
    this.proficiencyTypeSelector = proficiencyTypeSelector;
    this.toolbar = toolbar;
    this.detailText = detailText;
    this.levelText = levelText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvaluationEditResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience for a detached root: no parent is given, so the inflater has no parent to derive
    // layout params from and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaluationEditResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching is wanted, so the parent only
    // supplies layout params here; the explicit addView below does the attaching, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_evaluation_edit_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluationEditResultBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out with the ID of the first required view that is missing.
    missingId: {
      id = R.id.btnDone;
      TextViewCustom doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutProficiencyDetail;
      ConstraintLayout proficiencyDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (proficiencyDetailLayout == null) {
        break missingId;
      }

      // Included layout: the view found here is the include's root, and the nested binding is
      // built from it before the next lookup, so a missing include is reported under this ID.
      id = R.id.layoutSelectCurrentProficiencyType;
      View layoutSelectCurrentProficiencyType = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectCurrentProficiencyType == null) {
        break missingId;
      }
      FilterItemBinding proficiencyTypeSelector = FilterItemBinding.bind(layoutSelectCurrentProficiencyType);

      // Same pattern for the toolbar include: the raw view is checked for null here, then
      // ToolbarBinding2.bind wraps it, and the wrapper rather than the raw view becomes the
      // toolbar field.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding2 toolbarBinding = ToolbarBinding2.bind(toolbar);

      id = R.id.tvDetail;
      TextViewCustom detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextViewCustom levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.tvNameProficiency;
      TextViewCustom nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new EvaluationEditResultBinding((ConstraintLayout) rootView, doneButton, layoutBottom,
          proficiencyDetailLayout, proficiencyTypeSelector, toolbarBinding, detailText, levelText,
          nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
