/*
 * Shows an About screen whose content is a swipeable pager with linked tabs, under a toolbar that
 * has a back button and a title. onCreate binds the layout through data binding and builds the
 * toolbar from a separate layout. It then attaches AboutPagerAdapter to the pager. The back button
 * goes through the static onBackButtonClick, which calls the activity's normal back handling.
 */
package com.sysabex.sesplus.sesplus.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.ui.base.BaseFragmentActivity;

import unnamed.AboutPagerAdapter;
import unnamed.ActivityAboutBinding;
import androidx.annotation.Nullable;

public final class AboutActivity extends BaseFragmentActivity {

    public ActivityAboutBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        ViewDataBinding b = DataBindingUtil.setContentView(this, R.layout.activity_about);

        this.binding = (ActivityAboutBinding) b;
        ActivityAboutBinding activityAboutBinding = binding;
        // Makes the binding follow this activity's lifecycle, so bound observable data updates
        // only while the activity is active.
        activityAboutBinding.setLifecycleOwner(this);

        // The child toolbar is inflated against binding.toolbar but not attached there, so the
        // next lines can add it by hand and then look up its back button and title views.
        View toolbarView = getLayoutInflater().inflate(R.layout.toolbar_child, binding.toolbar, false);
        Toolbar toolbar = binding.toolbar;
        toolbar.addView(toolbarView);

        ((ImageView) toolbar.findViewById(R.id.toolbar_back_button)).setOnClickListener(view -> {
            onBackButtonClick(AboutActivity.this, view);
        });
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.about));
        
        ViewPager viewPager = binding.aboutContainer;
        FragmentManager fragmentManager = getSupportFragmentManager();
        ActivityAboutBinding viewDataBinding = binding;
        ViewPager view = viewDataBinding.aboutContainer;
        // The adapter is given the support fragment manager, this activity and the pager it
        // serves.
        viewPager.setAdapter(new AboutPagerAdapter(fragmentManager, this, view));

        // Links the tabs to the pager, so choosing a tab and swiping a page keep each other in
        // step.
        binding.aboutTabs.setupWithViewPager(binding.aboutContainer);
    }

    public static final void onBackButtonClick(AboutActivity activity, View view) {
        activity.onBackPressed();
    }
}
