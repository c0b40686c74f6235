package unnamed;

import androidx.lifecycle.MutableLiveData;

/** The MutableLiveData that the call log view models and their bindings share. */
public class MutableResultLiveData<T> extends MutableLiveData<T> {
}
