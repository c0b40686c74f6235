package unnamed;

/**
 * A contact synchronisation job: execute runs it once, on the caller's thread (LoadContactWorker
 * runs it in a background worker).
 */
public interface ContactsTask {

    void execute();
}
