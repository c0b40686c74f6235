package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Support helpers of the contact pages: the archive of the app's logs that is sent to support.
 */
public final class ContactOpener {

    private ContactOpener() {
    }

    /**
     * Zips the app's log files (their names start with "Ses") from the local logs directory into
     * an "upLogs" archive there; with no log file the archive is empty.
     */
    public static File createLogArchive() throws IOException {
        File logsDir = AppStorage.getInstance().getLocalLogsDir();
        File[] allFiles = logsDir.listFiles();
        List<File> logFiles = new ArrayList<>();
        if (allFiles != null) {
            for (File file : allFiles) {
                if (file.getName().startsWith("Ses")) {
                    logFiles.add(file);
                }
            }
        }
        return AppStorage.zipFiles(logFiles.toArray(new File[0]), logsDir, "upLogs");
    }
}
