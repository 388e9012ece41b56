/*
 * Subclass of Glide's RequestBuilder that overrides many builder methods so that each one calls
 * the superclass and casts the result back to AppRequestBuilder. That lets chained calls keep this
 * type and its extra applyBaseOption method. The casts hold because the superclass methods return
 * this builder or a clone of it, and clone keeps the runtime class. Instances come from
 * AppRequestManager.as, which that manager's asBitmap, asDrawable and load paths all reach.
 */
package com.talsazo.hrd.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;

/**
 * Glide request builder whose builder calls return this type.
 *
 * @param <TranscodeType> the type of data that the resource will be transcoded to such as a {@link
 *     Drawable} or {@link Bitmap}
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
  /**
   * Package-private: instances come from AppRequestManager.as, which passes in that manager's own
   * glide and context fields.
   */
  AppRequestBuilder(Glide glide, RequestManager requestManager,
      Class<TranscodeType> transcodeClass, Context context) {
    // Passes all four arguments to RequestBuilder unchanged; the transcode class fixes
    // TranscodeType for this builder and for every clone made from it.
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public AppRequestBuilder<TranscodeType> transition(
      TransitionOptions<?, ? super TranscodeType> transitionOptions) {
    return (AppRequestBuilder<TranscodeType>) super.transition(transitionOptions);
  }

  @Override
  public AppRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean skipMemoryCache) {
    return (AppRequestBuilder<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(skipMemoryCache);
  }

  /**
   * Appends the listener to any already set, while listener below drops the earlier ones first;
   * after addListener(a) then listener(b), only b is called.
   */
  @Override
  public AppRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> listener) {
    return (AppRequestBuilder<TranscodeType>) super.addListener(listener);
  }

  /**
   * Merges the given options into this builder's own: values that options has set overwrite, and
   * values it leaves unset keep this builder's settings.
   */
  @Override
  public AppRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> options) {
    return (AppRequestBuilder<TranscodeType>) super.apply(options);
  }

  /**
   * This is not an override. It calls the superclass centerCrop() and narrows the result. The inherited centerCrop()
   * stays callable and still returns the wider type.
   */
  public AppRequestBuilder<TranscodeType> applyBaseOption() {
    return (AppRequestBuilder<TranscodeType>) super.centerCrop();
  }

  /**
   * Returns a separate builder with this one's settings, so later calls on the copy leave the
   * original alone; Object.clone keeps the runtime class, which is why the cast holds.
   */
  @Override
  public AppRequestBuilder<TranscodeType> clone() {
    return (AppRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  public AppRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
    return (AppRequestBuilder<TranscodeType>) super.decode(resourceClass);
  }

  @Override
  public AppRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
    return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public AppRequestBuilder<TranscodeType> dontAnimate() {
    return (AppRequestBuilder<TranscodeType>) super.dontAnimate();
  }

  @Override
  public AppRequestBuilder<TranscodeType> downsample(
      DownsampleStrategy downsampleStrategy) {
    return (AppRequestBuilder<TranscodeType>) super.downsample(downsampleStrategy);
  }

  @Override
  public AppRequestBuilder<TranscodeType> error(int overrideWidth) {
    return (AppRequestBuilder<TranscodeType>) super.error(overrideWidth);
  }

  @Override
  public AppRequestBuilder<TranscodeType> fallback(int overrideHeight) {
    return (AppRequestBuilder<TranscodeType>) super.fallback(overrideHeight);
  }

  @Override
  public AppRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> listener) {
    return (AppRequestBuilder<TranscodeType>) super.listener(listener);
  }

  @Override
  public AppRequestBuilder<TranscodeType> load(Uri resourceUri) {
    return (AppRequestBuilder<TranscodeType>) super.load(resourceUri);
  }

  /**
   * The overload is picked at compile time from the argument's static type: an Integer variable
   * reaches this method, but the same Integer held in an Object variable goes to load(Object).
   */
  @Override
  public AppRequestBuilder<TranscodeType> load(Integer resourceId) {
    return (AppRequestBuilder<TranscodeType>) super.load(resourceId);
  }

  @Override
  public AppRequestBuilder<TranscodeType> load(Object model) {
    return (AppRequestBuilder<TranscodeType>) super.load(model);
  }

  @Override
  public AppRequestBuilder<TranscodeType> load(String string) {
    return (AppRequestBuilder<TranscodeType>) super.load(string);
  }

  /**
   * After lock, Glide rejects further changes to this builder's options by throwing, so lock
   * belongs at the end of a chain.
   */
  @Override
  public AppRequestBuilder<TranscodeType> lock() {
    return (AppRequestBuilder<TranscodeType>) super.lock();
  }

  /**
   * Unlike a required crop, an optional one is skipped for resource types it cannot transform
   * instead of failing the load; the same holds for the two optional methods below.
   */
  @Override
  public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
    return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  public AppRequestBuilder<TranscodeType> optionalCenterInside() {
    return (AppRequestBuilder<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  public AppRequestBuilder<TranscodeType> optionalFitCenter() {
    return (AppRequestBuilder<TranscodeType>) super.optionalFitCenter();
  }

  /**
   * Sizes are in pixels: override(200, 100) loads for a 200 by 100 target whatever size the view
   * itself has.
   */
  @Override
  public AppRequestBuilder<TranscodeType> override(int overrideWidth, int overrideHeight) {
    return (AppRequestBuilder<TranscodeType>) super.override(overrideWidth, overrideHeight);
  }

  @Override
  public AppRequestBuilder<TranscodeType> placeholder(int priority) {
    return (AppRequestBuilder<TranscodeType>) super.placeholder(priority);
  }

  @Override
  public AppRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
    return (AppRequestBuilder<TranscodeType>) super.placeholder(drawable);
  }

  @Override
  public AppRequestBuilder<TranscodeType> priority(Priority priority) {
    return (AppRequestBuilder<TranscodeType>) super.priority(priority);
  }

  /**
   * The shared type parameter Y ties the value to the option's type, so a mismatched value fails
   * to compile instead of failing at load time.
   */
  @Override
  public <Y> AppRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
    return (AppRequestBuilder<TranscodeType>) super.set(option, value);
  }

  @Override
  public AppRequestBuilder<TranscodeType> signature(Key key) {
    return (AppRequestBuilder<TranscodeType>) super.signature(key);
  }

  /**
   * Scales the target size: 0.5 on a 200 by 100 target loads at 100 by 50.
   */
  @Override
  public AppRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    return (AppRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean isCacheable) {
    return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(isCacheable);
  }

  @Override
  public AppRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
    return (AppRequestBuilder<TranscodeType>) super.transform(transformation);
  }
}
