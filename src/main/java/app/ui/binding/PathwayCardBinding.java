/*
 * Binds a pathway card layout, a ConstraintLayout root holding image views, LinearLayout and
 * ConstraintLayout groups, and TextViewCustom labels for title, category, counts, period, price
 * and sale. inflate creates the card and passes it to bind. bind looks up all twenty-six children
 * in alphabetical ID order and returns the wrapper only when every one is found. The constructor
 * then copies twenty-one of them into public final fields, several renamed from their IDs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Pathway new card 
 */
public final class PathwayCardBinding implements ViewBinding {
  /**
   * Holds R.id.tvCategory: most text fields drop the tv prefix and add Text, so
   * contentProviderText, contentTypeText, countContentText, periodText, priceText,
   * gamificationText, saleText and titleText follow the same pattern.
   */
  @NonNull
  public final TextViewCustom categoryText;

  @NonNull
  public final TextViewCustom contentProviderText;

  @NonNull
  public final ImageView imgContentType;

  @NonNull
  public final TextViewCustom contentTypeText;

  @NonNull
  public final TextViewCustom countContentText;

  /**
   * tvCountSection, tvDot and tvDot2 keep their layout IDs as field names, unlike the other text
   * fields.
   */
  @NonNull
  public final TextViewCustom tvCountSection;

  @NonNull
  public final TextViewCustom tvDot2;

  @NonNull
  public final TextViewCustom tvDot;

  /**
   * bgPeriod is a ShapeableImageView, not a plain ImageView like imgContentType, imgGamification
   * and imgSection.
   */
  @NonNull
  public final ShapeableImageView bgPeriod;

  @NonNull
  public final TextViewCustom periodText;

  /**
   * Holds R.id.layoutPrice, the LinearLayout group, while priceText holds R.id.tvPrice.
   */
  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final TextViewCustom priceText;

  @NonNull
  public final ImageView imgGamification;

  @NonNull
  public final TextViewCustom gamificationText;

  @NonNull
  public final LinearLayout layoutGamification;

  /**
   * imgPathway and imgProvider are ShapeableImageView, so code that touches their shape must use
   * that type.
   */
  @NonNull
  public final ShapeableImageView imgPathway;

  @NonNull
  public final ShapeableImageView imgProvider;

  @NonNull
  public final TextViewCustom saleText;

  @NonNull
  public final ImageView imgSection;

  @NonNull
  public final TextViewCustom titleText;

  /**
   * R.id.layoutPeriod is a ConstraintLayout, unlike the other layout children, which are all
   * LinearLayout.
   */
  @NonNull
  public final ConstraintLayout layoutPeriod;

  @NonNull
  private final ConstraintLayout root;

  /**
   * Parameters arrive in bind's alphabetical lookup order under the layout ID names. With twelve
   * TextViewCustom parameters in a row, a swap still compiles, so keep this list and bind's call
   * in step.
   */
  private PathwayCardBinding(@NonNull ConstraintLayout root,
      @NonNull ShapeableImageView bgPeriod, @NonNull ImageView imgContentType,
      @NonNull ImageView imgGamification, @NonNull ShapeableImageView imgPathway,
      @NonNull ShapeableImageView imgProvider, @NonNull ImageView imgSection,
      @NonNull ShapeableImageView imgShadow1, @NonNull ShapeableImageView imgShadow2,
      @NonNull LinearLayout layoutContentProvider, @NonNull LinearLayout layoutContentType,
      @NonNull LinearLayout layoutGamification, @NonNull ConstraintLayout layoutPeriod,
      @NonNull LinearLayout layoutPrice, @NonNull LinearLayout layoutSection,
      @NonNull TextViewCustom tvCategory, @NonNull TextViewCustom tvContentProvider,
      @NonNull TextViewCustom tvContentType, @NonNull TextViewCustom tvCountContent,
      @NonNull TextViewCustom tvCountSection, @NonNull TextViewCustom tvDot,
      @NonNull TextViewCustom tvDot2, @NonNull TextViewCustom tvGamification,
      @NonNull TextViewCustom tvPeriod, @NonNull TextViewCustom tvPrice,
      @NonNull TextViewCustom tvSale, @NonNull TextViewCustom tvTitle) {
    this.root = root;
    this.categoryText = tvCategory;
    this.contentProviderText = tvContentProvider;
    this.imgContentType = imgContentType;
    this.contentTypeText = tvContentType;
    this.countContentText = tvCountContent;
    this.tvCountSection = tvCountSection;
    this.tvDot2 = tvDot2;
    this.tvDot = tvDot;
    this.bgPeriod = bgPeriod;
    this.periodText = tvPeriod;
    this.priceLayout = layoutPrice;
    this.priceText = tvPrice;
    this.imgGamification = imgGamification;
    this.gamificationText = tvGamification;
    this.layoutGamification = layoutGamification;
    this.imgPathway = imgPathway;
    this.imgProvider = imgProvider;
    this.saleText = tvSale;
    this.imgSection = imgSection;
    this.titleText = tvTitle;
    this.layoutPeriod = layoutPeriod;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PathwayCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the card, not the parent. A true attachToParent with
    // a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.vh_pathway_new_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PathwayCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing required child and reports its resource name.
    int id;
    // The label lets any of the twenty-six checks jump straight to the error code below with id
    // set to the failing ID; reaching the return means all of them were found.
    missingId: {
      id = R.id.bgPeriod;
      // A view found under this ID but of another class makes the cast throw ClassCastException,
      // which bypasses the missing-view message.
      ShapeableImageView bgPeriod = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (bgPeriod == null) {
        break missingId;
      }

      id = R.id.imgContentType;
      ImageView imgContentType = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgContentType == null) {
        break missingId;
      }

      id = R.id.imgGamification;
      ImageView imgGamification = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgGamification == null) {
        break missingId;
      }

      id = R.id.imgPathway;
      ShapeableImageView imgPathway = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgPathway == null) {
        break missingId;
      }

      id = R.id.imgProvider;
      ShapeableImageView imgProvider = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgProvider == null) {
        break missingId;
      }

      id = R.id.imgSection;
      ImageView imgSection = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgSection == null) {
        break missingId;
      }

      // imgShadow1 and imgShadow2 are required like every other child, so a layout without them
      // fails binding here.
      id = R.id.imgShadow1;
      ShapeableImageView imgShadow1 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgShadow1 == null) {
        break missingId;
      }

      id = R.id.imgShadow2;
      ShapeableImageView imgShadow2 = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgShadow2 == null) {
        break missingId;
      }

      id = R.id.layoutContentProvider;
      LinearLayout layoutContentProvider = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutContentProvider == null) {
        break missingId;
      }

      id = R.id.layoutContentType;
      LinearLayout layoutContentType = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutContentType == null) {
        break missingId;
      }

      id = R.id.layoutGamification;
      LinearLayout layoutGamification = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutGamification == null) {
        break missingId;
      }

      // Cast to ConstraintLayout to match the field type; a LinearLayout under this ID would throw
      // ClassCastException.
      id = R.id.layoutPeriod;
      ConstraintLayout layoutPeriod = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPeriod == null) {
        break missingId;
      }

      id = R.id.layoutPrice;
      LinearLayout layoutPrice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.layoutSection;
      LinearLayout layoutSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutSection == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextViewCustom tvCategory = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvContentProvider;
      TextViewCustom tvContentProvider = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvContentProvider == null) {
        break missingId;
      }

      id = R.id.tvContentType;
      TextViewCustom tvContentType = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvContentType == null) {
        break missingId;
      }

      id = R.id.tvCountContent;
      TextViewCustom tvCountContent = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvCountContent == null) {
        break missingId;
      }

      id = R.id.tvCountSection;
      TextViewCustom tvCountSection = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvCountSection == null) {
        break missingId;
      }

      id = R.id.tvDot;
      TextViewCustom tvDot = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvDot == null) {
        break missingId;
      }

      id = R.id.tvDot2;
      TextViewCustom tvDot2 = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvDot2 == null) {
        break missingId;
      }

      id = R.id.tvGamification;
      TextViewCustom tvGamification = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvGamification == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextViewCustom tvPeriod = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextViewCustom tvPrice = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvSale;
      TextViewCustom tvSale = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvSale == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom tvTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The rootView cast assumes a ConstraintLayout root, and the argument order must match the
      // constructor's parameter order exactly.
      return new PathwayCardBinding((ConstraintLayout) rootView, bgPeriod, imgContentType,
          imgGamification, imgPathway, imgProvider, imgSection, imgShadow1, imgShadow2,
          layoutContentProvider, layoutContentType, layoutGamification, layoutPeriod, layoutPrice,
          layoutSection, tvCategory, tvContentProvider, tvContentType, tvCountContent, tvCountSection,
          tvDot, tvDot2, tvGamification, tvPeriod, tvPrice, tvSale, tvTitle);
    }
    // Checks run in a fixed order, so if tvDot and tvSale are both missing, id stops at R.id.tvDot
    // and only <package>:id/tvDot is reported. tvSale appears only on a later bind, once tvDot
    // exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
