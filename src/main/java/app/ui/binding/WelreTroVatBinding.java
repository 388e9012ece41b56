/*
 * Binds the vh_learning_request_vat layout: an EditTextCustom, a RadioGroup, two
 * AppCompatRadioButtons, a ConstraintLayout Group, several text views and a divider. inflate
 * creates the tree under an optional parent. bind resolves ten IDs in a fixed order and passes
 * them to the constructor by position. Several fields have names unlike their IDs, noted on the
 * fields below, so trace layout changes by ID rather than by field name.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.EditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class WelreTroVatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * vat holds the EditTextCustom with ID etVat.
   */
  @NonNull
  public final EditTextCustom vat;

  /**
   * groupAnswer is a ConstraintLayout Group. Setting its visibility also changes the views it
   * references, and those references are set in the layout, not here.
   */
  @NonNull
  public final Group groupAnswer;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * radioNoVat and radioVat share a type, and the constructor takes noVatRadio before vatRadio.
   * Swapping those two arguments would compile but invert the fields.
   */
  @NonNull
  public final AppCompatRadioButton radioNoVat;

  @NonNull
  public final AppCompatRadioButton radioVat;

  /**
   * percent holds the view with ID tvVat, not tvPercent. tvPercent is looked up separately during
   * bind.
   */
  @NonNull
  public final TextViewCustom percent;

  /**
   * tvViewAnswer holds the view with ID tvViewAnswer, which the constructor receives as vatText.
   */
  @NonNull
  public final TextViewCustom tvViewAnswer;

  /**
   * divider holds the view with ID viewDivider.
   */
  @NonNull
  public final View divider;

  private WelreTroVatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clVat, @NonNull EditTextCustom vat, @NonNull Group answerGroup,
      @NonNull RadioGroup radioGroup, @NonNull AppCompatRadioButton noVatRadio,
      @NonNull AppCompatRadioButton vatRadio, @NonNull TextViewCustom tvPercent,
      @NonNull TextViewCustom percent, @NonNull TextViewCustom vatText, @NonNull View divider) {
    this.rootView = rootView;
    this.vat = vat;
    this.groupAnswer = answerGroup;
    this.radioGroup = radioGroup;
    this.radioNoVat = noVatRadio;
    this.radioVat = vatRadio;
    this.percent = percent;
    this.tvViewAnswer = vatText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreTroVatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.vh_learning_request_vat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreTroVatBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing ends in the exception below.
    int id;
    missingId: {
      // clVat is required first; if it is missing, bind reports clVat before checking any other
      // ID.
      id = R.id.clVat;
      ConstraintLayout clVat = ViewBindings.findChildViewById(rootView, id);
      if (clVat == null) {
        break missingId;
      }

      id = R.id.etVat;
      EditTextCustom vat = ViewBindings.findChildViewById(rootView, id);
      if (vat == null) {
        break missingId;
      }

      id = R.id.groupAnswer;
      Group answerGroup = ViewBindings.findChildViewById(rootView, id);
      if (answerGroup == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radioNoVat;
      AppCompatRadioButton noVatRadio = ViewBindings.findChildViewById(rootView, id);
      if (noVatRadio == null) {
        break missingId;
      }

      id = R.id.radioVat;
      AppCompatRadioButton vatRadio = ViewBindings.findChildViewById(rootView, id);
      if (vatRadio == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      TextViewCustom tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      // The local named percent is the tvVat view, and it is what ends up in the percent field.
      // Code that edits percent changes the tvVat text.
      id = R.id.tvVat;
      TextViewCustom percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.tvViewAnswer;
      TextViewCustom vatText = ViewBindings.findChildViewById(rootView, id);
      if (vatText == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Arguments are positional, and three are TextViewCustom. Reordering tvPercent, percent and
      // vatText compiles but mixes up which text view each field holds.
      return new WelreTroVatBinding((ConstraintLayout) rootView, clVat, vat, answerGroup,
          radioGroup, noVatRadio, vatRadio, tvPercent, percent, vatText, viewDivider);
    }
    // With tvVat absent, id is R.id.tvVat here, so the message names tvVat even though the field
    // that would have held it is named percent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
