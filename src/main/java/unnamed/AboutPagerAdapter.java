/*
 * Feeds a ViewPager with two text pages whose titles and string resources come from the parallel
 * TITLES and TEXTS arrays, indexed by position. getItem first looks for a fragment the pager
 * already holds under FragmentPagerAdapter's tag for that position, and only otherwise builds a
 * new AboutPageFragment. Each page fragment keeps its text resource and version flag in its
 * arguments and builds a scrolling TextView in code.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sysabex.sesplus.R;

/**
 * The pages of the about screen: "About" (what the app is, with its version) and "Privacy".
 * A page already added for this pager is reused instead of made again.
 */
public class AboutPagerAdapter extends FragmentPagerAdapter {

    /**
     * TITLES and TEXTS must have equal length, because getCount uses TITLES while getItem indexes
     * TEXTS with the same position.
     */
    private static final int[] TITLES = {R.string.about, R.string.about_privacy_title};
    private static final int[] TEXTS = {R.string.about_page_text, R.string.about_privacy_text};

    private final FragmentManager fragmentManager;
    private final Context context;
    private final ViewPager viewPager;

    public AboutPagerAdapter(FragmentManager fragmentManager, Context context, ViewPager viewPager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // This is the tag FragmentPagerAdapter gives the fragments it adds, built from the pager
        // id and the position. For example, page 1 of a pager with id 42 is
        // "android:switcher:42:1". A restored fragment found under it is reused.
        Fragment existing = fragmentManager.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + position);
        if (existing != null) {
            return existing;
        }
        // Only position 0 gets the version line.
        return AboutPageFragment.newInstance(TEXTS[position], position == 0);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(TITLES[position]);
    }

    /**
     * One scrolling page of text; the about page also names the installed version.
     */
    public static class AboutPageFragment extends Fragment {

        private static final String ARG_TEXT = "text";
        private static final String ARG_WITH_VERSION = "with_version";

        public static AboutPageFragment newInstance(int textRes, boolean withVersion) {
            AboutPageFragment fragment = new AboutPageFragment();
            Bundle args = new Bundle();
            // Kept in the arguments so the page can be rebuilt from them after the fragment is
            // recreated.
            args.putInt(ARG_TEXT, textRes);
            args.putBoolean(ARG_WITH_VERSION, withVersion);
            fragment.setArguments(args);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {
            Bundle args = requireArguments();
            String text = getString(args.getInt(ARG_TEXT));
            if (args.getBoolean(ARG_WITH_VERSION)) {
                try {
                    String version = requireContext().getPackageManager()
                            .getPackageInfo(requireContext().getPackageName(), 0).versionName;
                    // The two line breaks put the version in its own paragraph below the page
                    // text.
                    text = text + "\n\n" + getString(R.string.about_version, version);
                } catch (android.content.pm.PackageManager.NameNotFoundException ignored) {
                    // the package is this app itself, so it is always found
                }
            }
            ScrollView scrollView = new ScrollView(inflater.getContext());
            TextView textView = new TextView(inflater.getContext());
            // Converts 16 dp to pixels, e.g. 32 px at density 2.0. The int cast drops any
            // fraction.
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
            textView.setText(text);
            scrollView.addView(textView);
            return scrollView;
        }
    }
}
