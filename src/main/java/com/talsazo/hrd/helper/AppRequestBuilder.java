package com.talsazo.hrd.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Glide request builder whose builder calls return this type.
 *
 * @param <TranscodeType> the type of data that the resource will be transcoded to such as a {@link
 *     Drawable} or {@link Bitmap}
 */
public class AppRequestBuilder<TranscodeType> extends com.bumptech.glide.j_2<TranscodeType> {
  /**
   * Package-private: instances come from AppRequestManager.e, which passes in that manager's own
   * glide and context fields.
   */
  AppRequestBuilder(com.bumptech.glide.c_2 glide, com.bumptech.glide.k_2 requestManager,
      Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Like AppRequestOptions, every override here calls the superclass and casts the result so
   * chained calls keep this type. None adds behaviour.
   */
  @Override
  public AppRequestBuilder<TranscodeType> U0(
      com.bumptech.glide.l_2<?, ? super TranscodeType> transitionOptions) {
    // The casts are unchecked in TranscodeType. At run time only the raw class is checked, so a
    // wrong type argument would surface only where the loaded resource is used.
    return (AppRequestBuilder<TranscodeType>) super.U0(transitionOptions);
  }

  @Override
  public AppRequestBuilder<TranscodeType> w0(boolean skipMemoryCache) {
    return (AppRequestBuilder<TranscodeType>) super.w0(skipMemoryCache);
  }

  @Override
  public AppRequestBuilder<TranscodeType> x0(x3.e_2<TranscodeType> listener) {
    return (AppRequestBuilder<TranscodeType>) super.x0(listener);
  }

  @Override
  public AppRequestBuilder<TranscodeType> b(x3.a_2<?> options) {
    return (AppRequestBuilder<TranscodeType>) super.b(options);
  }

  /**
   * This is not an override. It calls the superclass e() and narrows the result. The inherited e()
   * stays callable and still returns the wider type.
   */
  public AppRequestBuilder<TranscodeType> applyBaseOption() {
    return (AppRequestBuilder<TranscodeType>) super.e();
  }

  @Override
  public AppRequestBuilder<TranscodeType> clone() {
    // clone is narrowed to this type. The cast needs the superclass copy to keep the runtime class
    // AppRequestBuilder.
    return (AppRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  public AppRequestBuilder<TranscodeType> i(Class<?> resourceClass) {
    return (AppRequestBuilder<TranscodeType>) super.i(resourceClass);
  }

  @Override
  public AppRequestBuilder<TranscodeType> k(i3.a_2 diskCacheStrategy) {
    return (AppRequestBuilder<TranscodeType>) super.k(diskCacheStrategy);
  }

  @Override
  public AppRequestBuilder<TranscodeType> l() {
    return (AppRequestBuilder<TranscodeType>) super.l();
  }

  @Override
  public AppRequestBuilder<TranscodeType> m(
      com.bumptech.glide.load.resource.bitmap.l_2 downsampleStrategy) {
    return (AppRequestBuilder<TranscodeType>) super.m(downsampleStrategy);
  }

  @Override
  public AppRequestBuilder<TranscodeType> o(int overrideWidth) {
    return (AppRequestBuilder<TranscodeType>) super.o(overrideWidth);
  }

  @Override
  public AppRequestBuilder<TranscodeType> p(int overrideHeight) {
    return (AppRequestBuilder<TranscodeType>) super.p(overrideHeight);
  }

  @Override
  public AppRequestBuilder<TranscodeType> N0(x3.e_2<TranscodeType> listener) {
    return (AppRequestBuilder<TranscodeType>) super.N0(listener);
  }

  @Override
  public AppRequestBuilder<TranscodeType> O0(Uri resourceUri) {
    return (AppRequestBuilder<TranscodeType>) super.O0(resourceUri);
  }

  @Override
  public AppRequestBuilder<TranscodeType> P0(Integer resourceId) {
    return (AppRequestBuilder<TranscodeType>) super.P0(resourceId);
  }

  @Override
  public AppRequestBuilder<TranscodeType> Q0(Object model) {
    return (AppRequestBuilder<TranscodeType>) super.Q0(model);
  }

  @Override
  public AppRequestBuilder<TranscodeType> R0(String string) {
    return (AppRequestBuilder<TranscodeType>) super.R0(string);
  }

  @Override
  public AppRequestBuilder<TranscodeType> Z() {
    return (AppRequestBuilder<TranscodeType>) super.Z();
  }

  @Override
  public AppRequestBuilder<TranscodeType> a0() {
    return (AppRequestBuilder<TranscodeType>) super.a0();
  }

  @Override
  public AppRequestBuilder<TranscodeType> b0() {
    return (AppRequestBuilder<TranscodeType>) super.b0();
  }

  @Override
  public AppRequestBuilder<TranscodeType> d0() {
    return (AppRequestBuilder<TranscodeType>) super.d0();
  }

  @Override
  public AppRequestBuilder<TranscodeType> g0(int overrideWidth, int overrideHeight) {
    return (AppRequestBuilder<TranscodeType>) super.g0(overrideWidth, overrideHeight);
  }

  @Override
  public AppRequestBuilder<TranscodeType> h0(int priority) {
    return (AppRequestBuilder<TranscodeType>) super.h0(priority);
  }

  @Override
  public AppRequestBuilder<TranscodeType> i0(Drawable drawable) {
    return (AppRequestBuilder<TranscodeType>) super.i0(drawable);
  }

  @Override
  public AppRequestBuilder<TranscodeType> j0(com.bumptech.glide.h_2 priority) {
    return (AppRequestBuilder<TranscodeType>) super.j0(priority);
  }

  @Override
  public <Y> AppRequestBuilder<TranscodeType> o0(g3.c_2<Y> option, Y value) {
    return (AppRequestBuilder<TranscodeType>) super.o0(option, value);
  }

  @Override
  public AppRequestBuilder<TranscodeType> p0(g3.b_2 key) {
    return (AppRequestBuilder<TranscodeType>) super.p0(key);
  }

  @Override
  public AppRequestBuilder<TranscodeType> q0(float sizeMultiplier) {
    return (AppRequestBuilder<TranscodeType>) super.q0(sizeMultiplier);
  }

  @Override
  public AppRequestBuilder<TranscodeType> r0(boolean isCacheable) {
    return (AppRequestBuilder<TranscodeType>) super.r0(isCacheable);
  }

  @Override
  public AppRequestBuilder<TranscodeType> t0(g3.f_2<Bitmap> transformation) {
    return (AppRequestBuilder<TranscodeType>) super.t0(transformation);
  }
}
