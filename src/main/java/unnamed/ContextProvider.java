/*
 * Factory that supplies the Context held by a ContextModule; get delegates to provideContext,
 * which fails through NullChecks when the module returns null.
 */
package unnamed;

import android.content.Context;

public final class ContextProvider implements Factory<Context> {
  public final ContextModule module;

  public ContextProvider(ContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(this.module);
  }

  public static ContextProvider create(ContextModule module) {
    return new ContextProvider(module);
  }

  public static Context provideContext(ContextModule instance) {
    return NullChecks.checkNotNull(instance.context(),"Cannot return null from a non-@Nullable @Provides method");
  }
}
