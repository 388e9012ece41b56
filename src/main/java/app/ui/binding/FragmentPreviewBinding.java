/*
 * Binds the fragment_preview layout: an included toolbar layout, wrapped by ShareBarBinding, and a
 * ViewPager2. inflate passes the new root to bind. bind resolves viewToolbar and then vpPreview,
 * and throws an exception naming the id if either is absent.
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
import androidx.viewpager2.widget.ViewPager2;

import com.talsazo.kha.R;

public final class FragmentPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 previewPager;

  /**
   * Binding for the layout included under R.id.viewToolbar; its views are reached through this
   * object.
   */
  @NonNull
  public final ShareBarBinding toolbarBinding;

  private FragmentPreviewBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ShareBarBinding toolbarBinding, @NonNull final ViewPager2 previewPager) {
    this.rootView = rootView;
    this.toolbarBinding = toolbarBinding;
    this.previewPager = previewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot false makes the inflater return this layout's root for bind. It is attached by
    // hand only on request, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.fragment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.viewToolbar;
      final View viewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (viewToolbar == null) {
        break missingId;
      }
      // Called only after the included root was found, so a missing viewToolbar is reported here
      // with its own id.
      final ShareBarBinding toolbarBinding = ShareBarBinding.bind(viewToolbar);

      id = R.id.vpPreview;
      final ViewPager2 previewPager = ViewBindings.findChildViewById(rootView, id);
      if (previewPager == null) {
        break missingId;
      }

      // Reached only when both views exist; the root must be a ConstraintLayout or the cast
      // throws.
      return new FragmentPreviewBinding((ConstraintLayout) rootView, toolbarBinding, previewPager);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
