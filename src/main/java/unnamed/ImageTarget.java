package unnamed;

import androidx.annotation.NonNull;
import android.graphics.drawable.Drawable;

/**
 * SIZE_ORIGINAL is Integer.MIN_VALUE, so it can never be mistaken for a real width or height.
 * getSize may report through the callback later, and removeCallback withdraws one that is still
 * pending. The request stored here is what getRequest returns.
 */
public interface ImageTarget<R> extends LifecycleListener {
  /**
   * Sentinel size value.
   */
  int SIZE_ORIGINAL = Integer.MIN_VALUE;

  /**
   * Called when the resource for this target is ready.
   *
   * @param resource   The loaded resource.
   * @param transition An optional transition for displaying the resource.
   */
  void onResourceReady(@NonNull R resource, @Nullable Transition2< ? super R> transition);

  /**
   * Called when a load starts.
   *
   * @param placeholder An optional placeholder drawable.
   */
  void onLoadStarted(@Nullable Drawable placeholder);

  /**
   * Called when a load fails.
   *
   * @param errorDrawable An optional error drawable.
   */
  void onLoadFailed(@Nullable Drawable errorDrawable);

  /**
   * Called when the loaded resource is cleared.
   *
   * @param placeholder An optional placeholder drawable.
   */
  void onLoadCleared(@Nullable Drawable placeholder);

  /**
   * Requests the size of this target.
   *
   * @param cb The callback that receives the size.
   */
  void getSize(@NonNull SizeReadyCallback cb);

  /**
   * Removes a callback previously passed to {@link #getSize(SizeReadyCallback)}.
   *
   * @param cb The callback to remove.
   */
  void removeCallback(@NonNull SizeReadyCallback cb);

  /**
   * Returns the request set on this target, or null.
   */
  @Nullable
  Request2 getRequest();

  /**
   * Sets the request returned by {@link #getRequest()}.
   */
  void setRequest(@Nullable Request2 request);
}
