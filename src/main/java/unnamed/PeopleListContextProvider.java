package unnamed;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

/**
 * The host activity as a KeyboardListener, or null when the activity does not listen for the
 * keyboard.
 */
public final class PeopleListContextProvider {
    private PeopleListContextProvider() {
    }

    @Nullable
    public static KeyboardListener provide(ContextModule instance) {
        FragmentActivity activity = instance.getActivity();
        return activity instanceof KeyboardListener ? (KeyboardListener) activity : null;
    }
}
