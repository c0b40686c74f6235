package unnamed;

import dagger.Module;

/**
 * Kept only so the deprecated builder method still accepts it; it provides nothing.
 */
@Deprecated
@Module
public class LegacyFeedModule {
}
