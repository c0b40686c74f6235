/*
 * Hosts a tabbed pager of child fragments that stays empty until contacts and phone-state
 * permissions are granted, with a presenter deciding which state to show. onCreate runs injection,
 * caches the fragment array from the injected feeder and attaches the presenter. onCreateView then
 * binds views, builds the adapter and starts the presenter. The presenter answers through
 * showPermissionGrantedState, which attaches the adapter, or showPermissionRequestState, which
 * shows the permission panel. The panel's button leads to a runtime request whose result comes
 * back under request code 25014, or to settings through the presenter.
 */
package com.sysabex.sesplus.activities.main.contactlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysabex.sesplus.BipApplication;
import com.sysabex.sesplus.R;
import com.sysabex.sesplus.components.PermissionInformation;
import com.sysabex.sesplus.ui.main.BaseFragment;

import javax.inject.Inject;

import unnamed.ComponentHolder;
import unnamed.ContactListContract;
import unnamed.ContactListModule;
import unnamed.ContactOpener;
import unnamed.NonNull;
import unnamed.NotNullParam;
import unnamed.PagerItemFeeder;
import unnamed.PermissionConstants;
import unnamed.SessionManager;
import unnamed.Nullable;

public class ContactListFragment extends BaseFragment implements ContactListContract.View,
        PermissionInformation.PermissionListener {

    /**
     * Injected in onCreate, so it is null until then; it is detached again in onDestroy.
     */
    @Inject
    public ContactListContract.Presenter mPresenter;
    @Inject
    public PagerItemFeeder pagerItemFeeder;
    @BindView(R.id.permissionInformation)
    PermissionInformation permissionInformation;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Taken once from the feeder in onCreate; its length fixes the page count and the offscreen
     * limit.
     */
    private Fragment[] fragments;
    /**
     * Built in onCreateView but only set on the pager in showPermissionGrantedState, so no pages
     * exist while permission is missing.
     */
    private FragmentStatePagerAdapter mAdapter;

    public static ContactListFragment newInstance() {
        return new ContactListFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first, because the next line reads pagerItemFeeder and the line
        // after uses mPresenter; the module receives this fragment as the view.
        ComponentHolder.builder().contactListModule(new ContactListModule(this)).build().inject(this);
        fragments = pagerItemFeeder.getFragments();

        mPresenter.attachView(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131427433, container, false);
        ButterKnife.bind(this, view);

        mAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions past the array give null instead of throwing; with two fragments,
                // position 2 returns null.
                return position >= fragments.length ? null : fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(final int position) {
                // Only positions 0 and 1 have titles, so any further fragment gets an untitled
                // tab.
                switch (position) {
                    case 0:
                        return getString(2131624527);
                    case 1:
                        return getString(2131624535);
                    default:
                        return null;
                }
            }
        };

        // With the limit equal to the page count, every page is kept alive; for 2 fragments the
        // limit is 2, so none is destroyed when swiping.
        viewPager.setOffscreenPageLimit(fragments.length);
        tabLayout.setupWithViewPager(viewPager);
        // Started only after ButterKnife.bind, because the state callbacks touch
        // permissionInformation and viewPager.
        mPresenter.start();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code reaches the presenter; resultCode and data are dropped.
        mPresenter.onActivityResult(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only 25014, the code used in onPermissionButtonClick, is forwarded; any other code is
        // ignored.
        switch (requestCode) {
            case 25014:
                mPresenter.onPermissionsResult(grantResults);
                break;
        }
    }

    @Override
    public void onPermissionButtonClick(@NotNullParam final PermissionInformation.RequestType requestType) {
        switch (requestType) {
            case PROMPT:
                // The same request code is matched in onRequestPermissionsResult.
                requestPermissions(PermissionConstants.PermissionGroupsHolder.CONTACTS_AND_PHONESTATE.getPermissions(), 25014);
                break;
            case SETTINGS:
                mPresenter.openSettings();
                break;
        }
    }

    @Override
    public void showPermissionGrantedState() {
        permissionInformation.setVisibility(View.GONE);
        // Attaching the adapter here is what fills the pager and, through the linked TabLayout,
        // the tabs.
        viewPager.setAdapter(mAdapter);
    }

    @Override
    public void showPermissionRequestState(final boolean requestPromptRequired) {
        permissionInformation.setPermissionInformationListener(this);
        permissionInformation.setVisibility(View.VISIBLE);
        // true gives PROMPT (ask the system again); false gives SETTINGS, handled by the
        // presenter.
        permissionInformation.setRequestType(requestPromptRequired ?
                PermissionInformation.RequestType.PROMPT :
                PermissionInformation.RequestType.SETTINGS);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void switchToAppBarInterface() {
        tabLayout.setVisibility(View.GONE);
        appBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the prompt is shown again each time the fragment returns
        // while both conditions hold.
        if (SessionManager.getInstance().isEnabled() && BipApplication.getInstance().shouldShowPrompt()) {
            ContactOpener.open(getActivity(), null, true, getResources().getString(2131623976),
                    getResources().getString(2131624534),
                    getResources().getString(2131624533), 2131230936,
                    0x50, 0x12C, 0x168, true);
        }
    }


}
