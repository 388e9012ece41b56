/*
 * Binds the vh_suggestion item layout, exposing a view button, a shaped image and three texts.
 * inflate creates the root detached and optionally attaches it. bind then finds btnView,
 * imgSuggestion, tvContentDesc, tvContentId and tvNameClass in that order and throws naming the
 * first absent id.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public final class SuggestionItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton btnView;

  public final ShapeableImageView imgSuggestion;

  public final TextViewCustom tvContentDesc;

  public final TextViewCustom tvContentId;

  public final TextViewCustom tvNameClass;

  private SuggestionItemBinding(ConstraintLayout rootView, MaterialButton btnView,
      ShapeableImageView imgSuggestion, TextViewCustom tvContentDesc, TextViewCustom tvContentId,
      TextViewCustom tvNameClass) {
    this.rootView = rootView;
    this.btnView = btnView;
    this.imgSuggestion = imgSuggestion;
    this.tvContentDesc = tvContentDesc;
    this.tvContentId = tvContentId;
    this.tvNameClass = tvNameClass;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SuggestionItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached. If attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.vh_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SuggestionItemBinding bind(View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnView;
      MaterialButton btnView = ViewBindings.findChildViewById(rootView, id);
      if (btnView == null) {
        break missingId;
      }

      id = R.id.imgSuggestion;
      ShapeableImageView imgSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (imgSuggestion == null) {
        break missingId;
      }

      id = R.id.tvContentDesc;
      // Three children share the TextViewCustom type, so each is tied to its field only by its id.
      // The constructor call below must keep the desc, id, name order.
      TextViewCustom tvContentDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvContentDesc == null) {
        break missingId;
      }

      id = R.id.tvContentId;
      TextViewCustom tvContentId = ViewBindings.findChildViewById(rootView, id);
      if (tvContentId == null) {
        break missingId;
      }

      id = R.id.tvNameClass;
      TextViewCustom tvNameClass = ViewBindings.findChildViewById(rootView, id);
      if (tvNameClass == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root is cast to ConstraintLayout here.
      return new SuggestionItemBinding((ConstraintLayout) rootView, btnView, imgSuggestion,
          tvContentDesc, tvContentId, tvNameClass);
    }
    // For example, if tvContentId and tvNameClass are both absent, id last held tvContentId, so
    // the message names only that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
