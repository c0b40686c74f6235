package unnamed;

import com.google.auto.value.AutoValue;

/**
 * AutoValue generates the immutable implementation, with equals and hashCode taken from the three
 * properties.
 */
@AutoValue
public abstract class AuthConfig {
    /**
     * Authorization status.
     */
    public enum AuthStatus {
        /**
         * Success
         */
        OK,

        /**
         * Bad configurations.
         */
        BAD_CONFIG,

        /**
         * Auth error
         */
        AUTH_ERROR,
    }

    /**
     * Auth status.
     */
    @f35
    public abstract AuthStatus status();

    @f35
    public abstract String label();

    @ty4
    public abstract long timeoutMillis();

    /**
     * Returns a builder prefilled with this instance's values.
     */
    @ty4
    public abstract AuthConfigBuilder toBuilder();

    @ty4
    public static AuthConfigBuilder newBuilder() {
        // A default of 0 means build() does not fail when no timeout is set. Status and label get
        // no default here, so they must be set before build().
        return new AutoValue_AuthConfig.Builder().setTimeoutMillis(0L);
    }

    @AutoValue.Builder
    public abstract static class AuthConfigBuilder {

        /**
         * Sets the {@link AuthStatus}.
         *
         * @param status the authorization status.
         * @return this object.
         */
        @ty4
        public abstract AuthConfigBuilder setStatus(@ty4 AuthStatus status);

        /**
         * Sets the label.
         *
         * @param label the label.
         * @return this object.
         */
        @ty4
        public abstract AuthConfigBuilder setLabel(@ty4 String label);


        /**
         * Sets the timeout in milliseconds.
         *
         * @param timeoutMillis the timeout in milliseconds.
         * @return this object.
         */
        @ty4
        public abstract AuthConfigBuilder setTimeoutMillis(long timeoutMillis);

        /**
         * Builds the AuthConfig.
         *
         * @return a new AuthConfig.
         */
        @ty4
        public abstract AuthConfig build();
    }
}
