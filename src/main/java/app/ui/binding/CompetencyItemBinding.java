/*
 * Binds the row view of vh_idp_goal_detail_competency_item and exposes its tag, current, future
 * and level text views from a LinearLayout root. inflate creates the view and passes it to bind.
 * bind checks five ids in order, starting with icArrow. It throws a NullPointerException naming
 * the first one missing, and builds the binding only when all five are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class CompetencyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustom competencyTag;

  @NonNull
  public final TextViewCustom current;

  @NonNull
  public final TextViewCustom future;

  @NonNull
  public final TextViewCustom level;

  /**
   * Private, so every instance has passed the lookups in bind. The constructor performs no checks
   * of its own.
   */
  private CompetencyItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView icArrow, @NonNull TextViewCustom competencyTag,
      @NonNull TextViewCustom current, @NonNull TextViewCustom future,
      @NonNull TextViewCustom level) {
    this.rootView = rootView;
    this.competencyTag = competencyTag;
    this.current = current;
    this.future = future;
    this.level = level;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompetencyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the result is the layout root. parent only supplies layout
    // params here, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.vh_idp_goal_detail_competency_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompetencyItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // The lookup order sets which id is reported. If both icArrow and tvLevel are absent, id
      // still holds R.id.icArrow when the break happens.
      id = R.id.icArrow;
      AppCompatImageView icArrow = ViewBindings.findChildViewById(rootView, id);
      if (icArrow == null) {
        break missingId;
      }

      id = R.id.tvCompetencyTag;
      TextViewCustom competencyTag = ViewBindings.findChildViewById(rootView, id);
      if (competencyTag == null) {
        break missingId;
      }

      id = R.id.tvCurrent;
      TextViewCustom current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      id = R.id.tvFuture;
      TextViewCustom future = ViewBindings.findChildViewById(rootView, id);
      if (future == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextViewCustom level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root type fails with ClassCastException
      // after the lookups.
      return new CompetencyItemBinding((LinearLayout) rootView, icArrow, competencyTag, current,
          future, level);
    }
    // Converts the id left in id into its resource name for the message. For example, the message
    // ends in "id/tvCurrent" when that is the first view missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
