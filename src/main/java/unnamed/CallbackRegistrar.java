package unnamed;

/**
 * The interface Callback registrar.
 */
public interface CallbackRegistrar {
    /**
     * Register.
     *
     * @param callback the callback
     */
    void register(Callback callback);

    /**
     * The interface Callback.
     */
    public interface Callback {
        /**
         * Gets code.
         *
         * @return the code
         */
        int getCode();

        /**
         * Gets payload.
         *
         * @return the payload
         */
        CallbackPayload getPayload();

        /**
         * Create request.
         *
         * @param proxy the proxy
         * @return the request
         */
        CallbackRequest createRequest(boolean proxy);
    }
}
