/*
 * Shows a two-tab help screen, FAQ at position 0 and Contact Us at position 1, in a ViewPager that
 * is filled by the inner TabPagerAdapter and bound to a TabLayout. onCreate builds the custom
 * toolbar with a back button, wires the pager and tabs, installs the accessibility delegate on
 * each tab view and posts a spoken announcement for the FAQ tab. The tab listener hides the soft
 * keyboard for tabs other than Contact Us, while onResume hides it when any tab other than FAQ is
 * selected. Selecting a tab asks the adapter for the current page so a Contact Us page can be
 * refreshed. The static getters give the adapter and the anonymous listener the pager, logger and
 * adapter fields, which onCreate assigns before the tabs are wired.
 */
package com.sysabex.sesplus.sesplus.activities;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sysabex.sesplus.R;

import org.apache.log4j.Logger;

import unnamed.AnalyticsTracker;
import com.sysabex.sesplus.sesplus.fragments.ContactUsFragment;
import unnamed.FaqFragment;
import androidx.fragment.app.FragmentPagerAdapter;

public class Help2Activity extends AppCompatActivity implements FaqFragment.OnFragmentInteractionListener
,View.OnClickListener{

    public static final String TAG = "Help2Activity";

    public TabPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public Logger logger;

    /**
     * Rewrites a tab view's content description on each accessibility event it forwards, using the
     * TextView at child index 1 as the label. A selection event wraps the label in the
     * accessibility_selected_text format string; other events use the plain text. Views with no
     * TextView at that index are left unchanged, and the event still goes on to the default
     * handling.
     */
    public View.AccessibilityDelegate accessibilityDelegate = new View.AccessibilityDelegate() {
        @Override
        public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child,
                                                       AccessibilityEvent event) {
            if (host.getChildAt(1) instanceof TextView) {
                if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SELECTED) {
                    host.setContentDescription(
                            getString(R.string.accessibility_selected_text, ((TextView) host.getChildAt(1)).getText()));
                } else {
                    host.setContentDescription(((TextView) host.getChildAt(1)).getText());
                }
            }
            return super.onRequestSendAccessibilityEvent(host, child, event);
        }
    };

    /**
     * Only the toolbar back button is handled here; clicks from any other view do nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.toolbar_back_button) {
            onBackPressed();
        }
    }

    /**
     * Supplies the two help pages. FragmentPagerAdapter keeps the pages it creates in the
     * FragmentManager, which is why getItem looks them up by tag first.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Looks for a page the pager already added, so a repeat call to getItem, as
            // onTabSelected makes, returns the live instance rather than a new one. For position 1
            // the tag is android:switcher:<pager id>:1.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag(position));
            if (fragment == null) {
                // A screen view is logged only when a page is created here, not when an existing
                // one is found. Positions other than 0 and 1 fall through and return null.
                switch (position) {
                    case 0: {
                        AnalyticsTracker.logScreenView(Help2Activity.this, "Help_Support_FAQ");
                        fragment = FaqFragment.newInstance("foo", "bar");
                        break;
                    }
                    case 1: {
                        AnalyticsTracker.logScreenView(Help2Activity.this, "Help_Support_Contact_Us");
                        fragment = ContactUsFragment.newInstance();
                        break;
                    }
                }
            }
            return fragment;

        }

        @Override
        public int getCount() {
            // Must stay in step with the cases in getItem and getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.FAQ);
                case 1:
                    return getString(R.string.ContactUs);
            }
            return null;
        }

        /**
         * Builds the tag format that FragmentPagerAdapter gives the fragments it adds, from the
         * pager's view id and the position. It therefore needs viewPager to be assigned.
         */
        public final String fragmentTag(int pos) {
            return "android:switcher:" + getViewPager(Help2Activity.this).getId() + ":" + pos;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help2);
        logger = Logger.getLogger(TAG);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        LayoutInflater inflater = getLayoutInflater();
        // Inflated with attachToRoot false and then added explicitly; the back button and title
        // views are looked up after this, so they can be found in the added child.
        View toolbarView = inflater.inflate(R.layout.toolbar_child, toolbar, false);
        toolbar.addView(toolbarView);

        ImageView backButton = (ImageView) findViewById(R.id.toolbar_back_button);

        backButton.setOnClickListener(this);

        TextView topBarTv = (TextView)findViewById(R.id.toolbar_title);
        topBarTv.setText(getString(R.string.title_activity_help2));


        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        viewPager = (ViewPager) findViewById(R.id.container);
        viewPager.setAdapter(pagerAdapter);

        tabLayout = (TabLayout) findViewById(R.id.activity_main_tabs);
        // setupWithViewPager creates the tabs from the adapter's page titles, so the delegate loop
        // below has to run after this call.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getViewPager(Help2Activity.this).setCurrentItem(tab.getPosition());
                getLogger(Help2Activity.this).debug("tab.getPosition(): " + tab.getPosition() + ", tab.getText(): " + tab.getText());
                // Position 1 is Contact Us; for every other tab the focused view's keyboard is
                // dismissed.
                if (tab.getPosition() != 1) {
                    View view = getCurrentFocus();
                    if (view != null) {
                        hideKeyboard(view);
                    }
                }
                // Despite the variable name, this is whichever page is now current. getItem
                // returns the existing fragment through its tag lookup, and only a
                // ContactUsFragment gets refreshed.
                final Fragment fragmentContactUs = getPagerAdapter(Help2Activity.this)
                        .getItem(getViewPager(Help2Activity.this).getCurrentItem());
                if (fragmentContactUs instanceof ContactUsFragment) {
                    ((ContactUsFragment) fragmentContactUs).refresh();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getPosition() != 1) {
                    View view = getCurrentFocus();
                    if (view != null) {
                        hideKeyboard(view);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tab.getPosition() != 1) {
                    View view = getCurrentFocus();
                    if (view != null) {
                        hideKeyboard(view);
                    }
                }
            }


            // Flag 0 asks for a hide with no extra conditions; the service lookup is null-checked
            // before use.
            public final void hideKeyboard(View view) {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        // Tab views exist only after setupWithViewPager, so the delegate is attached to each tab
        // here.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).view.setAccessibilityDelegate(accessibilityDelegate);
        }
        // Posted so the announcement runs on a later pass of the message loop, after onCreate has
        // finished.
        tabLayout.post(this::announceFaqTab);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_help2, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when a tab other than FAQ is selected. The hide runs 100 ms later, on the
        // window token of the view that had focus when onResume ran.
        if(tabLayout.getSelectedTabPosition()!=0) {
            final View view = getCurrentFocus();
            if (view != null) {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (manager != null) {
                            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                }, 100);
            }
        }
    }

    /**
     * Static accessors used by the adapter and the tab listener; each returns its field as
     * assigned in onCreate, or null before that.
     */
    public static ViewPager getViewPager(Help2Activity activity) {
        return activity.viewPager;
    }

    public static Logger getLogger(Help2Activity activity) {
        return activity.logger;
    }

    public static TabPagerAdapter getPagerAdapter(Help2Activity activity) {
        return activity.pagerAdapter;
    }

    /**
     * Announces the FAQ tab as selected, because it is the page the pager shows first.
     */
    private void announceFaqTab() {
        tabLayout.getTabAt(0).view
                .announceForAccessibility(getString(R.string.accessibility_selected_text, getString(R.string.FAQ)));
    }
}
