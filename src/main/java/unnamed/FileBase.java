package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * A failed operation on a file: its message names the file, the other file involved and the reason.
 */
public class FileBase extends IOException {

    public FileBase(File file, File other, String reason) {
        super(TransferMessagesKt.describeTransfer(file, other, reason));
    }
}
