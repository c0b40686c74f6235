package unnamed;

import com.sysabex.sesplus.imos.dto.City;
import com.sysabex.sesplus.sesplus.contact.entity.Search118Contact;

import java.util.List;

/**
 * Pairs the 118 directory search screen with its presenter.
 */
public class SearchIn118Contract {

    /**
     * What the presenter shows on the search screen.
     */
    public interface View {
        void showLoading();

        void hideLoading();

        void showErrorResource(int resId);

        void showErrorDialog(String message);

        void showWarning(String message);

        void setWarningVisible(boolean enabled);

        void showEmpty();

        void showResults(List<Search118Contact> contacts);

        void showSorryDialog(String message);

        void showCityPicker(List<City> cities);

        void showConfirmDialog(String title, String message, List<String> keywords);
    }

    /**
     * The search fragment's side of the contract.
     */
    public interface SearchView extends View {
    }

    /**
     * The presenter, driven by the fragment's lifecycle and input.
     */
    public interface ContactPeopleContract {
        void attachView(View view);

        void unsubscribe();

        void search(String query, Integer cityCode);

        void loadCityList();
    }
}
