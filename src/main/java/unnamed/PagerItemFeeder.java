package unnamed;

import androidx.fragment.app.Fragment;

/**
 * Supplies the page fragments of a tabbed screen, in tab order. Each call builds a new set.
 */
public interface PagerItemFeeder {

    Fragment[] createFragments();

    default Fragment[] getFragments() {
        return createFragments();
    }
}
