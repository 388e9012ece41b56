/*
 * Binds the external training information item layout. inflate creates the row, optionally
 * attaches it to a parent, and calls bind. bind looks up thirty-six child ids in alphabetical
 * order and stops at the first one that is absent, throwing an exception that names it. The found
 * views are passed to the constructor in that same order, and the constructor maps its renamed
 * parameters onto the public fields. Several fields are named differently from their ids, so
 * tracing a field back to the layout has to go through the lookups in bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ExternalTrainingInformationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id tvCategory; the field name differs from the id, so search the
   * layout by id, not by this name.
   */
  @NonNull
  public final TextViewCustom categoryText;

  /**
   * Assigned from the constructor parameter codeText, which bind fills from id tvCode.
   */
  @NonNull
  public final TextViewCustom tvCode;

  /**
   * Comes from id tvDate through the dateText parameter.
   */
  @NonNull
  public final TextViewCustom dateText;

  /**
   * Comes from id tvDescription.
   */
  @NonNull
  public final TextViewCustom descriptionText;

  @NonNull
  public final TextViewCustom tvDescriptionTitle;

  /**
   * A plain View taken from id viewDivider, the last id bind checks, so it is only checked once
   * every other id has been found.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextViewCustom tvTag;

  /**
   * Taken from id ivDate through the parameter dateIcon; bind casts it to AppCompatImageView, so
   * the layout must declare that class or a subclass.
   */
  @NonNull
  public final AppCompatImageView ivDate;

  /**
   * Taken from id ivDuration through the parameter durationIcon.
   */
  @NonNull
  public final AppCompatImageView ivDuration;

  @NonNull
  public final TextViewCustom tvDuration;

  /**
   * Taken from id ivExpire through the parameter expireIcon.
   */
  @NonNull
  public final AppCompatImageView ivExpire;

  @NonNull
  public final TextViewCustom tvEndDay;

  @NonNull
  public final TextViewCustom tvEndMonth;

  @NonNull
  public final TextViewCustom tvEnrollCount;

  @NonNull
  public final TextViewCustom tvEnrollCountTitle;

  @NonNull
  public final TextViewCustom tvExpire;

  /**
   * Comes from id tvInstructor.
   */
  @NonNull
  public final TextViewCustom instructorText;

  /**
   * Comes from id ivImage; the field name drops the iv prefix.
   */
  @NonNull
  public final AppCompatImageView image;

  /**
   * Typed as ImageView rather than AppCompatImageView, so the cast in bind accepts any ImageView
   * subclass for this id and for iconPoint.
   */
  @NonNull
  public final ImageView iconMoreInfo;

  @NonNull
  public final ImageView iconPoint;

  @NonNull
  public final TextViewCustom tvMandatory;

  /**
   * Comes from id tvName.
   */
  @NonNull
  public final TextViewCustom nameText;

  @NonNull
  public final TextViewCustom tvOverview;

  /**
   * Taken from id layoutPoint through the parameter pointLayout; the cast in bind requires a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout layoutPoint;

  /**
   * Comes from id tvPoint, while priceText and providerText below come from tvPrice and
   * tvProvider.
   */
  @NonNull
  public final TextViewCustom pointText;

  @NonNull
  public final TextViewCustom priceText;

  @NonNull
  public final TextViewCustom providerText;

  /**
   * Here the id and the field share the name recyclerView.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextViewCustom tvStartDay;

  @NonNull
  public final TextViewCustom tvStartMonth;

  /**
   * Taken from id ivView through the parameter viewIcon, and paired with tvView from viewText.
   */
  @NonNull
  public final AppCompatImageView ivView;

  @NonNull
  public final TextViewCustom tvView;

  /**
   * Parameters follow the alphabetical id order used by bind, not the order in which the fields
   * are declared. Many of them share the type TextViewCustom, so swapping two arguments in bind
   * would still compile but would put data into the wrong view.
   */
  private ExternalTrainingInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierDate, @NonNull Barrier barrierTag, @NonNull ConstraintLayout clDate,
      @NonNull ImageView iconMoreInfo, @NonNull ImageView iconPoint,
      @NonNull AppCompatImageView dateIcon, @NonNull AppCompatImageView durationIcon,
      @NonNull AppCompatImageView expireIcon, @NonNull AppCompatImageView image,
      @NonNull AppCompatImageView viewIcon, @NonNull LinearLayout pointLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextViewCustom categoryText,
      @NonNull TextViewCustom codeText, @NonNull TextViewCustom dateText,
      @NonNull TextViewCustom descriptionText, @NonNull TextViewCustom descriptionTitleText,
      @NonNull TextViewCustom durationText, @NonNull TextViewCustom endDayText,
      @NonNull TextViewCustom endMonthText, @NonNull TextViewCustom enrollCountText,
      @NonNull TextViewCustom enrollCountTitleText, @NonNull TextViewCustom expireText,
      @NonNull TextViewCustom instructorText, @NonNull TextViewCustom mandatoryText,
      @NonNull TextViewCustom minusText, @NonNull TextViewCustom nameText,
      @NonNull TextViewCustom overviewText, @NonNull TextViewCustom pointText,
      @NonNull TextViewCustom priceText, @NonNull TextViewCustom providerText,
      @NonNull TextViewCustom startDayText, @NonNull TextViewCustom startMonthText,
      @NonNull TextViewCustom tagText, @NonNull TextViewCustom viewText, @NonNull View divider) {
    // Maps renamed parameters back onto the fields; for example, codeText becomes tvCode,
    // pointLayout becomes layoutPoint and dateIcon becomes ivDate.
    this.rootView = rootView;
    this.iconMoreInfo = iconMoreInfo;
    this.iconPoint = iconPoint;
    this.categoryText = categoryText;
    this.tvCode = codeText;
    this.ivDate = dateIcon;
    this.dateText = dateText;
    this.descriptionText = descriptionText;
    this.tvDescriptionTitle = descriptionTitleText;
    this.ivDuration = durationIcon;
    this.tvDuration = durationText;
    this.tvEndDay = endDayText;
    this.tvEndMonth = endMonthText;
    this.tvEnrollCount = enrollCountText;
    this.tvEnrollCountTitle = enrollCountTitleText;
    this.ivExpire = expireIcon;
    this.tvExpire = expireText;
    this.image = image;
    this.instructorText = instructorText;
    this.tvMandatory = mandatoryText;
    this.tvTag = tagText;
    this.nameText = nameText;
    this.tvOverview = overviewText;
    this.layoutPoint = pointLayout;
    this.pointText = pointText;
    this.priceText = priceText;
    this.providerText = providerText;
    this.recyclerView = recyclerView;
    this.tvStartDay = startDayText;
    this.tvStartMonth = startMonthText;
    this.ivView = viewIcon;
    this.tvView = viewText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExternalTrainingInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false, so the returned view is
    // the row root that bind expects.
    View root = inflater.inflate(R.layout.vh_external_training_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExternalTrainingInformationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be named in the error.
    int id;
    // Each lookup assigns id before searching, so a break leaves the failing id behind. For
    // example, if tvPrice is absent, the checks for tvProvider through viewDivider are skipped and
    // the exception names the resource in the form package:id/tvPrice.
    missingId: {
      id = R.id.barrierDate;
      // The lookups start with the constraint helpers and the nested ConstraintLayout; a missing
      // one of these stops binding just as a missing text view does.
      Barrier barrierDate = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierDate == null) {
        break missingId;
      }

      id = R.id.barrierTag;
      Barrier barrierTag = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierTag == null) {
        break missingId;
      }

      id = R.id.clDate;
      ConstraintLayout clDate = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clDate == null) {
        break missingId;
      }

      id = R.id.iconMoreInfo;
      // The cast to ImageView happens only after the null check has passed, so a wrong type
      // surfaces as a ClassCastException and not as the missing-view error.
      ImageView iconMoreInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconMoreInfo == null) {
        break missingId;
      }

      id = R.id.iconPoint;
      ImageView iconPoint = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconPoint == null) {
        break missingId;
      }

      id = R.id.ivDate;
      // Requires AppCompatImageView or a subclass; a plain ImageView at this id would fail the
      // cast.
      AppCompatImageView dateIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (dateIcon == null) {
        break missingId;
      }

      id = R.id.ivDuration;
      AppCompatImageView durationIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (durationIcon == null) {
        break missingId;
      }

      id = R.id.ivExpire;
      AppCompatImageView expireIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (expireIcon == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ivView;
      AppCompatImageView viewIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (viewIcon == null) {
        break missingId;
      }

      id = R.id.layoutPoint;
      // The point row container must be a LinearLayout for this cast to succeed.
      LinearLayout pointLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (pointLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      // The TextViewCustom lookups start here and run alphabetically from tvCategory to tvView.
      TextViewCustom categoryText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.tvCode;
      TextViewCustom codeText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextViewCustom dateText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextViewCustom descriptionText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tvDescriptionTitle;
      TextViewCustom descriptionTitleText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (descriptionTitleText == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextViewCustom durationText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.tvEndDay;
      TextViewCustom endDayText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (endDayText == null) {
        break missingId;
      }

      id = R.id.tvEndMonth;
      TextViewCustom endMonthText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (endMonthText == null) {
        break missingId;
      }

      id = R.id.tvEnrollCount;
      TextViewCustom enrollCountText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (enrollCountText == null) {
        break missingId;
      }

      id = R.id.tvEnrollCountTitle;
      TextViewCustom enrollCountTitleText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (enrollCountTitleText == null) {
        break missingId;
      }

      id = R.id.tvExpire;
      TextViewCustom expireText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (expireText == null) {
        break missingId;
      }

      id = R.id.tvInstructor;
      TextViewCustom instructorText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (instructorText == null) {
        break missingId;
      }

      id = R.id.tvMandatory;
      TextViewCustom mandatoryText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (mandatoryText == null) {
        break missingId;
      }

      id = R.id.tvMinus;
      TextViewCustom minusText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (minusText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewCustom nameText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvOverview;
      TextViewCustom overviewText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (overviewText == null) {
        break missingId;
      }

      id = R.id.tvPoint;
      TextViewCustom pointText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (pointText == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextViewCustom priceText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tvProvider;
      TextViewCustom providerText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (providerText == null) {
        break missingId;
      }

      id = R.id.tvStartDay;
      TextViewCustom startDayText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (startDayText == null) {
        break missingId;
      }

      id = R.id.tvStartMonth;
      TextViewCustom startMonthText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (startMonthText == null) {
        break missingId;
      }

      id = R.id.tvTag;
      TextViewCustom tagText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.tvView;
      TextViewCustom viewText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (viewText == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // Only presence is checked for this id; no cast is applied, so any View type is accepted.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and the arguments follow the lookup order, which
      // matches the constructor's parameter order position by position.
      return new ExternalTrainingInformationBinding((ConstraintLayout) rootView, barrierDate,
          barrierTag, clDate, iconMoreInfo, iconPoint, dateIcon, durationIcon, expireIcon, image,
          viewIcon, pointLayout, recyclerView, categoryText, codeText, dateText, descriptionText,
          descriptionTitleText, durationText, endDayText, endMonthText, enrollCountText,
          enrollCountTitleText, expireText, instructorText, mandatoryText, minusText, nameText,
          overviewText, pointText, priceText, providerText, startDayText, startMonthText, tagText,
          viewText, divider);
    }
    // getResourceName returns the full package:type/entry name, which makes the failing id
    // readable in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
