/*
 * Binds the vh_pathway_detail_overview layout, exposing six ImageView icons, six LinearLayout
 * containers and seven TextViewCustom views under a ConstraintLayout root. inflate creates the
 * view tree and hands its root to bind. bind resolves all nineteen child ids in a fixed order,
 * icons first, then layouts, then texts, and passes them with the root to the private constructor.
 * A binding therefore exists only when all nineteen views are present, and its final fields never
 * change after construction.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PathwayDetailOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconObsaren;

  @NonNull
  public final ImageView iconMaterial;

  @NonNull
  public final ImageView iconPeriod;

  @NonNull
  public final ImageView iconSurvey;

  @NonNull
  public final ImageView iconTotal;

  @NonNull
  public final ImageView iconViews;

  @NonNull
  public final LinearLayout layoutObsaren;

  @NonNull
  public final LinearLayout layoutMaterial;

  @NonNull
  public final LinearLayout layoutPeriod;

  @NonNull
  public final LinearLayout layoutSurvey;

  @NonNull
  public final LinearLayout layoutTotal;

  @NonNull
  public final LinearLayout layoutViews;

  @NonNull
  public final TextViewCustom tvCertificate;

  @NonNull
  public final TextViewCustom tvMaterial;

  @NonNull
  public final TextViewCustom tvPeriod;

  @NonNull
  public final TextViewCustom tvSurvey;

  /**
   * Unlike the other text views, tvTitle has no icon or layout field with the same suffix.
   */
  @NonNull
  public final TextViewCustom tvTitle;

  @NonNull
  public final TextViewCustom tvTotal;

  @NonNull
  public final TextViewCustom tvViews;

  /**
   * Arguments arrive in the order bind resolves them. Several share a type, so swapping two
   * ImageView or two LinearLayout arguments would still compile but would attach fields to the
   * wrong views.
   */
  private PathwayDetailOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconObsaren, @NonNull ImageView iconMaterial,
      @NonNull ImageView iconPeriod, @NonNull ImageView iconSurvey, @NonNull ImageView iconTotal,
      @NonNull ImageView iconViews, @NonNull LinearLayout layoutObsaren,
      @NonNull LinearLayout layoutMaterial, @NonNull LinearLayout layoutPeriod,
      @NonNull LinearLayout layoutSurvey, @NonNull LinearLayout layoutTotal,
      @NonNull LinearLayout layoutViews, @NonNull TextViewCustom tvCertificate,
      @NonNull TextViewCustom tvMaterial, @NonNull TextViewCustom tvPeriod,
      @NonNull TextViewCustom tvSurvey, @NonNull TextViewCustom tvTitle,
      @NonNull TextViewCustom tvTotal, @NonNull TextViewCustom tvViews) {
    this.rootView = rootView;
    this.iconObsaren = iconObsaren;
    this.iconMaterial = iconMaterial;
    this.iconPeriod = iconPeriod;
    this.iconSurvey = iconSurvey;
    this.iconTotal = iconTotal;
    this.iconViews = iconViews;
    this.layoutObsaren = layoutObsaren;
    this.layoutMaterial = layoutMaterial;
    this.layoutPeriod = layoutPeriod;
    this.layoutSurvey = layoutSurvey;
    this.layoutTotal = layoutTotal;
    this.layoutViews = layoutViews;
    this.tvCertificate = tvCertificate;
    this.tvMaterial = tvMaterial;
    this.tvPeriod = tvPeriod;
    this.tvSurvey = tvSurvey;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
    this.tvViews = tvViews;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PathwayDetailOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives this layout's root, not the parent; attaching is done
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vh_pathway_detail_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PathwayDetailOverviewBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    // Each of the nineteen steps sets id before searching, so a break leaves id on the first
    // missing view in this order; with iconPeriod missing, nothing after it is looked up, and the
    // message names iconPeriod even if later views are also absent.
    missingId: {
      id = R.id.iconObsaren;
      // The lookup is generic, so a view with this id that is not an ImageView throws
      // ClassCastException at this assignment rather than breaking out.
      ImageView iconObsaren = ViewBindings.findChildViewById(rootView, id);
      if (iconObsaren == null) {
        break missingId;
      }

      id = R.id.iconMaterial;
      ImageView iconMaterial = ViewBindings.findChildViewById(rootView, id);
      if (iconMaterial == null) {
        break missingId;
      }

      id = R.id.iconPeriod;
      ImageView iconPeriod = ViewBindings.findChildViewById(rootView, id);
      if (iconPeriod == null) {
        break missingId;
      }

      id = R.id.iconSurvey;
      ImageView iconSurvey = ViewBindings.findChildViewById(rootView, id);
      if (iconSurvey == null) {
        break missingId;
      }

      id = R.id.iconTotal;
      ImageView iconTotal = ViewBindings.findChildViewById(rootView, id);
      if (iconTotal == null) {
        break missingId;
      }

      id = R.id.iconViews;
      ImageView iconViews = ViewBindings.findChildViewById(rootView, id);
      if (iconViews == null) {
        break missingId;
      }

      // The layouts are looked up only after all six icons have been found.
      id = R.id.layoutObsaren;
      LinearLayout layoutObsaren = ViewBindings.findChildViewById(rootView, id);
      if (layoutObsaren == null) {
        break missingId;
      }

      id = R.id.layoutMaterial;
      LinearLayout layoutMaterial = ViewBindings.findChildViewById(rootView, id);
      if (layoutMaterial == null) {
        break missingId;
      }

      id = R.id.layoutPeriod;
      LinearLayout layoutPeriod = ViewBindings.findChildViewById(rootView, id);
      if (layoutPeriod == null) {
        break missingId;
      }

      id = R.id.layoutSurvey;
      LinearLayout layoutSurvey = ViewBindings.findChildViewById(rootView, id);
      if (layoutSurvey == null) {
        break missingId;
      }

      id = R.id.layoutTotal;
      LinearLayout layoutTotal = ViewBindings.findChildViewById(rootView, id);
      if (layoutTotal == null) {
        break missingId;
      }

      id = R.id.layoutViews;
      LinearLayout layoutViews = ViewBindings.findChildViewById(rootView, id);
      if (layoutViews == null) {
        break missingId;
      }

      // The text for the e-certificate row is found under R.id.tvCertificate, not a name matching
      // iconObsaren or layoutObsaren.
      id = R.id.tvCertificate;
      TextViewCustom tvCertificate = ViewBindings.findChildViewById(rootView, id);
      if (tvCertificate == null) {
        break missingId;
      }

      id = R.id.tvMaterial;
      TextViewCustom tvMaterial = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterial == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      TextViewCustom tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvSurvey;
      TextViewCustom tvSurvey = ViewBindings.findChildViewById(rootView, id);
      if (tvSurvey == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextViewCustom tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvViews;
      TextViewCustom tvViews = ViewBindings.findChildViewById(rootView, id);
      if (tvViews == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException.
      return new PathwayDetailOverviewBinding((ConstraintLayout) rootView, iconObsaren,
          iconMaterial, iconPeriod, iconSurvey, iconTotal, iconViews, layoutObsaren,
          layoutMaterial, layoutPeriod, layoutSurvey, layoutTotal, layoutViews, tvCertificate,
          tvMaterial, tvPeriod, tvSurvey, tvTitle, tvTotal, tvViews);
    }
    // Reached only through a break; the id is converted to its resource name so the
    // NullPointerException message says which of the nineteen views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
