/*
 * Holds direct references to the fifteen child views of the competency reviewing list item, so
 * callers can fill them without repeated lookups. A caller either uses inflate, which creates the
 * item view and passes it to bind, or calls bind on a view it already has. bind looks up each id
 * in a fixed order. It builds the holder only when every view is present; otherwise it throws,
 * naming the first id it could not find. All fields are final and set once in the private
 * constructor, so an instance always describes one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class CompetencyReviewingItemBinding implements ViewBinding {
  /**
   * The view that bind was called on, cast to LinearLayout; getRoot returns it so the caller can
   * attach or display the whole item.
   */
  private final LinearLayout rootView;

  public final ImageView icCompetencyDetail;

  public final ImageView icCompetencyInfo;

  public final ImageView icRequired;

  public final SwitchCompat switchRequire;

  public final TextViewCustom tvAddedDateDetail;

  public final TextViewCustom tvAddedDateTitle;

  public final TextViewCustom tvContentCode;

  public final TextViewCustom tvCurrentDetail;

  public final TextViewCustom tvCurrentTitle;

  public final TextViewCustom tvName;

  public final TextViewCustom tvNumber;

  public final TextViewCustom tvProgressDetail;

  public final TextViewCustom tvProgressTitle;

  public final TextViewCustom tvRequiredTitle;

  public final TextViewCustom tvTarget;

  /**
   * Only bind calls this, and only after every lookup has returned a view, so the arguments are
   * the views found under the root.
   */
  private CompetencyReviewingItemBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageView icCompetencyDetail, @NonNull final ImageView icCompetencyInfo,
      @NonNull final ImageView icRequired, @NonNull final SwitchCompat switchRequire,
      @NonNull final TextViewCustom tvAddedDateDetail,
      @NonNull final TextViewCustom tvAddedDateTitle, @NonNull final TextViewCustom tvContentCode,
      @NonNull final TextViewCustom tvCurrentDetail, @NonNull final TextViewCustom tvCurrentTitle,
      @NonNull final TextViewCustom tvName, @NonNull final TextViewCustom tvNumber,
      @NonNull final TextViewCustom tvProgressDetail, @NonNull final TextViewCustom tvProgressTitle,
      @NonNull final TextViewCustom tvRequiredTitle, @NonNull final TextViewCustom tvTarget) {
    this.rootView = rootView;
    this.icCompetencyDetail = icCompetencyDetail;
    this.icCompetencyInfo = icCompetencyInfo;
    this.icRequired = icRequired;
    this.switchRequire = switchRequire;
    this.tvAddedDateDetail = tvAddedDateDetail;
    this.tvAddedDateTitle = tvAddedDateTitle;
    this.tvContentCode = tvContentCode;
    this.tvCurrentDetail = tvCurrentDetail;
    this.tvCurrentTitle = tvCurrentTitle;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvProgressDetail = tvProgressDetail;
    this.tvProgressTitle = tvProgressTitle;
    this.tvRequiredTitle = tvRequiredTitle;
    this.tvTarget = tvTarget;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root without
   * casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout params and the returned
   * view is the item itself rather than the parent, which is what bind needs as its root. The view
   * is added to the parent only when attachToParent is true, and that case requires a non-null
   * parent.
   */
  @NonNull
  public static CompetencyReviewingItemBinding inflate(
      @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
      final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.vh_item_competency_reviewing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every child by id under rootView and fails fast on the first absent one, so a holder
   * is never returned with a missing view.
   */
  @NonNull
  public static CompetencyReviewingItemBinding bind(@NonNull final View rootView) {
    // id holds the first view that could not be found, for the error message.
    int id;
    // Any missing view leaves this labeled block through break and skips construction. id still
    // holds the id just tried, so the lookup order decides which name is reported. For example, if
    // both icRequired and tvName are absent, the message names icRequired, because it is third in
    // the order and tvName is tenth.
    missingId: {
      id = R.id.icCompetencyDetail;
      final ImageView icCompetencyDetail = ViewBindings.findChildViewById(rootView, id);
      if (icCompetencyDetail == null) {
        break missingId;
      }

      id = R.id.icCompetencyInfo;
      final ImageView icCompetencyInfo = ViewBindings.findChildViewById(rootView, id);
      if (icCompetencyInfo == null) {
        break missingId;
      }

      id = R.id.icRequired;
      final ImageView icRequired = ViewBindings.findChildViewById(rootView, id);
      if (icRequired == null) {
        break missingId;
      }

      id = R.id.switchRequire;
      final SwitchCompat switchRequire = ViewBindings.findChildViewById(rootView, id);
      if (switchRequire == null) {
        break missingId;
      }

      id = R.id.tvAddedDateDetail;
      final TextViewCustom tvAddedDateDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvAddedDateDetail == null) {
        break missingId;
      }

      id = R.id.tvAddedDateTitle;
      final TextViewCustom tvAddedDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAddedDateTitle == null) {
        break missingId;
      }

      id = R.id.tvContentCode;
      final TextViewCustom tvContentCode = ViewBindings.findChildViewById(rootView, id);
      if (tvContentCode == null) {
        break missingId;
      }

      id = R.id.tvCurrentDetail;
      final TextViewCustom tvCurrentDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDetail == null) {
        break missingId;
      }

      id = R.id.tvCurrentTitle;
      final TextViewCustom tvCurrentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTitle == null) {
        break missingId;
      }

      id = R.id.tvName;
      final TextViewCustom tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      final TextViewCustom tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvProgressDetail;
      final TextViewCustom tvProgressDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressDetail == null) {
        break missingId;
      }

      id = R.id.tvProgressTitle;
      final TextViewCustom tvProgressTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTitle == null) {
        break missingId;
      }

      id = R.id.tvRequiredTitle;
      final TextViewCustom tvRequiredTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRequiredTitle == null) {
        break missingId;
      }

      id = R.id.tvTarget;
      final TextViewCustom tvTarget = ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a LinearLayout,
      // even when all fifteen children exist.
      return new CompetencyReviewingItemBinding((LinearLayout) rootView, icCompetencyDetail,
          icCompetencyInfo, icRequired, switchRequire, tvAddedDateDetail, tvAddedDateTitle,
          tvContentCode, tvCurrentDetail, tvCurrentTitle, tvName, tvNumber, tvProgressDetail,
          tvProgressTitle, tvRequiredTitle, tvTarget);
    }
    // getResourceName gives the package:type/entry form of the id, so the message shows a readable
    // name instead of a raw integer.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
