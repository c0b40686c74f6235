/*
 * Loads groups and single-group details from the contacts repository, moves results onto the
 * Android main thread, and drives the attached view or the navigator. attachView has to come
 * before loadGroups, and onStart has to come before any load or click because it creates the
 * CompositeDisposable that each subscription is added to. onDestroy disposes them all, so late
 * results are dropped. Failures go to onError, which defers to the shared error handler.
 */
package com.sysabex.sesplus.activities.main.contactlist.group;

import java.util.ArrayList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import unnamed.ActivityNavigator;
import unnamed.BaseView;
import unnamed.ContactGroupModel;
import unnamed.ContactsRepository;
import unnamed.GroupInfo;
import unnamed.PresenterErrorHandler;

public class ContactGroupPresenterImpl implements ContactGroupListContract.ContactGroupPresenter {

    public final ActivityNavigator navigator;
    public final ContactsRepository contactsRepository;

    public ContactGroupListContract.ContactGroupView view;
    public CompositeDisposable disposables;

    public ContactGroupPresenterImpl(ActivityNavigator navigationer, ContactsRepository contactsRepository) {
        this.navigator = navigationer;
        this.contactsRepository = contactsRepository;
    }

    @Override
    public void loadGroups() {
        // Progress is hidden by onGroupsLoaded, or by the error callback before it calls onError.
        view.showProgress(true);
        Disposable disposable = contactsRepository.getGroups()
                                                  .observeOn(AndroidSchedulers.mainThread())
                                                  .subscribe(this::onGroupsLoaded, error -> {
                                                      view.showProgress(false);
                                                      onError(error);
                                                  });
        disposables.add(disposable);
    }

    public final void onGroupsLoaded(ArrayList<ContactGroupModel> groups) {
        view.showProgress(false);
        // An empty list shows the empty view, but the adapter still receives it, so any old rows
        // are cleared.
        view.showEmptyState(groups.isEmpty());
        view.showGroups(groups);
    }

    @Override
    public void onGroupClick(long groupId) {
        // The id started as an Integer in the adapter, so narrowing it back to int keeps its
        // value.
        Disposable disposable = contactsRepository.getGroup((int) groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::openGroup, this::onError);
        disposables.add(disposable);
    }

    private void openGroup(ContactGroupModel groupModel) throws Exception {
        if (groupModel != null) {
            this.navigator.openGroupProfile(new GroupInfo(groupModel.getId(), groupModel.getName(), groupModel.getAvatarUri()), null);
        }
    }

    @Override
    public void openNewGroup() {
        // Navigation only: no repository call or subscription is made, so this does not depend on
        // onStart.
        navigator.openAddPeopleForSave();
    }


    @Override
    public void attachView(BaseView<?> view) {
        // Unchecked cast, so attaching any other BaseView type throws ClassCastException.
        this.view = (ContactGroupListContract.ContactGroupView) view;
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
    }

    @Override
    public void onStart() {
        disposables = new CompositeDisposable();
    }

    @Override
    public void onError(Throwable error) {
        PresenterErrorHandler.handle(this, error);
    }
}
