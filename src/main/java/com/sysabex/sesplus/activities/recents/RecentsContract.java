/*
 * Groups the recents screen's view and presenter interfaces; the view adds showPermissionDialog to
 * its base and permission contracts, and the presenter only joins its two parents.
 */
package com.sysabex.sesplus.activities.recents;

import unnamed.BasePresenter;
import unnamed.BaseView;
import unnamed.PermissionPresenter;
import unnamed.PermissionView;

public final class RecentsContract {

    public interface RecentsView extends BaseView<RecentsPresenter>, PermissionView {

        void showPermissionDialog();

    }

    public interface RecentsPresenter extends BasePresenter, PermissionPresenter {
    }
}
