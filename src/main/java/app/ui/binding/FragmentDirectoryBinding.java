/*
 * Gives typed access to the fragment_directory layout: a create button and image, a create card, a
 * list, a tab strip and three included sub-layouts. bind finds eight views under the root in a
 * fixed order. Each of the three included layouts is wrapped at once in its own binding class, so
 * callers reach their children through layoutBar, layoutSearchNotFound and searchBox. The first
 * missing view stops bind with an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.kha.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentDirectoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCreate;

  @NonNull
  public final ShapeableImageView imgBtnCreate;

  /**
   * Wraps the included title bar; its child views are reached through this nested binding, not
   * through fields of this class.
   */
  @NonNull
  public final ArrowTitleBinding layoutBar;

  @NonNull
  public final CardView layoutCreate;

  @NonNull
  public final NoResultBinding layoutSearchNotFound;

  @NonNull
  public final RecyclerView rvDirectory;

  @NonNull
  public final SearchBoxBinding searchBox;

  @NonNull
  public final TabLayout tlDirectory;

  private FragmentDirectoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCreate, @NonNull ShapeableImageView imgBtnCreate,
      @NonNull ArrowTitleBinding layoutBar, @NonNull CardView layoutCreate,
      @NonNull NoResultBinding layoutSearchNotFound, @NonNull RecyclerView rvDirectory,
      @NonNull SearchBoxBinding searchBox, @NonNull TabLayout tlDirectory) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.imgBtnCreate = imgBtnCreate;
    this.layoutBar = layoutBar;
    this.layoutCreate = layoutCreate;
    this.layoutSearchNotFound = layoutSearchNotFound;
    this.rvDirectory = rvDirectory;
    this.searchBox = searchBox;
    this.tlDirectory = tlDirectory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDirectoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_directory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDirectoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnCreate;
      MaterialButton btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.imgBtnCreate;
      ShapeableImageView imgBtnCreate = ViewBindings.findChildViewById(rootView, id);
      if (imgBtnCreate == null) {
        break missingId;
      }

      id = R.id.layoutBar;
      // Looked up as a plain View because only its presence is checked here; typed access comes
      // from the nested bind that follows.
      View layoutBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutBar == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups. Any exception it raises leaves this method
      // directly, without the missing-id message below.
      ArrowTitleBinding binding_layoutBar = ArrowTitleBinding.bind(layoutBar);

      id = R.id.layoutCreate;
      CardView layoutCreate = ViewBindings.findChildViewById(rootView, id);
      if (layoutCreate == null) {
        break missingId;
      }

      id = R.id.layoutSearchNotFound;
      View layoutSearchNotFound = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchNotFound == null) {
        break missingId;
      }
      // Same pattern as layoutBar: the found view is wrapped by NoResultBinding.bind before
      // rvDirectory is searched for.
      NoResultBinding binding_layoutSearchNotFound = NoResultBinding.bind(layoutSearchNotFound);

      id = R.id.rvDirectory;
      RecyclerView rvDirectory = ViewBindings.findChildViewById(rootView, id);
      if (rvDirectory == null) {
        break missingId;
      }

      id = R.id.searchBox;
      View searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }
      SearchBoxBinding binding_searchBox = SearchBoxBinding.bind(searchBox);

      // Last lookup. If tlDirectory alone is absent, every earlier view, including the three
      // nested bindings, has already been built and is dropped when the exception is thrown.
      id = R.id.tlDirectory;
      TabLayout tlDirectory = ViewBindings.findChildViewById(rootView, id);
      if (tlDirectory == null) {
        break missingId;
      }

      // Passes the nested bindings, not the raw views found for them, to match the field types.
      return new FragmentDirectoryBinding((ConstraintLayout) rootView, btnCreate, imgBtnCreate,
          binding_layoutBar, layoutCreate, binding_layoutSearchNotFound, rvDirectory,
          binding_searchBox, tlDirectory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
