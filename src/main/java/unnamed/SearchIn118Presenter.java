/*
 * Drives a search screen: it validates the typed query, calls the name-analyzer service, and turns
 * the response into view calls for results, warnings and dialogs, while a second path loads the
 * city list for a picker. Every request shows the view's loading state, and the result and error
 * handlers hide it again. Subscriptions go into one CompositeDisposable that unsubscribe disposes
 * and nulls, and search and loadCityList recreate it when it is null. attachView must run before
 * either request, since both call the view without a null check.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import android.os.Bundle;

import com.sysabex.sesplus.R;
import com.sysabex.sesplus.imos.IImosService;
import com.sysabex.sesplus.imos.NameAnalyzerService;
import com.sysabex.sesplus.imos.request.Search118RequestBean;
import com.sysabex.sesplus.imos.response.BaseResponseModel;
import com.sysabex.sesplus.imos.response.Search118ResponseBean;
import com.sysabex.sesplus.sesplus.contact.entity.Search118Contact;

import java.util.ArrayList;
import java.util.List;

public class SearchIn118Presenter implements SearchIn118Contract.ContactPeopleContract {
    public SearchIn118Contract.View view;
    public NameAnalyzerService nameAnalyzerService;
    public IImosService imosService;
    public CompositeDisposable disposables;
    public AnalyticsTracker analyticsHelper;


    public SearchIn118Presenter(NameAnalyzerService nameAnalyzerService, IImosService imosService, AnalyticsTracker firebaseAnalyticsHelper) {
        this.nameAnalyzerService = nameAnalyzerService;
        this.imosService = imosService;
        disposables = new CompositeDisposable();

        analyticsHelper = firebaseAnalyticsHelper;
    }

    @Override
    public void attachView(SearchIn118Contract.View view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    @Override
    public void search(final String query, final Integer cityCode) {
        // A number is an optional leading plus followed only by digits, so "+123" matches and "12
        // 3" does not. A name is any query with at least one ASCII letter. Queries matching
        // neither, such as "12-34", skip the name checks and are sent as typed.
        boolean isNumber = query.matches("^\\+?[0-9]+");
        boolean isName = query.matches(".*[a-zA-Z].*");

        // Name searches need a name and a surname, each at least the minimum length long
        if (!isNumber && isName) {
            // Splitting on single spaces means a double space yields an empty part, which fails
            // the length check whenever the minimum is positive. Three or more words pass if each
            // one is long enough.
            String[] twoText = query.split(" ");
            if (twoText.length < 2) {
                view.showErrorResource(R.string.search_in_118_with_name_and_surname_warning);
                return;
            } else {
                int minimumCharacterCheck = SubscriberSession.Checker.getMinimumSearchLength();
                for (String text : twoText) {
                    if (text.length() < minimumCharacterCheck) {
                        view.showErrorResource(R.string.search_in_118_with_name_and_surname_warning);
                        return;
                    }
                }
            }
        }

        view.showLoading();
        Observable<Search118ResponseBean> search118ResponseBeanObservable = nameAnalyzerService.search118(
                new Search118RequestBean(query, cityCode))
                .compose(RxHelper.applySchedulers());

        // This is needed because unsubscribe leaves the field null.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(search118ResponseBeanObservable
                .subscribe(search118ResponseBean -> handleSearchResponse(query, search118ResponseBean), this::onSearchError));

    }

    @Override
    public void unsubscribe() {
        RxHelper.dispose(disposables);
        disposables = null;
    }

    @Override
    public void loadCityList() {
        view.showLoading();
        Observable<List> cityListObservable = imosService.getCityList().compose(RxHelper.applySchedulers());
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(cityListObservable.subscribe(cityList -> showCityList(cityList), this::onCityListError));
    }

    /**
     * Sends one event with the fixed "Search" category, a Number or Name label and "118", with the
     * result count in the bundle.
     */
    public void sendSearchAnalytics(int searchResultCount, boolean isNumberType) {
        Bundle bundle = new Bundle();
        bundle.putInt("searchresultcount", searchResultCount);
        analyticsHelper.sendEventWithParams("Search", isNumberType ? "Number" : "Name", "118", bundle);
    }


    private void handleSearchResponse(String query, Search118ResponseBean search118ResponseBean) throws Exception {
        BaseResponseModel.Error error = search118ResponseBean.getError();
        // Code 0 shows results only; 1101 shows results and the detail in a sorry dialog; 1102
        // shows only the dialog; 1103 shows results plus a confirm dialog when a notification
        // exists; any other code shows only an error dialog. hideLoading runs after every branch.
        if (error.getErrorCode() == 0) {
            showSearchResults(search118ResponseBean, query);
        } else if (error.getErrorCode() == 1101) {
            showSearchResults(search118ResponseBean, query);
            showErrorMessage(error);
        } else if (error.getErrorCode() == 1102) {
            showErrorMessage(error);
        } else if (error.getErrorCode() == 1103) {
            showSearchResults(search118ResponseBean, query);
            if (search118ResponseBean.getNotification() != null) {
                String promotionTitle = search118ResponseBean.getNotification().getTitle();
                String promotionBody = search118ResponseBean.getNotification().getBody();
                ArrayList<String> focusList = search118ResponseBean.getNotification().getFocusList();
                // Fill the {i} placeholders of the body with the focus texts
                for (int i = focusList.size() - 1 ; -1 < i; i-- ) {
                    promotionBody = promotionBody.replace("{" + i + "}", focusList.get(i));
                }
                view.showConfirmDialog(promotionTitle, promotionBody, focusList);
            }
        } else {
            view.showErrorDialog(error.getErrDescDetail());
        }
        view.hideLoading();
    }

    private void showCityList(List cityList) throws Exception {
        view.showCityPicker(cityList);
        view.hideLoading();
    }


    public final void showErrorMessage(BaseResponseModel.Error error) {
        // The pattern is the literal four characters backslash, r, backslash, n, not a real line
        // break, so only those escaped sequences become HTML breaks.
        String afterFix = error.getErrDescDetail().replace("\\r\\n", "<br />");
        view.showSorryDialog(afterFix);
    }

    /**
     * City list failures only clear the loading state, and no message reaches the user.
     */
    private void onCityListError(Throwable e) throws Exception {
        view.hideLoading();
    }

    private void onSearchError(Throwable e) throws Exception {
        view.hideLoading();
        view.showErrorResource(R.string.generalProblemOccuredErrorToastMessage);
    }

    public final void showSearchResults(Search118ResponseBean search118ResponseBean, String query) {
        List<Search118Contact> results = search118ResponseBean.getList();
        // With a null list the quota warning and the analytics are skipped, yet showResults still
        // runs and receives null.
        if (search118ResponseBean.getList() != null) {
            Integer totalQuota = search118ResponseBean.getTotalQuota();
            if (totalQuota != null && (search118ResponseBean.getQuotaUsage() != null)) {
                // Remaining quota is total minus usage. With total 10 and usage 7, 3 remain, which
                // is below 4, so the warning text is shown if it is non-empty and visibility is
                // left unchanged. With usage 6, 4 remain, so visibility follows hasMoreRecords. If
                // either quota value is null, none of this runs.
                if (search118ResponseBean.getTotalQuota() - search118ResponseBean.getQuotaUsage() < 4) {
                    String warningMessage = search118ResponseBean.getWarningText();
                    if (warningMessage != null && !warningMessage.isEmpty()) {
                        view.showWarning(warningMessage);
                    }
                } else if (search118ResponseBean.getHasMoreRecords() != null && search118ResponseBean.getHasMoreRecords()) {
                    view.setWarningVisible(true);
                } else {
                    view.setWarningVisible(false);
                }
            }
            // Counts the returned entries and tags the event as a number or name search, using the
            // same regex that search applied.
            sendSearchAnalytics((results != null) ? results.size() : 0, query.matches("^\\+?[0-9]+"));
        }
        view.showResults(results);
    }
}
