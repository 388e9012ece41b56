/*
 * Binds the vh_learning_request_exchange_rate layout. bind requires a Group, a RecyclerView and
 * two TextViewCustom children and stores them; otherwise it throws a NullPointerException naming
 * the first missing ID. inflate builds the tree and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class WelreTroExchangeRateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a helper with its own ID, not a container. findChildViewById still
   * finds it because it is a View under the root, and setting its visibility applies to the views
   * it references.
   */
  @NonNull
  public final Group groupEditable;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextViewCustom tvAnswer;

  @NonNull
  public final TextViewCustom tvNote;

  private WelreTroExchangeRateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupEditable, @NonNull RecyclerView recyclerView,
      @NonNull TextViewCustom tvAnswer, @NonNull TextViewCustom tvNote) {
    this.rootView = rootView;
    this.groupEditable = groupEditable;
    this.recyclerView = recyclerView;
    this.tvAnswer = tvAnswer;
    this.tvNote = tvNote;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelreTroExchangeRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout name differs from the class name, so searching for the class name will not find
    // this layout.
    View root = inflater.inflate(R.layout.vh_learning_request_exchange_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelreTroExchangeRateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order. If groupEditable is missing, id still holds its ID at the
      // break, and the later children are not checked.
      id = R.id.groupEditable;
      Group groupEditable = ViewBindings.findChildViewById(rootView, id);
      if (groupEditable == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvAnswer;
      TextViewCustom tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.tvNote;
      TextViewCustom tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new WelreTroExchangeRateBinding((ConstraintLayout) rootView, groupEditable,
          recyclerView, tvAnswer, tvNote);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
