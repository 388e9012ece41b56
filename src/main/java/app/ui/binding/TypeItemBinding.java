/*
 * Wraps an existing LinearLayout row and checks for a type icon, a category label and a type
 * label, looked up by ids carrying a _layoutType suffix. The icon is exposed as icType, and bind
 * is the sole entry point.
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

public final class TypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icType;

  private TypeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icType,
      @NonNull TextViewCustom tvCategory, @NonNull TextViewCustom tvType) {
    this.rootView = rootView;
    this.icType = icType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TypeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field is named icType but the resource id is icType_layoutType; renaming either side
      // means updating this lookup.
      id = R.id.icType_layoutType;
      ImageView icType = ViewBindings.findChildViewById(rootView, id);
      if (icType == null) {
        break missingId;
      }

      // Both labels must be present for bind to succeed; a missing one ends the walk with its id
      // in the message.
      id = R.id.tvCategory_layoutType;
      TextViewCustom tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvType_layoutType;
      TextViewCustom tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      return new TypeItemBinding((LinearLayout) rootView, icType, tvCategory, tvType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
