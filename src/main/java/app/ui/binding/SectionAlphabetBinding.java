/*
 * Binds the vh_section_alphabet layout, a ConstraintLayout root with one required TextViewCustom
 * child, tvAlphabet. The inflate method builds the tree with a caller-supplied parent and always
 * passes the root to bind, which throws if the text view is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

/**
 * The constructor is private, so instances come only from inflate or bind.
 */
public final class SectionAlphabetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustom tvAlphabet;

  /**
   * Stores the root and the text view that bind has verified.
   */
  private SectionAlphabetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustom tvAlphabet) {
    this.rootView = rootView;
    this.tvAlphabet = tvAlphabet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionAlphabetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params only; attachment is left to the flag checked
    // below.
    View root = inflater.inflate(R.layout.vh_section_alphabet, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionAlphabetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      id = R.id.tvAlphabet;
      TextViewCustom tvAlphabet = ViewBindings.findChildViewById(rootView, id);
      if (tvAlphabet == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new SectionAlphabetBinding((ConstraintLayout) rootView, tvAlphabet);
    }
    // Converts the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
