/*
 * Static entry points that forward each call to the matching Glide method, so callers use one
 * class for photo cache directories, global setup and teardown, and starting image requests. The
 * with overloads return Glide's request manager cast to GlideRequests. If the object Glide returns
 * is not a GlideRequests, that cast throws ClassCastException at the call site.
 */
package com.obsalio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.io.File;

import unnamed.Glide;
import unnamed.GlideBuilder;
import unnamed.NonNull;
import unnamed.Nullable;
import unnamed.VisibleForTesting;

/**
 * Cannot be instantiated: the private constructor leaves only the static forwarders.
 */
public final class GlideApp {
  private GlideApp() { }

  /**
   * @see Glide#getPhotoCacheDir(android.content.Context)
   */
  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context) {
    return Glide.getPhotoCacheDir(context);
  }

  /**
   * @see Glide#getPhotoCacheDir(android.content.Context, java.lang.String)
   */
  @Nullable
  public static File getPhotoCacheDir(@NonNull Context context, @NonNull String cacheName) {
    return Glide.getPhotoCacheDir(context, cacheName);
  }

  /**
   * @see Glide#get(android.content.Context)
   */
  @NonNull
  public static Glide get(@NonNull Context context) {
    return Glide.get(context);
  }

  /**
   * @see Glide#init(Glide)
   */
  @Deprecated
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void init(Glide glide) {
    Glide.init(glide);
  }

  /**
   * @see Glide#init(android.content.Context, GlideBuilder)
   */
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void init(@NonNull Context context, @NonNull GlideBuilder builder) {
    Glide.init(context, builder);
  }

  /**
   * @see Glide#tearDown()
   */
  @SuppressLint("VisibleForTests")
  @VisibleForTesting
  public static void tearDown() {
    Glide.tearDown();
  }

  /**
   * @see Glide#with(android.content.Context)
   */
  @NonNull
  public static GlideRequests with(@NonNull Context context) {
    // The with overloads differ only in which Glide.with they call. Java picks the overload by
    // static type, so a FragmentActivity held in an Activity variable goes to the Activity
    // overload, not the FragmentActivity one.
    return (GlideRequests) Glide.with(context);
  }

  /**
   * @see Glide#with(android.app.Activity)
   */
  @NonNull
  public static GlideRequests with(@NonNull Activity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  /**
   * @see Glide#with(FragmentActivity)
   */
  @NonNull
  public static GlideRequests with(@NonNull FragmentActivity activity) {
    return (GlideRequests) Glide.with(activity);
  }

  /**
   * @see Glide#with(Fragment)
   */
  @NonNull
  public static GlideRequests with(@NonNull Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }

  /**
   * @see Glide#with(android.app.Fragment)
   */
  @Deprecated
  @NonNull
  public static GlideRequests with(@NonNull android.app.Fragment fragment) {
    return (GlideRequests) Glide.with(fragment);
  }



  /**
   * @see Glide#with(android.view.View)
   */
  @NonNull
  public static GlideRequests with(@NonNull View view) {
    return (GlideRequests) Glide.with(view);
  }
}
