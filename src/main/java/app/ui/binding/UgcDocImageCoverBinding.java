/*
 * Declares the data-binding holder for the image or video cover item. The two setters are
 * abstract, while the getters read the protected fields mImageVideo and mCoverFlag. Both inflate
 * overloads end in ViewDataBinding.inflateInternal, which inflates the layout and creates the
 * binding through the given component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.talsazo.core.view.TextViewCustom;
import com.talsazo.hrd.data.model.response.success.flashcard.UgcMainResponse;
import com.talsazo.kha.R;

public abstract class UgcDocImageCoverBinding extends ViewDataBinding {
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final TextViewCustom titleText;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * getImageVideo returns whatever is stored here, so it reads null until something assigns this
   * field.
   */
  protected UgcMainResponse.ImageVideoList mImageVideo;

  /**
   * A boxed Boolean, so null (never set) is distinct from false.
   */
  protected Boolean mCoverFlag;

  protected UgcDocImageCoverBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView coverImage, LinearLayout contentLayout,
      LinearLayout actionLayout, TextViewCustom titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.coverImage = coverImage;
    this.contentLayout = contentLayout;
    this.actionLayout = actionLayout;
    this.titleText = titleText;
  }

  public abstract void setImageVideo(@Nullable UgcMainResponse.ImageVideoList imageVideo);

  public abstract void setCoverFlag(@Nullable Boolean coverFlag);

  @Nullable
  public UgcMainResponse.ImageVideoList getImageVideo() { return mImageVideo; }

  @Nullable
  public Boolean getCoverFlag() { return mCoverFlag; }

  @NonNull
  public static UgcDocImageCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates with the component from DataBindingUtil.getDefaultComponent(). Callers that need a different
    // component must use the deprecated overload.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UgcDocImageCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast assumes the binding created for this layout extends this class; any other binding
    // class would throw a ClassCastException. attachToParent is passed straight through, so
    // attaching happens during inflation rather than by hand.
    return (UgcDocImageCoverBinding) ViewDataBinding.inflateInternal(inflater, R.layout.vh_ugc_doc_image_cover, parent, attachToParent, component);
  }
}
