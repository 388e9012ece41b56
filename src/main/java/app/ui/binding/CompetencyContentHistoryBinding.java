/*
 * Gathers the views of the vh_item_competentcy_content_history list item, whose root is a
 * LinearLayout, into final fields for an adapter to fill. inflate creates the tree and passes it
 * to bind. bind checks fourteen ids in a fixed order and throws on the first one absent, so a
 * binding exists only when every listed child is present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.flexbox.FlexboxLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CompetencyContentHistoryBinding implements ViewBinding {
  /**
   * The same object bind received, cast to LinearLayout. getRoot returns it for the caller to
   * place in a list or container.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Part of the required set. bind fails on this id first when it is missing, since it is checked
   * before all others.
   */
  @NonNull
  public final ImageView icRequired;

  @NonNull
  public final ImageView imgItem;

  @NonNull
  public final FlexboxLayout layoutItemLevel;

  /**
   * Typed as a plain View, so the child under id line can be any widget class without breaking the
   * lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextViewCustom tvCompletedDate;

  @NonNull
  public final TextViewCustom tvCompletedDateTitle;

  @NonNull
  public final TextViewCustom tvContentCode;

  @NonNull
  public final TextViewCustom tvContentType;

  @NonNull
  public final TextViewCustom tvName;

  @NonNull
  public final TextViewCustom tvNumber;

  @NonNull
  public final TextViewCustom tvProficiencyLevelTitle;

  @NonNull
  public final TextViewCustom tvRequiredTitle;

  /**
   * Parameters follow bind's lookup order. None can be null, because bind leaves before
   * construction when any view is missing.
   */
  private CompetencyContentHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icRequired, @NonNull ImageView imgItem,
      @NonNull LinearLayout layoutDateTime, @NonNull CardView layoutImage,
      @NonNull FlexboxLayout layoutItemLevel, @NonNull View line,
      @NonNull TextViewCustom tvCompletedDate, @NonNull TextViewCustom tvCompletedDateTitle,
      @NonNull TextViewCustom tvContentCode, @NonNull TextViewCustom tvContentType,
      @NonNull TextViewCustom tvName, @NonNull TextViewCustom tvNumber,
      @NonNull TextViewCustom tvProficiencyLevelTitle,
      @NonNull TextViewCustom tvRequiredTitle) {
    this.rootView = rootView;
    this.icRequired = icRequired;
    this.imgItem = imgItem;
    this.layoutItemLevel = layoutItemLevel;
    this.line = line;
    this.tvCompletedDate = tvCompletedDate;
    this.tvCompletedDateTitle = tvCompletedDateTitle;
    this.tvContentCode = tvContentCode;
    this.tvContentType = tvContentType;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvProficiencyLevelTitle = tvProficiencyLevelTitle;
    this.tvRequiredTitle = tvRequiredTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompetencyContentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the item root itself, not parent, while parent still determines its layout
    // parameters. With attachToParent true the row is added by hand, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.vh_item_competentcy_content_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompetencyContentHistoryBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // Ids are checked top to bottom. For example, with layoutImage and tvName both absent, id
    // still holds layoutImage when the block is left.
    missingId: {
      id = R.id.icRequired;
      // findChildViewById searches only below rootView, so the root itself can never satisfy any
      // of these ids.
      ImageView icRequired = ViewBindings.findChildViewById(rootView, id);
      if (icRequired == null) {
        break missingId;
      }

      id = R.id.imgItem;
      ImageView imgItem = ViewBindings.findChildViewById(rootView, id);
      if (imgItem == null) {
        break missingId;
      }

      id = R.id.layoutDateTime;
      LinearLayout layoutDateTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutDateTime == null) {
        break missingId;
      }

      id = R.id.layoutImage;
      CardView layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.layoutItemLevel;
      FlexboxLayout layoutItemLevel = ViewBindings.findChildViewById(rootView, id);
      if (layoutItemLevel == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tvCompletedDate;
      TextViewCustom tvCompletedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedDate == null) {
        break missingId;
      }

      id = R.id.tvCompletedDateTitle;
      TextViewCustom tvCompletedDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedDateTitle == null) {
        break missingId;
      }

      id = R.id.tvContentCode;
      TextViewCustom tvContentCode = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCode == null) {
        break missingId;
      }

      id = R.id.tvContentType;
      TextViewCustom tvContentType = ViewBindings.findChildViewById(rootView, id);
      if (tvContentType == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewCustom tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextViewCustom tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvProficiencyLevelTitle;
      TextViewCustom tvProficiencyLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProficiencyLevelTitle == null) {
        break missingId;
      }

      id = R.id.tvRequiredTitle;
      TextViewCustom tvRequiredTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. With any other root type, bind fails with
      // ClassCastException after all lookups succeed.
      return new CompetencyContentHistoryBinding((LinearLayout) rootView, icRequired, imgItem,
          layoutDateTime, layoutImage, layoutItemLevel, line, tvCompletedDate, tvCompletedDateTitle,
          tvContentCode, tvContentType, tvName, tvNumber, tvProficiencyLevelTitle,
          tvRequiredTitle);
    }
    // Reached only through a break, so id names the first child that was not found.
    // getResourceName expands it to package:type/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
