/*
 * Final subclass of Glide's RequestOptions that overrides a set of builder methods to call the
 * superclass and cast the result, so chained option calls keep the AppRequestOptions type. The
 * casts hold because the superclass methods return this object or, once autoClone is on, a clone
 * of it, and clone keeps the runtime class. Option objects of other kinds are turned into this
 * type by AppRequestManager.
 */
package com.talsazo.hrd.helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;

/**
 * Glide request options whose builder calls return this type.
 */
public final class AppRequestOptions extends RequestOptions {
  /**
   * Public no-argument constructor, which AppRequestManager.setRequestOptions uses to wrap options of another
   * type.
   */
  public AppRequestOptions() {
  }

  @Override
  public AppRequestOptions apply(
      BaseRequestOptions<?> options) {
    // AppRequestManager.setRequestOptions calls this to copy options of any BaseRequestOptions kind into an AppRequestOptions
    // instance.
    return (AppRequestOptions) super.apply(options);
  }

  /**
   * After autoClone, changing a locked object returns a changed clone instead of throwing, and the
   * overridden clone keeps that copy an AppRequestOptions.
   */
  @Override
  public AppRequestOptions autoClone(
      ) {
    return (AppRequestOptions) super.autoClone();
  }

  /**
   * centerCrop, centerInside and fitCenter here are required transformations; the optional forms
   * below skip resource types they cannot transform instead of failing the load.
   */
  @Override
  public AppRequestOptions centerCrop() {
    return (AppRequestOptions) super.centerCrop();
  }

  @Override
  public AppRequestOptions centerInside() {
    return (AppRequestOptions) super.centerInside();
  }

  /**
   * The copy has its own option values and starts unlocked, so it can be changed even when this
   * object is locked.
   */
  @Override
  public AppRequestOptions clone() {
    return (AppRequestOptions) super.clone();
  }

  @Override
  public AppRequestOptions decode(Class<?> resourceClass) {
    return (AppRequestOptions) super.decode(resourceClass);
  }

  @Override
  public AppRequestOptions diskCacheStrategy(
      DiskCacheStrategy diskCacheStrategy) {
    return (AppRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public AppRequestOptions dontAnimate() {
    return (AppRequestOptions) super.dontAnimate();
  }

  @Override
  public AppRequestOptions downsample(
      DownsampleStrategy downsampleStrategy) {
    return (AppRequestOptions) super.downsample(downsampleStrategy);
  }

  @Override
  public AppRequestOptions error(int overrideWidth) {
    return (AppRequestOptions) super.error(overrideWidth);
  }

  @Override
  public AppRequestOptions fallback(int overrideHeight) {
    return (AppRequestOptions) super.fallback(overrideHeight);
  }

  @Override
  public AppRequestOptions fitCenter() {
    return (AppRequestOptions) super.fitCenter();
  }

  /**
   * Locks this object in place; any later change to it throws unless autoClone has been called.
   */
  @Override
  public AppRequestOptions lock() {
    return (AppRequestOptions) super.lock();
  }

  @Override
  public AppRequestOptions optionalCenterCrop(
      ) {
    return (AppRequestOptions) super.optionalCenterCrop();
  }

  @Override
  public AppRequestOptions optionalCenterInside(
      ) {
    return (AppRequestOptions) super.optionalCenterInside();
  }

  @Override
  public AppRequestOptions optionalFitCenter() {
    return (AppRequestOptions) super.optionalFitCenter();
  }

  /**
   * Values are pixel sizes: override(200, 100) requests a 200 by 100 load whatever the target view
   * measures.
   */
  @Override
  public AppRequestOptions override(int overrideWidth,
      int overrideHeight) {
    return (AppRequestOptions) super.override(overrideWidth,
        overrideHeight);
  }

  @Override
  public AppRequestOptions placeholder(int priority) {
    return (AppRequestOptions) super.placeholder(priority);
  }

  @Override
  public AppRequestOptions placeholder(Drawable drawable) {
    return (AppRequestOptions) super.placeholder(drawable);
  }

  @Override
  public AppRequestOptions priority(Priority priority) {
    return (AppRequestOptions) super.priority(priority);
  }

  /**
   * Y ties the value type to the option, so a value of the wrong type is a compile error.
   */
  @Override
  public <Y> AppRequestOptions set(Option<Y> option, Y value) {
    return (AppRequestOptions) super.set(option, value);
  }

  @Override
  public AppRequestOptions signature(Key key) {
    return (AppRequestOptions) super.signature(key);
  }

  /**
   * Multiplies the target size: 0.5 turns a 200 by 100 target into a 100 by 50 load.
   */
  @Override
  public AppRequestOptions sizeMultiplier(float sizeMultiplier) {
    return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public AppRequestOptions skipMemoryCache(boolean isCacheable) {
    return (AppRequestOptions) super.skipMemoryCache(isCacheable);
  }

  @Override
  public AppRequestOptions transform(Transformation<Bitmap> transformation) {
    return (AppRequestOptions) super.transform(transformation);
  }

  @Override
  public AppRequestOptions useUnlimitedSourceGeneratorsPool(boolean skipMemoryCache) {
    return (AppRequestOptions) super.useUnlimitedSourceGeneratorsPool(skipMemoryCache);
  }
}
