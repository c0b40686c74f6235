/*
 * Orders files newest first: with o1 modified at 100 and o2 at 200, compare returns a positive
 * value, placing o2 before o1.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

public final class FileLastModifiedComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return Long.compare(((File)o2).lastModified(), ((File)o1).lastModified());
    }

}
