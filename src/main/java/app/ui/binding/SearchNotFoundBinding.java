/*
 * Binds an empty-search-result view: an image plus result and title text views under a
 * LinearLayout root. There is no inflate method, so callers obtain the root view themselves and
 * pass it to bind. bind checks three IDs in order and throws a NullPointerException that names the
 * first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

public final class SearchNotFoundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView searchNotFoundImage;

  @NonNull
  public final TextViewCustom resultText;

  @NonNull
  public final TextViewCustom titleText;

  private SearchNotFoundBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView searchNotFoundImage, @NonNull TextViewCustom resultText,
      @NonNull TextViewCustom titleText) {
    this.root = rootView;
    this.searchNotFoundImage = searchNotFoundImage;
    this.resultText = resultText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchNotFoundBinding bind(@NonNull View rootView) {
    // id records the lookup in progress, so a failure names the right view.
    int id;
    missingId: {
      id = R.id.imgSearchNotFound;
      ImageView searchNotFoundImage = ViewBindings.findChildViewById(rootView, id);
      if (searchNotFoundImage == null) {
        break missingId;
      }

      id = R.id.tvResultSearchNotFound;
      TextViewCustom resultText = ViewBindings.findChildViewById(rootView, id);
      if (resultText == null) {
        break missingId;
      }

      id = R.id.tvTitleNotFound;
      TextViewCustom titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another type throws ClassCastException.
      return new SearchNotFoundBinding((LinearLayout) rootView, searchNotFoundImage, resultText,
          titleText);
    }
    // The message uses the resource name, for example the one for R.id.tvTitleNotFound when that
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
