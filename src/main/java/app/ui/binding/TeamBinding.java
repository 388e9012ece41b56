/*
 * Binds a form layout with two text inputs, character-count labels, confirm and cancel buttons,
 * and an included title bar. inflate builds the tree and passes it to bind. bind looks up thirteen
 * ids in a fixed order, binding the included bar through ArrowTitleBinding.bind. Callers get an
 * instance only when every lookup succeeds; otherwise bind throws a NullPointerException naming
 * the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talsazo.core.view.TextInputEditTextCustom;
import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TeamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnConfirm;

  /**
   * The edit text and its TextInputLayout wrapper are separate fields. Text is read from
   * edtDescription, while Material error and hint state belong to layoutEdtDescription.
   */
  @NonNull
  public final TextInputEditTextCustom edtDescription;

  /**
   * Paired with layoutEdtPosition in the same way that edtDescription is paired with
   * layoutEdtDescription.
   */
  @NonNull
  public final TextInputEditTextCustom edtPosition;

  /**
   * A nested binding for the included title bar, so its inner views are reached through this
   * object, not as direct fields.
   */
  @NonNull
  public final ArrowTitleBinding layoutBar;

  @NonNull
  public final TextInputLayout layoutEdtDescription;

  @NonNull
  public final TextInputLayout layoutEdtPosition;

  @NonNull
  public final TextViewCustom tvCountDescription;

  @NonNull
  public final TextViewCustom tvCountPosition;

  @NonNull
  public final TextViewCustom tvDescription;

  @NonNull
  public final TextViewCustom tvName;

  /**
   * Private; bind passes arguments only after every lookup, including the nested bar binding, has
   * succeeded.
   */
  private TeamBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnConfirm, @NonNull TextInputEditTextCustom edtDescription,
      @NonNull TextInputEditTextCustom edtPosition, @NonNull ArrowTitleBinding layoutBar,
      @NonNull CardView layoutCreate, @NonNull TextInputLayout layoutEdtDescription,
      @NonNull TextInputLayout layoutEdtPosition, @NonNull TextViewCustom tvCountDescription,
      @NonNull TextViewCustom tvCountPosition, @NonNull TextViewCustom tvDescription,
      @NonNull TextViewCustom tvName, @NonNull TextViewCustom tvRequire) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.edtDescription = edtDescription;
    this.edtPosition = edtPosition;
    this.layoutBar = layoutBar;
    this.layoutEdtDescription = layoutEdtDescription;
    this.layoutEdtPosition = layoutEdtPosition;
    this.tvCountDescription = tvCountDescription;
    this.tvCountPosition = tvCountPosition;
    this.tvDescription = tvDescription;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; the root is attached below when requested, so bind
    // always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_team, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Any null lookup breaks out with id set to the failing id, skipping the return and reaching
    // the throw below.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      MaterialButton btnConfirm = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.edtDescription;
      // The cast requires the project's TextInputEditTextCustom, so a plain edit text under this
      // id throws ClassCastException.
      TextInputEditTextCustom edtDescription = (TextInputEditTextCustom) ViewBindings.findChildViewById(rootView, id);
      if (edtDescription == null) {
        break missingId;
      }

      id = R.id.edtPosition;
      TextInputEditTextCustom edtPosition = (TextInputEditTextCustom) ViewBindings.findChildViewById(rootView, id);
      if (edtPosition == null) {
        break missingId;
      }

      id = R.id.layoutBar;
      // Fetched as a plain View and checked only at its root; its inner views are resolved by
      // ArrowTitleBinding.bind.
      View layoutBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBar == null) {
        break missingId;
      }
      // Any exception from ArrowTitleBinding.bind propagates directly from bind, outside the
      // labeled block.
      ArrowTitleBinding binding_layoutBar = ArrowTitleBinding.bind(layoutBar);

      id = R.id.layoutCreate;
      CardView layoutCreate = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (layoutCreate == null) {
        break missingId;
      }

      id = R.id.layoutEdtDescription;
      // TextInputLayout here is the Material wrapper; the cast fails if the id is on the inner
      // edit text instead.
      TextInputLayout layoutEdtDescription = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEdtDescription == null) {
        break missingId;
      }

      id = R.id.layoutEdtPosition;
      TextInputLayout layoutEdtPosition = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutEdtPosition == null) {
        break missingId;
      }

      id = R.id.tvCountDescription;
      TextViewCustom tvCountDescription = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvCountDescription == null) {
        break missingId;
      }

      id = R.id.tvCountPosition;
      TextViewCustom tvCountPosition = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvCountPosition == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextViewCustom tvDescription = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewCustom tvName = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvRequire;
      TextViewCustom tvRequire = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvRequire == null) {
        break missingId;
      }

      // Several parameters share a type, such as the two MaterialButton and the five
      // TextViewCustom arguments. The argument order must follow the constructor's parameter
      // order, or fields would be silently swapped.
      return new TeamBinding((ConstraintLayout) rootView, btnCancel, btnConfirm, edtDescription,
          edtPosition, binding_layoutBar, layoutCreate, layoutEdtDescription, layoutEdtPosition,
          tvCountDescription, tvCountPosition, tvDescription, tvName, tvRequire);
    }
    // Builds the message from the failing id's resource name. For example, if btnConfirm is
    // absent, the message ends with R.id.btnConfirm's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
