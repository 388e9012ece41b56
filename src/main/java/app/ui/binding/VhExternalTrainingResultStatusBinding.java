/*
 * Binds the vh_external_training_learning_result_status layout: a title text view and a RadioGroup
 * with two radio buttons, exposed as failedRadio and passRadio. inflate passes the root to bind.
 * bind resolves radioFailed, radioGroup, radioPass and tvTitle in that order and builds the
 * binding only when all four exist. Otherwise it throws an exception naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class VhExternalTrainingResultStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatRadioButton failedRadio;

  /**
   * RadioGroup keeps at most one of its RadioButton children checked at a time.
   */
  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatRadioButton passRadio;

  @NonNull
  public final TextViewCustom titleTextView;

  /**
   * Layout ids are renamed here: radioFailed becomes failedRadio, radioPass becomes passRadio and
   * tvTitle becomes titleTextView.
   */
  private VhExternalTrainingResultStatusBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatRadioButton failedRadio, @NonNull final RadioGroup radioGroup,
      @NonNull final AppCompatRadioButton passRadio,
      @NonNull final TextViewCustom titleTextView) {
    this.rootView = rootView;
    this.failedRadio = failedRadio;
    this.radioGroup = radioGroup;
    this.passRadio = passRadio;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VhExternalTrainingResultStatusBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToRoot false returns the item's own root. It is added to the parent by
    // hand only when attachToParent is true, which then needs a non-null parent.
    final View root = inflater.inflate(R.layout.vh_external_training_learning_result_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VhExternalTrainingResultStatusBinding bind(@NonNull final View rootView) {
    // id is updated before every lookup. If only radioPass is absent, for example, radioFailed and
    // radioGroup are found and id holds R.id.radioPass at the break.
    int id;
    missingId: {
      id = R.id.radioFailed;
      final AppCompatRadioButton radioFailed = ViewBindings.findChildViewById(rootView, id);
      if (radioFailed == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      final RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioPass;
      final AppCompatRadioButton radioPass = ViewBindings.findChildViewById(rootView, id);
      if (radioPass == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      final TextViewCustom tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws.
      return new VhExternalTrainingResultStatusBinding((ConstraintLayout) rootView, radioFailed, radioGroup, radioPass, tvTitle);
    }
    // The message carries the full resource name of the id that was not found.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
