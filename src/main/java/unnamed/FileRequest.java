/*
 * Final FileBase subtype that adds nothing: its constructor passes the file, the nullable parent
 * path and the nullable description unchanged to FileBase.
 */
package unnamed;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FileRequest extends FileBase {

    public FileRequest(@NotNull File file, @Nullable File parentFilePath, @Nullable String descriptionInEnglish) {
        super(file, parentFilePath, descriptionInEnglish);
    }
}
