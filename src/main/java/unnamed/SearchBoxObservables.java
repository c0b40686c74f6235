package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import io.reactivex.Observable;

/**
 * Turns the text of a search box into an Observable of strings.
 */
public final class SearchBoxObservables {

    private SearchBoxObservables() {
    }

    /**
     * Emits the box text after every change. The watcher is removed when the subscription is
     * disposed.
     */
    public static Observable<String> createSearchBoxObservable(final EditText searchBox) {
        return Observable.create(emitter -> {
            final TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!emitter.isDisposed()) {
                        emitter.onNext(s.toString());
                    }
                }
            };
            searchBox.addTextChangedListener(watcher);
            emitter.setCancellable(() -> searchBox.removeTextChangedListener(watcher));
        });
    }
}
