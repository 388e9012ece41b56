/*
 * Connects the views of the vh_approval_result_my_material layout to typed fields so callers can
 * reach them without their own id lookups. inflate builds the view tree and hands it to bind. bind
 * finds each required child by id, throws with the name of the first id it cannot find, and
 * otherwise wraps the views in a new instance whose getRoot returns the top ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class ApprovalResultMyMaterialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnGoToMyMaterial;

  /**
   * Holds the same object as rootView, because bind casts the root itself for this field instead
   * of looking up a child.
   */
  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TextViewCustom tvGoToMyMaterial;

  private ApprovalResultMyMaterialBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnGoToMyMaterial, @NonNull ConstraintLayout layoutRoot,
      @NonNull TextViewCustom tvGoToMyMaterial) {
    this.rootView = rootView;
    this.btnGoToMyMaterial = btnGoToMyMaterial;
    this.layoutRoot = layoutRoot;
    this.tvGoToMyMaterial = tvGoToMyMaterial;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ApprovalResultMyMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it only uses parent for layout params; attaching happens just
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.vh_approval_result_my_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ApprovalResultMyMaterialBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it still holds the id of the view that
    // was not found.
    missingId: {
      id = R.id.btnGoToMyMaterial;
      LinearLayout btnGoToMyMaterial = ViewBindings.findChildViewById(rootView, id);
      if (btnGoToMyMaterial == null) {
        break missingId;
      }

      ConstraintLayout layoutRoot = (ConstraintLayout) rootView;

      id = R.id.tvGoToMyMaterial;
      TextViewCustom tvGoToMyMaterial = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToMyMaterial == null) {
        break missingId;
      }

      return new ApprovalResultMyMaterialBinding((ConstraintLayout) rootView, btnGoToMyMaterial,
          layoutRoot, tvGoToMyMaterial);
    }
    // getResourceName turns the int id into a readable package:type/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
