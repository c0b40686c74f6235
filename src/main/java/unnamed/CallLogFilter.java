package unnamed;

/** LIMITED: the first page of logs, ended by the "all logs" row; ALL: every log. */
public enum CallLogFilter {
    LIMITED,
    ALL
}
