package unnamed;


import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dagger.Module;
import dagger.Provides;

/**
 * The tab pages of the recents screen: all calls, missed calls and voice mails, in that order.
 * All calls is the call log of the call service, voice mails and group calls (CallLogFragment2);
 * missed calls are the call service's missed calls (CallLogUnreachableFragment), voice mails the
 * call service's voice mails (CallLogVoiceMailFragment).
 */
@Module
public class FeedModule {

    @Provides
    public PagerItemFeeder providePagerItemFeeder(FragmentActivity activity, Fragment fragment) {
        return () -> new Fragment[]{
                CallLogFragment2.Companion.newInstance(),
                CallLogUnreachableFragment.Companion.newInstance(),
                CallLogVoiceMailFragment.Companion.newInstance()
        };
    }
}
