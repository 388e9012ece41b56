/*
 * Gives typed access to the pathway grid card: its image views, the nested date section wrapped in
 * its own DateLayoutBinding, the period, point, price and review containers, and the text views
 * for title, provider, type, period, points, price, review and sale. inflate creates the card and
 * hands it to bind. bind resolves each id in a fixed order and builds the holder only when all
 * twenty-four lookups succeed. The first absent id ends the search and is reported in a
 * NullPointerException. The date section is bound through DateLayoutBinding.bind, so whatever that
 * method requires of its view also applies here.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class PathwayGridItemBinding implements ViewBinding {
  /**
   * The ConstraintLayout that bind was called on; getRoot hands it back so the caller can attach
   * or display the card.
   */
  private final ConstraintLayout rootView;

  public final ShapeableImageView bgPeriod;

  public final ImageView imgContentType;

  public final ImageView imgGamification;

  public final ShapeableImageView imgPathway;

  public final ShapeableImageView imgProvider;

  public final ImageView imgReview;

  /**
   * Not a raw view but a holder for the nested date section, built by DateLayoutBinding.bind from
   * the view found under the layoutDate id. Its children are reached through this field's own
   * fields.
   */
  public final DateLayoutBinding layoutDate;

  public final ConstraintLayout layoutPeriod;

  public final LinearLayout layoutPoint;

  public final LinearLayout layoutPrice;

  public final LinearLayout layoutReview;

  public final TextViewCustom tvContentProvider;

  public final TextViewCustom tvContentType;

  public final TextViewCustom tvPeriod;

  public final TextViewCustom tvPoint;

  public final TextViewCustom tvPrice;

  public final TextViewCustom tvReview;

  public final TextViewCustom tvSale;

  public final TextViewCustom tvTitle;

  /**
   * Called only from bind, once every lookup has returned a view; the parameters follow the same
   * order as the lookups there.
   */
  private PathwayGridItemBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ShapeableImageView bgPeriod, @NonNull final ImageView imgContentType,
      @NonNull final ImageView imgGamification, @NonNull final ShapeableImageView imgPathway,
      @NonNull final ShapeableImageView imgProvider, @NonNull final ImageView imgReview,
      @NonNull final LinearLayout layoutContentProvider,
      @NonNull final LinearLayout layoutContentType, @NonNull final DateLayoutBinding layoutDate,
      @NonNull final ConstraintLayout layoutPeriod, @NonNull final LinearLayout layoutPoint,
      @NonNull final LinearLayout layoutPrice, @NonNull final LinearLayout layoutReview,
      @NonNull final ConstraintLayout layoutReviewAndStatus, @NonNull final TextViewCustom tvCategory,
      @NonNull final TextViewCustom tvContentProvider, @NonNull final TextViewCustom tvContentType,
      @NonNull final TextViewCustom tvDot, @NonNull final TextViewCustom tvPeriod,
      @NonNull final TextViewCustom tvPoint, @NonNull final TextViewCustom tvPrice,
      @NonNull final TextViewCustom tvReview, @NonNull final TextViewCustom tvSale,
      @NonNull final TextViewCustom tvTitle) {
    this.rootView = rootView;
    this.bgPeriod = bgPeriod;
    this.imgContentType = imgContentType;
    this.imgGamification = imgGamification;
    this.imgPathway = imgPathway;
    this.imgProvider = imgProvider;
    this.imgReview = imgReview;
    this.layoutDate = layoutDate;
    this.layoutPeriod = layoutPeriod;
    this.layoutPoint = layoutPoint;
    this.layoutPrice = layoutPrice;
    this.layoutReview = layoutReview;
    this.tvContentProvider = tvContentProvider;
    this.tvContentType = tvContentType;
    this.tvPeriod = tvPeriod;
    this.tvPoint = tvPoint;
    this.tvPrice = tvPrice;
    this.tvReview = tvReview;
    this.tvSale = tvSale;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the card root typed as ConstraintLayout, narrowing the ViewBinding signature so
   * callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflation uses attachToRoot false, so the returned view is the card itself and the parent only
   * supplies layout params. The card is added by hand when attachToParent is true, which therefore
   * needs a non-null parent.
   */
  @NonNull
  public static PathwayGridItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.vh_pathway_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step assigns id before searching, so a break leaves id pointing at the view that failed.
   * For example, with imgProvider absent the search stops at the fifth id and the exception names
   * imgProvider. Later ids such as tvTitle are never checked.
   */
  @NonNull
  public static PathwayGridItemBinding bind(@NonNull final View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.bgPeriod;
      final ShapeableImageView bgPeriod = ViewBindings.findChildViewById(rootView, id);
      if (bgPeriod == null) {
        break missingId;
      }

      id = R.id.imgContentType;
      final ImageView imgContentType = ViewBindings.findChildViewById(rootView, id);
      if (imgContentType == null) {
        break missingId;
      }

      id = R.id.imgGamification;
      final ImageView imgGamification = ViewBindings.findChildViewById(rootView, id);
      if (imgGamification == null) {
        break missingId;
      }

      id = R.id.imgPathway;
      final ShapeableImageView imgPathway = ViewBindings.findChildViewById(rootView, id);
      if (imgPathway == null) {
        break missingId;
      }

      id = R.id.imgProvider;
      final ShapeableImageView imgProvider = ViewBindings.findChildViewById(rootView, id);
      if (imgProvider == null) {
        break missingId;
      }

      id = R.id.imgReview;
      final ImageView imgReview = ViewBindings.findChildViewById(rootView, id);
      if (imgReview == null) {
        break missingId;
      }

      id = R.id.layoutContentProvider;
      final LinearLayout layoutContentProvider = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentProvider == null) {
        break missingId;
      }

      id = R.id.layoutContentType;
      final LinearLayout layoutContentType = ViewBindings.findChildViewById(rootView, id);
      if (layoutContentType == null) {
        break missingId;
      }

      id = R.id.layoutDate;
      // Looked up as a plain View because it is only passed on to DateLayoutBinding.bind, which
      // performs its own child lookups.
      final View layoutDate = ViewBindings.findChildViewById(rootView, id);
      if (layoutDate == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so if DateLayoutBinding.bind throws, none of the
      // ids after layoutDate is checked and the error comes from that call instead.
      final DateLayoutBinding binding_layoutDate = DateLayoutBinding.bind(layoutDate);

      id = R.id.layoutPeriod;
      final ConstraintLayout layoutPeriod = ViewBindings.findChildViewById(rootView, id);
      if (layoutPeriod == null) {
        break missingId;
      }

      id = R.id.layoutPoint;
      final LinearLayout layoutPoint = ViewBindings.findChildViewById(rootView, id);
      if (layoutPoint == null) {
        break missingId;
      }

      id = R.id.layoutPrice;
      final LinearLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = R.id.layoutReview;
      final LinearLayout layoutReview = ViewBindings.findChildViewById(rootView, id);
      if (layoutReview == null) {
        break missingId;
      }

      id = R.id.layoutReviewAndStatus;
      final ConstraintLayout layoutReviewAndStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutReviewAndStatus == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      final TextViewCustom tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvContentProvider;
      final TextViewCustom tvContentProvider = ViewBindings.findChildViewById(rootView, id);
      if (tvContentProvider == null) {
        break missingId;
      }

      id = R.id.tvContentType;
      final TextViewCustom tvContentType = ViewBindings.findChildViewById(rootView, id);
      if (tvContentType == null) {
        break missingId;
      }

      id = R.id.tvDot;
      final TextViewCustom tvDot = ViewBindings.findChildViewById(rootView, id);
      if (tvDot == null) {
        break missingId;
      }

      id = R.id.tvPeriod;
      final TextViewCustom tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      final TextViewCustom tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      final TextViewCustom tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvReview;
      final TextViewCustom tvReview = ViewBindings.findChildViewById(rootView, id);
      if (tvReview == null) {
        break missingId;
      }

      id = R.id.tvSale;
      final TextViewCustom tvSale = ViewBindings.findChildViewById(rootView, id);
      if (tvSale == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      final TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException for any other root type. The date argument is the
      // DateLayoutBinding holder, not the raw layoutDate view.
      return new PathwayGridItemBinding((ConstraintLayout) rootView, bgPeriod, imgContentType,
          imgGamification, imgPathway, imgProvider, imgReview, layoutContentProvider,
          layoutContentType, binding_layoutDate, layoutPeriod, layoutPoint, layoutPrice,
          layoutReview, layoutReviewAndStatus, tvCategory, tvContentProvider, tvContentType, tvDot,
          tvPeriod, tvPoint, tvPrice, tvReview, tvSale, tvTitle);
    }
    // Turns the numeric id into its resource name so the message identifies the view; the id is
    // always the one whose lookup broke out of the block.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
