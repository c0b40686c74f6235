/*
 * Holds image targets and forwards start, stop and destroy callbacks to each target held at that
 * moment.
 */
package unnamed;

import androidx.annotation.NonNull;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleListenerSet implements LifecycleListener {

  /**
   * The set is backed by a WeakHashMap, so membership does not keep a target alive, and a target
   * that nothing else references can drop out without remove. Adding the same target twice keeps a
   * single entry.
   */
  public final Set<ImageTarget<?>> listeners = Collections.newSetFromMap(new WeakHashMap<ImageTarget<?>, Boolean>());

  public void clear() {
    listeners.clear();
  }

  @NonNull
  public List<ImageTarget<?>> getListeners() {
    return CollectionUtil.getSnapshot(listeners);
  }

  public void add(@NonNull ImageTarget<?> target) {
    listeners.add(target);
  }

  public void remove(@NonNull ImageTarget<?> target) {
    listeners.remove(target);
  }

  @Override
  public void onDestroy() {
    for (ImageTarget<?> target : getListeners()) {
      target.onDestroy();
    }
  }

  @Override
  public void onStart() {
    for (ImageTarget<?> target : getListeners()) {
      target.onStart();
    }
  }

  @Override
  public void onStop() {
    for (ImageTarget<?> target : getListeners()) {
      target.onStop();
    }
  }
}
