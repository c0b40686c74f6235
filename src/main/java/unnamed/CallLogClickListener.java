package unnamed;

/** Taps on the recents list: a row, its detail icon, or the "all logs" row. */
public interface CallLogClickListener {
    void onClick(int id, CallLogType type);

    void onClickInfo(int id, CallLogType type);

    void onLoadRequested();
}
