/*
 * Wraps an inflated competency row, a LinearLayout with two icons and six custom text views, as a
 * view binding. inflate builds the row from its layout and hands it to bind. bind finds every
 * child by id and either returns a binding that holds all eight or throws, naming the first view
 * that is absent.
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

public final class CompetencyItemBinding2 implements ViewBinding {
  /**
   * The same object that bind received, kept as the LinearLayout type.
   */
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icRight;

  @NonNull
  public final ImageView icSuggestion;

  @NonNull
  public final TextViewCustom tvCurrentTitle;

  @NonNull
  public final TextViewCustom tvCurrentUser;

  @NonNull
  public final TextViewCustom tvId;

  @NonNull
  public final TextViewCustom tvName;

  @NonNull
  public final TextViewCustom tvNumber;

  @NonNull
  public final TextViewCustom tvTarget;

  private CompetencyItemBinding2(@NonNull LinearLayout rootView, @NonNull ImageView icRight,
      @NonNull ImageView icSuggestion,
      @NonNull TextViewCustom tvCurrentTitle, @NonNull TextViewCustom tvCurrentUser,
      @NonNull TextViewCustom tvId, @NonNull TextViewCustom tvName,
      @NonNull TextViewCustom tvNumber, @NonNull TextViewCustom tvTarget) {
    this.rootView = rootView;
    this.icRight = icRight;
    this.icSuggestion = icSuggestion;
    this.tvCurrentTitle = tvCurrentTitle;
    this.tvCurrentUser = tvCurrentUser;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.tvTarget = tvTarget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompetencyItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without adding the view. Adding
    // happens just below, and only on request.
    View root = inflater.inflate(R.layout.vh_item_competency, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompetencyItemBinding2 bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Each null lookup breaks out of this block, so only a full set of views reaches the return.
    missingId: {
      id = R.id.icRight;
      // findChildViewById searches the root's descendants, not the root itself.
      ImageView icRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icRight == null) {
        break missingId;
      }

      id = R.id.icSuggestion;
      ImageView icSuggestion = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icSuggestion == null) {
        break missingId;
      }

      id = R.id.tvCurrentTitle;
      TextViewCustom tvCurrentTitle = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTitle == null) {
        break missingId;
      }

      id = R.id.tvCurrentUser;
      TextViewCustom tvCurrentUser = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentUser == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextViewCustom tvId = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextViewCustom tvName = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNumber;
      TextViewCustom tvNumber = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tvTarget;
      TextViewCustom tvTarget = (TextViewCustom) ViewBindings.findChildViewById(rootView, id);
      if (tvTarget == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CompetencyItemBinding2((LinearLayout) rootView, icRight, icSuggestion,
          tvCurrentTitle, tvCurrentUser, tvId, tvName, tvNumber, tvTarget);
    }
    // getResourceName gives the full name. For example, a missing tvNumber yields a message ending
    // in its package followed by :id/tvNumber.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
