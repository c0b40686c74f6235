package unnamed;

public interface ResultCallback {

    /**
     * Receives the result. The parameter is declared non-null.
     */
    void onResult(@NonNull bu0 result);
}
