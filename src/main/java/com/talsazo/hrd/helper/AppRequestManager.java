package com.talsazo.hrd.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class AppRequestManager extends com.bumptech.glide.k_2 {
  public AppRequestManager(com.bumptech.glide.c_2 glide, u3.l_2 treeNode,
      u3.q_2 connectivityMonitorFactory, Context context) {
    super(glide, treeNode, connectivityMonitorFactory, context);
  }

  /**
   * Creates an {@link AppRequestBuilder} for the given resource class.
   *
   * @param <ResourceType> The type of resource to be transcoded to.
   */
  @Override
  public <ResourceType> AppRequestBuilder<ResourceType> e(
      Class<ResourceType> resourceClass) {
    // Every builder this manager creates is an AppRequestBuilder. The casts below succeed only if
    // the superclass builds those requests through this method.
    return new AppRequestBuilder<>(c, this, resourceClass, d);
  }

  @Override
  public AppRequestBuilder<Bitmap> f() {
    return (AppRequestBuilder<Bitmap>) super.f();
  }

  @Override
  public AppRequestBuilder<Drawable> n() {
    return (AppRequestBuilder<Drawable>) super.n();
  }

  @Override
  public AppRequestBuilder<Drawable> s(Uri uri) {
    return (AppRequestBuilder<Drawable>) super.s(uri);
  }

  public AppRequestBuilder<Drawable> loadResourceId(Integer resourceId) {
    // These are named wrappers, not overrides, around super.t and super.u. The inherited t and u
    // stay callable and return the wider type.
    return (AppRequestBuilder<Drawable>) super.t(resourceId);
  }

  public AppRequestBuilder<Drawable> loadModel(Object model) {
    return (AppRequestBuilder<Drawable>) super.u(model);
  }

  @Override
  public AppRequestBuilder<Drawable> v(String string) {
    return (AppRequestBuilder<Drawable>) super.v(string);
  }

  @Override
  protected void A(x3.f_2 options) {
    // From here, options reaching super.A are always AppRequestOptions. Options of any other kind
    // are first copied into a fresh instance via b.
    if (options instanceof AppRequestOptions) {
      super.A(options);
    } else {
      super.A(new AppRequestOptions().b(options));
    }
  }

}
