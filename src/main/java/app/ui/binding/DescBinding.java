/*
 * Binds the fragment_desc layout into a header binding built from the layoutBar include and the
 * tvDesc text. bind checks layoutBar first, wraps it in ArrowTitleBinding, then finds tvDesc.
 * Either child missing ends in a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class DescBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ArrowTitleBinding layoutBar;

  public final TextViewCustom descText;

  private DescBinding(ConstraintLayout rootView, ArrowTitleBinding barLayout,
      TextViewCustom descText) {
    this.rootView = rootView;
    this.layoutBar = barLayout;
    this.descText = descText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DescBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent, when given, supplies layout parameters for the detached root. It must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DescBinding bind(View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.layoutBar;
      // Looked up as a plain View because it is handed to ArrowTitleBinding.bind below instead of
      // being stored directly.
      View layoutBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBar == null) {
        break missingId;
      }
      // Runs before the tvDesc lookup, so if this call throws, a missing tvDesc is never reported.
      ArrowTitleBinding barLayout = ArrowTitleBinding.bind(layoutBar);

      id = R.id.tvDesc;
      TextViewCustom descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so any other root type fails here with
      // ClassCastException.
      return new DescBinding((ConstraintLayout) rootView, barLayout, descText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
