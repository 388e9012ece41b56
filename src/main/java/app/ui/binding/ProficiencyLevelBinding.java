/*
 * Binds the proficiency-level detail layout: inflate creates the ConstraintLayout root, and bind
 * resolves six required children, building the binding only when all of them are found. Field
 * names differ from the layout IDs. Anyone mapping the XML to this code should follow the ID
 * assigned before each lookup, not the field name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProficiencyLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextViewCustom detailText;

  @NonNull
  public final TextViewCustom levelText;

  @NonNull
  public final TextViewCustom nameText;

  @NonNull
  public final TextViewCustom descText;

  @NonNull
  public final TextViewCustom titleText;

  private ProficiencyLevelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextViewCustom detailText, @NonNull TextViewCustom levelText,
      @NonNull TextViewCustom nameText, @NonNull TextViewCustom descText,
      @NonNull TextViewCustom titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.detailText = detailText;
    this.levelText = levelText;
    this.nameText = nameText;
    this.descText = descText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProficiencyLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root the parent's layout params.
    // Attaching happens below only when requested and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_competency_detail_proficiency_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProficiencyLevelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon field is filled from icIconNoResult, not from an ID named after the field.
      id = R.id.icIconNoResult;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextViewCustom detailText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextViewCustom levelText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewCustom nameText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // descText is the view with ID tvNoContent.
      id = R.id.tvNoContent;
      TextViewCustom descText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      // titleText is the view with ID tvTitleMain. This is the last check, so it is searched only
      // once the five views before it exist.
      id = R.id.tvTitleMain;
      TextViewCustom titleText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two TextViewCustom arguments
      // would still compile but would bind the wrong views to the fields.
      return new ProficiencyLevelBinding((ConstraintLayout) rootView, icon, detailText, levelText,
          nameText, descText, titleText);
    }
    // Reports the first absent ID in lookup order: for example, tvLevel when the icon and detail
    // views exist but the level view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
