package unnamed;

import dagger.internal.Preconditions;

/**
 * Gives the recorder of the last shown main tab through NavigationModule.
 */
public final class NavigationTargetFactory {
    private NavigationTargetFactory() {
    }

    public static RecentCallRecorder provide(NavigationModule instance) {
        return Preconditions.checkNotNull(instance.provideRecentCallRecorder(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
