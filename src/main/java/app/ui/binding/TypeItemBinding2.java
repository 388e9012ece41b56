package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.kha.R;

import g2.a_2;
import g2.b_2;

/**
 * The root is a LinearLayout holding an icon and two texts. There is no inflate method, so callers
 * pass an already inflated view to bind.
 */
public final class TypeItemBinding2 implements a_2 {
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconType;

  @NonNull
  public final TextViewCustom tvTypeDetail;

  @NonNull
  public final TextViewCustom tvTypeTitle;

  private TypeItemBinding2(@NonNull LinearLayout rootView, @NonNull ImageView iconType,
      @NonNull LinearLayout root, @NonNull TextViewCustom tvTypeDetail,
      @NonNull TextViewCustom tvTypeTitle) {
    this.rootView = rootView;
    this.iconType = iconType;
    this.tvTypeDetail = tvTypeDetail;
    this.tvTypeTitle = tvTypeTitle;
  }

  @Override
  @NonNull
  public LinearLayout b() {
    return rootView;
  }

  @NonNull
  public static TypeItemBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iconType;
      ImageView iconType = (ImageView) b_2.a(rootView, id);
      if (iconType == null) {
        break missingId;
      }

      // The root is cast before the text lookups. A root that is not a LinearLayout throws
      // ClassCastException even when every child exists.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tvTypeDetail;
      TextViewCustom tvTypeDetail = (TextViewCustom) b_2.a(rootView, id);
      if (tvTypeDetail == null) {
        break missingId;
      }

      id = R.id.tvTypeTitle;
      TextViewCustom tvTypeTitle = (TextViewCustom) b_2.a(rootView, id);
      if (tvTypeTitle == null) {
        break missingId;
      }

      return new TypeItemBinding2((LinearLayout) rootView, iconType, root, tvTypeDetail,
          tvTypeTitle);
    }
    // Names the first missing id, because id is updated before each lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
