/*
 * Binds the fragment_enroll layout, including two included sub-layouts, to typed fields. inflate
 * builds the tree and passes its root to bind. bind resolves ten ids in order and hands the
 * included no-result and search-bar layouts to their own binding classes. It throws on the first
 * id it cannot find, so a binding exists only for a complete layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentEnrollBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView activityRecyclerView;

  /**
   * Binding for the layout included under R.id.layoutSearchNotFound; that layout's own views are
   * reached through this object.
   */
  @NonNull
  public final NoResultBinding searchNotFoundBinding;

  @NonNull
  public final MaterialButton shareButton;

  /**
   * Binding for the layout included under R.id.searchBox; its inner views are reached through this
   * object rather than through fields here.
   */
  @NonNull
  public final SearchBarBinding searchBoxBinding;

  @NonNull
  public final TextViewCustom hintTextView;

  @NonNull
  public final TextViewCustom titleTextView;

  private FragmentEnrollBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView backButton, @NonNull final MaterialButton shareButton,
      @NonNull final LinearLayout layoutBottomBar,
      @NonNull final NoResultBinding searchNotFoundBinding,
      @NonNull final LinearLayout layoutToolbar, @NonNull final ProgressBar progressBar,
      @NonNull final RecyclerView activityRecyclerView,
      @NonNull final SearchBarBinding searchBoxBinding, @NonNull final TextViewCustom hintTextView,
      @NonNull final TextViewCustom titleTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.searchNotFoundBinding = searchNotFoundBinding;
    this.progressBar = progressBar;
    this.activityRecyclerView = activityRecyclerView;
    this.searchBoxBinding = searchBoxBinding;
    this.hintTextView = hintTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnrollBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToRoot false returns the fragment's own root. It is added to the parent
    // by hand only when attachToParent is true, which then needs a non-null parent.
    final View root = inflater.inflate(R.layout.fragment_enroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnrollBinding bind(@NonNull final View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it naming the view that was missing.
    // For example, if progressBar is absent, the first five lookups succeed and both nested bind
    // calls have already run.
    missingId: {
      id = R.id.btnBack;
      final ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnShare;
      final MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.layoutBottomBar;
      final LinearLayout layoutBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomBar == null) {
        break missingId;
      }

      id = R.id.layoutSearchNotFound;
      // Looked up as a plain View because it is the root of an included layout, not a widget used
      // directly.
      final View layoutSearchNotFound = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchNotFound == null) {
        break missingId;
      }
      // NoResultBinding.bind is called only after the included root has been found, so an absent
      // layoutSearchNotFound is reported by this class with its id.
      final NoResultBinding searchNotFoundBinding = NoResultBinding.bind(layoutSearchNotFound);

      id = R.id.layoutToolbar;
      final LinearLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      final ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvActivity;
      final RecyclerView activityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (activityRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchBox;
      final View searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }
      // As with the no-result layout, the included search bar is bound only once its root is known
      // to exist.
      final SearchBarBinding searchBoxBinding = SearchBarBinding.bind(searchBox);

      id = R.id.tvHint;
      final TextViewCustom hintTextView = ViewBindings.findChildViewById(rootView, id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      final TextViewCustom titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all ten ids resolved. The cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new FragmentEnrollBinding((ConstraintLayout) rootView, backButton, shareButton, layoutBottomBar, searchNotFoundBinding, layoutToolbar, progressBar, activityRecyclerView, searchBoxBinding, hintTextView, titleTextView);
    }
    // The full resource name of the last id tried goes into the message, so the failing view can
    // be found without decoding an integer.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
