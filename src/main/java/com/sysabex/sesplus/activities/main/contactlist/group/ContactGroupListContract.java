/*
 * Pairs the view and presenter interfaces for the contact group list: the presenter loads groups
 * and handles taps, and pushes progress, empty state and group data back through the view.
 */
package com.sysabex.sesplus.activities.main.contactlist.group;

import java.util.ArrayList;

import unnamed.BasePresenter;
import unnamed.BaseView;
import unnamed.ContactGroupModel;

public class ContactGroupListContract {

    public interface ContactGroupView extends BaseView<ContactGroupPresenter> {
        void showProgress(boolean shown);
        void showEmptyState(boolean shown);
        void showGroups(ArrayList<ContactGroupModel> groups);
    }

    public interface ContactGroupPresenter extends BasePresenter {
        void loadGroups();
        void openNewGroup();
        void onGroupClick(long groupId);
    }
}
