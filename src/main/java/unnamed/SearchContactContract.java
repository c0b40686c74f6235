package unnamed;

import com.sysabex.sesplus.sesplus.contact.entity.SearchContact;

import java.util.List;

/**
 * Pairs the contact search list with its presenter: local contacts plus the 118 name search.
 */
public interface SearchContactContract {
    interface View extends BaseView<Presenter> {
        /**
         * Replaces the list; offset is where the next page starts, null when there is none.
         */
        void showSearchResults(List<? extends SearchContact> results, Integer offset);

        void appendSearchResults(List<? extends SearchContact> moreResults, Integer offset);

        void clearSearchResults();

        void showError(String message);

        void addScrollListener();

        void removeScrollListener();

        void showProgress();

        void hideProgress();
    }

    interface Presenter extends BasePresenter {
        /**
         * A new query: the list is rebuilt from the first page.
         */
        void search(String query, Integer offset);

        /**
         * The next page of the current query.
         */
        void loadMore(String query, Integer offset);

        void onNewContactClick();
    }
}
