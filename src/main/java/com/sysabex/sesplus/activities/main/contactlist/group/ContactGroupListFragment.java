/*
 * Shows the contact groups as a sectioned list, sends taps to the presenter and renders whatever
 * the presenter pushes back. onCreate injects the presenter, attaches this fragment as its view
 * and builds the adapter. onCreateView binds the layout, sets the listeners and calls
 * presenter.onStart, which creates the presenter's disposable set, so it has to run before
 * loadGroups. Data flows from the presenter through showGroups into adapter.setData, and the
 * adapter outlives a view rebuild because it is built in onCreate.
 */
package com.sysabex.sesplus.activities.main.contactlist.group;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.activities.main.contactlist.group.adapter.ContactGroupAdapter;

import java.util.ArrayList;

import javax.inject.Inject;

import com.sysabex.sesplus.ui.main.BaseFragment;
import unnamed.ContactGroupModel;
import unnamed.ContextModule;
import unnamed.ImageLoader;
import unnamed.MainComponent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.SesPlusUtils;

public class ContactGroupListFragment extends BaseFragment implements ContactGroupListContract.ContactGroupView {

    @Inject
    public ContactGroupListContract.ContactGroupPresenter presenter;

    @BindView(R.id.listView)
    public ListView listView;
    @BindView(R.id.viewEmpty)
    public View viewEmpty;
    @BindView(R.id.imgEmpty)
    public View imgEmpty;
    @BindView(R.id.txtEmptyInfo)
    public TextView txtEmptyInfo;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.viewNewGroupArea)
    public View viewNewGroupArea;

    public ContactGroupAdapter adapter;

    @Override
    public void showEmptyState(boolean shown) {
        viewEmpty.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showProgress(boolean shown) {
        progressBar.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showGroups(ArrayList<ContactGroupModel> groups) {
        adapter.setData(groups);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come first, because presenter stays null until this call fills it.
        MainComponent.builder().contextModule(new ContextModule(this)).build().injectContactGroupList(this);
        presenter.attachView(this);

        // Built here rather than in onCreateView so loaded rows survive a view rebuild;
        // onCreateView only reattaches it.
        adapter = new ContactGroupAdapter(LayoutInflater.from(getContext()), ImageLoader.with(getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_list_group, container, false);
        ButterKnife.bind(this, view);

        //Set content click listener
        viewNewGroupArea.setOnClickListener(this::onNewGroupAreaClick);
        // The id passed here is the adapter's getItemId, which is 0 for header rows.
        listView.setOnItemClickListener((parent, view1, position, id) -> onItemClick(parent, view1, position, id));

        //Set listview properties
        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(true);

        //Set empty state properties
        setEmptyInfoText();
        imgEmpty.setOnClickListener(this::onEmptyImageClick);
        txtEmptyInfo.setOnClickListener(this::onEmptyTextClick);

        // Creates the presenter's fresh CompositeDisposable, which loadGroups and onGroupClick add
        // to, so this has to run before either of them.
        presenter.onStart();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes pending repository subscriptions so no result reaches this fragment after it is
        // gone.
        presenter.onDestroy();
    }

    @Override
    public void onInitialCreation(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onInitialCreation(view, savedInstanceState);
        presenter.loadGroups();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // An empty adapter after a restore means there are no rows to show, so the empty view is
        // forced visible; with rows present, this method leaves it as it is.
        if (adapter.getCount() == 0) {
            showEmptyState(true);
        }
    }

    private void onNewGroupAreaClick(View view) {
        presenter.openNewGroup();
    }

    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Zero is the adapter's no-group id, covering header rows and groups whose id was null, so
        // those taps do nothing.
        if (id != 0) {
            presenter.onGroupClick(id);
        }
    }

    private void onEmptyImageClick(View view) {
        presenter.openNewGroup();
    }

    private void onEmptyTextClick(View view) {
        presenter.openNewGroup();
    }

    public final void setEmptyInfoText() {
        // The icon is drawn 24dp square, converted to pixels for the current screen density.
        Drawable d = getResources().getDrawable(R.drawable.new_contact_add_icon);
        d.setBounds(0, 0, (int) SesPlusUtils.dpToPx(24.0F, getContext()), (int) SesPlusUtils.dpToPx(24.0F, getContext()));

        String infoText = getResources().getString(R.string.emptyTextGroups);
        // The string resource has to contain a '#', which the icon replaces; without one, start is
        // -1 and setSpan throws IndexOutOfBoundsException.
        int start = infoText.indexOf("#");
        SpannableStringBuilder ssb = new SpannableStringBuilder(infoText);
        ssb.setSpan(new ImageSpan(d), start, start + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        txtEmptyInfo.setText(ssb);
    }

    public static ContactGroupListFragment newInstance() {
        ContactGroupListFragment fragment = new ContactGroupListFragment();
        return fragment;
    }
}
