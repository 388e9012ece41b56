/*
 * Glide request manager whose as method builds AppRequestBuilder instances; the inherited
 * asBitmap, asDrawable and load methods all get their builder through as, so the casts on their
 * results hold. loadResourceId and loadModel give the Integer and Object loads separate names.
 * setRequestOptions makes sure the options it hands to the superclass are AppRequestOptions.
 */
package com.talsazo.hrd.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {
  public AppRequestManager(Glide glide, Lifecycle treeNode,
      RequestManagerTreeNode connectivityMonitorFactory, Context context) {
    super(glide, treeNode, connectivityMonitorFactory, context);
  }

  /**
   * Creates an {@link AppRequestBuilder} for the given resource class.
   *
   * @param <ResourceType> The type of resource to be transcoded to.
   */
  @Override
  public <ResourceType> AppRequestBuilder<ResourceType> as(
      Class<ResourceType> resourceClass) {
    // Passes the glide and context fields inherited from RequestManager, plus this manager itself,
    // so requests from the builder run under this manager's lifecycle.
    return new AppRequestBuilder<>(glide, this, resourceClass, context);
  }

  @Override
  public AppRequestBuilder<Bitmap> asBitmap() {
    return (AppRequestBuilder<Bitmap>) super.asBitmap();
  }

  @Override
  public AppRequestBuilder<Drawable> asDrawable() {
    return (AppRequestBuilder<Drawable>) super.asDrawable();
  }

  @Override
  public AppRequestBuilder<Drawable> load(Uri uri) {
    return (AppRequestBuilder<Drawable>) super.load(uri);
  }

  public AppRequestBuilder<Drawable> loadResourceId(Integer resourceId) {
    // These are named wrappers, not overrides, around super.load. The inherited load methods
    // stay callable and return the wider type.
    return (AppRequestBuilder<Drawable>) super.load(resourceId);
  }

  public AppRequestBuilder<Drawable> loadModel(Object model) {
    return (AppRequestBuilder<Drawable>) super.load(model);
  }

  @Override
  public AppRequestBuilder<Drawable> load(String string) {
    return (AppRequestBuilder<Drawable>) super.load(string);
  }

  @Override
  protected void setRequestOptions(RequestOptions options) {
    if (options instanceof AppRequestOptions) {
      super.setRequestOptions(options);
    } else {
      // A plain RequestOptions with centerCrop set becomes a new AppRequestOptions carrying
      // centerCrop, and that copy is what the superclass stores.
      super.setRequestOptions(new AppRequestOptions().apply(options));
    }
  }

}
