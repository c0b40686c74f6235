/*
 * Computes library paths once, at class initialization, so AppContext must be available before
 * this class is first used.
 */
package unnamed;

import java.io.File;

public class NativeLibPaths {

    public static final String LIBRARY_DIR = FileUtils.getDir(AppContext.get()) + File.separator;
    public static final String LIBRARY_PATH = FileUtils.getDir(AppContext.get()) + File.separator + "libVdr.so";

}
