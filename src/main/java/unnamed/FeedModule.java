package unnamed;


import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dagger.Module;
import dagger.Provides;

/**
 * The tab pages of the recents screen: all calls, missed calls and voice mails, in that order.
 * All calls is the call log of the call service, voice mails and group calls (CallLogFragment2);
 * missed calls are the call service's missed calls (CallLogUnreachableFragment).
 */
@Module
public class FeedModule {

    /** The call log filter of the voice mail tab. */
    public static final int FILTER_TYPE_VOICE_MAIL = 1001;

    @Provides
    public PagerItemFeeder providePagerItemFeeder(FragmentActivity activity, Fragment fragment) {
        return () -> new Fragment[]{
                CallLogFragment2.Companion.newInstance(),
                CallLogUnreachableFragment.Companion.newInstance(),
                CallLogFragment.newInstance(FILTER_TYPE_VOICE_MAIL)
        };
    }
}
