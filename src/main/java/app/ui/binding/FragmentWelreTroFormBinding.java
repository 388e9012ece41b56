/*
 * Gives typed access to a request-form layout's question list and next button, so callers avoid
 * repeated view lookups. inflate builds the view tree and passes it to bind. bind finds each
 * required child by id in a fixed order and fails on the first one that is absent. The root is
 * cast to LinearLayout, and all three fields are set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

/** Binding for R.layout.fragment_learning_request_form: one section's questions and its next button. */
public final class FragmentWelreTroFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextViewCustom btnNext;

  private FragmentWelreTroFormBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull TextViewCustom btnNext) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelreTroFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached (false) and then added by hand only when
    // attachToParent is true. With attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.fragment_learning_request_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelreTroFormBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup jump straight to the error path while id still names
    // the missing child. For example, a layout without btnNext leaves id at R.id.btnNext.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.btnNext;
      TextViewCustom btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }
      return new FragmentWelreTroFormBinding((LinearLayout) rootView, recyclerView, btnNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
