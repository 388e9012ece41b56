package com.talsazo.hrd.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Glide request options whose builder calls return this type.
 */
public final class AppRequestOptions extends x3.f_2 {
  /**
   * Public no-argument constructor, which AppRequestManager.A uses to wrap options of another
   * type.
   */
  public AppRequestOptions() {
  }

  /**
   * None of these overrides adds behaviour. Each one calls the superclass and casts the result, so
   * chained calls keep the AppRequestOptions type.
   */
  @Override
  public AppRequestOptions b(
      x3.a_2<?> options) {
    // AppRequestManager.A calls this to copy options of any x3.a_2 kind into an AppRequestOptions
    // instance.
    return (AppRequestOptions) super.b(options);
  }

  @Override
  public AppRequestOptions c(
      ) {
    return (AppRequestOptions) super.c();
  }

  @Override
  public AppRequestOptions e() {
    return (AppRequestOptions) super.e();
  }

  @Override
  public AppRequestOptions f() {
    return (AppRequestOptions) super.f();
  }

  @Override
  public AppRequestOptions clone() {
    // This override narrows Object.clone to this type. The cast holds only if the superclass copy
    // keeps the runtime class AppRequestOptions.
    return (AppRequestOptions) super.clone();
  }

  @Override
  public AppRequestOptions i(Class<?> resourceClass) {
    return (AppRequestOptions) super.i(resourceClass);
  }

  @Override
  public AppRequestOptions k(
      i3.a_2 diskCacheStrategy) {
    return (AppRequestOptions) super.k(diskCacheStrategy);
  }

  @Override
  public AppRequestOptions l() {
    return (AppRequestOptions) super.l();
  }

  @Override
  public AppRequestOptions m(
      com.bumptech.glide.load.resource.bitmap.l_2 downsampleStrategy) {
    return (AppRequestOptions) super.m(downsampleStrategy);
  }

  @Override
  public AppRequestOptions o(int overrideWidth) {
    return (AppRequestOptions) super.o(overrideWidth);
  }

  @Override
  public AppRequestOptions p(int overrideHeight) {
    return (AppRequestOptions) super.p(overrideHeight);
  }

  @Override
  public AppRequestOptions r() {
    return (AppRequestOptions) super.r();
  }

  @Override
  public AppRequestOptions Z() {
    return (AppRequestOptions) super.Z();
  }

  @Override
  public AppRequestOptions a0(
      ) {
    return (AppRequestOptions) super.a0();
  }

  @Override
  public AppRequestOptions b0(
      ) {
    return (AppRequestOptions) super.b0();
  }

  @Override
  public AppRequestOptions d0() {
    return (AppRequestOptions) super.d0();
  }

  @Override
  public AppRequestOptions g0(int overrideWidth,
      int overrideHeight) {
    return (AppRequestOptions) super.g0(overrideWidth,
        overrideHeight);
  }

  @Override
  public AppRequestOptions h0(int priority) {
    return (AppRequestOptions) super.h0(priority);
  }

  @Override
  public AppRequestOptions i0(Drawable drawable) {
    return (AppRequestOptions) super.i0(drawable);
  }

  @Override
  public AppRequestOptions j0(com.bumptech.glide.h_2 priority) {
    return (AppRequestOptions) super.j0(priority);
  }

  @Override
  public <Y> AppRequestOptions o0(g3.c_2<Y> option, Y value) {
    return (AppRequestOptions) super.o0(option, value);
  }

  @Override
  public AppRequestOptions p0(g3.b_2 key) {
    return (AppRequestOptions) super.p0(key);
  }

  @Override
  public AppRequestOptions q0(float sizeMultiplier) {
    return (AppRequestOptions) super.q0(sizeMultiplier);
  }

  @Override
  public AppRequestOptions r0(boolean isCacheable) {
    return (AppRequestOptions) super.r0(isCacheable);
  }

  @Override
  public AppRequestOptions t0(g3.f_2<Bitmap> transformation) {
    return (AppRequestOptions) super.t0(transformation);
  }

  @Override
  public AppRequestOptions w0(boolean skipMemoryCache) {
    return (AppRequestOptions) super.w0(skipMemoryCache);
  }
}
