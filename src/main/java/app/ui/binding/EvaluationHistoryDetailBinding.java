/*
 * Binds the evaluation-history-detail row layout, a LinearLayout root whose ten required children
 * are one icon, one LinearLayout and eight TextViewCustom views. inflate creates the row and
 * passes it to bind, which looks each child up in a fixed order. On full success bind builds the
 * wrapper, which exposes the icon and the eight text views as final fields. Otherwise it throws on
 * the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Evaluation history detail 
 */
public final class EvaluationHistoryDetailBinding implements ViewBinding {
  /**
   * Holds R.id.tvCompletedDate: most field names here differ from the layout IDs, so search by ID
   * rather than field name when editing the layout.
   */
  @NonNull
  public final TextViewCustom completedDateText;

  @NonNull
  public final TextViewCustom completedDateTitleText;

  @NonNull
  public final TextViewCustom currentTitleText;

  /**
   * Unlike its neighbours, this field keeps the layout ID's own name, tvCurrentUser.
   */
  @NonNull
  public final TextViewCustom tvCurrentUser;

  @NonNull
  public final ImageView icDetail;

  /**
   * Holds R.id.tvNumber, and targetText, updateText and updateByText likewise come from tvTarget,
   * tvUpdate and tvUpdateBy.
   */
  @NonNull
  public final TextViewCustom numberText;

  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextViewCustom targetText;

  @NonNull
  public final TextViewCustom updateByText;

  @NonNull
  public final TextViewCustom updateText;

  /**
   * Arguments arrive in bind's lookup order, so swapping two of the same-typed TextViewCustom
   * arguments still compiles but shows text in the wrong view.
   */
  private EvaluationHistoryDetailBinding(@NonNull LinearLayout root,
      @NonNull ImageView detailIcon, @NonNull LinearLayout lastUpdateLayout,
      @NonNull TextViewCustom completedDateText,
      @NonNull TextViewCustom completedDateTitleText,
      @NonNull TextViewCustom currentTitleText, @NonNull TextViewCustom currentUserText,
      @NonNull TextViewCustom numberText, @NonNull TextViewCustom targetText,
      @NonNull TextViewCustom updateText, @NonNull TextViewCustom updateByText) {
    this.root = root;
    this.completedDateText = completedDateText;
    this.completedDateTitleText = completedDateTitleText;
    this.currentTitleText = currentTitleText;
    this.tvCurrentUser = currentUserText;
    this.icDetail = detailIcon;
    this.numberText = numberText;
    this.targetText = targetText;
    this.updateText = updateText;
    this.updateByText = updateByText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EvaluationHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the row itself rather than the parent. A true
    // attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.vh_item_evaluation_history_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluationHistoryDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing required child and reports its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the ID just tried;
    // only a pass where all ten are found reaches the return.
    missingId: {
      id = R.id.icDetail;
      ImageView detailIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (detailIcon == null) {
        break missingId;
      }

      // Required like the others: a layout without layoutLastUpdate fails here even when every
      // text view exists.
      id = R.id.layoutLastUpdate;
      LinearLayout lastUpdateLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateLayout == null) {
        break missingId;
      }

      id = R.id.tvCompletedDate;
      TextViewCustom completedDateText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (completedDateText == null) {
        break missingId;
      }

      id = R.id.tvCompletedDateTitle;
      TextViewCustom completedDateTitleText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (completedDateTitleText == null) {
        break missingId;
      }

      id = R.id.tvCurrentTitle;
      TextViewCustom currentTitleText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (currentTitleText == null) {
        break missingId;
      }

      id = R.id.tvCurrentUser;
      TextViewCustom currentUserText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (currentUserText == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextViewCustom numberText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.tvTarget;
      TextViewCustom targetText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (targetText == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      TextViewCustom updateText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (updateText == null) {
        break missingId;
      }

      id = R.id.tvUpdateBy;
      TextViewCustom updateByText = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (updateByText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new EvaluationHistoryDetailBinding((LinearLayout) rootView, detailIcon,
          lastUpdateLayout, completedDateText, completedDateTitleText, currentTitleText,
          currentUserText, numberText, targetText, updateText, updateByText);
    }
    // Example: if tvTarget is absent, the seven lookups before it succeed, id equals
    // R.id.tvTarget, and the message ends with a name of the form <package>:id/tvTarget.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
