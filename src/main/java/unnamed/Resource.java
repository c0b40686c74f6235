/*
 * Immutable holder pairing a ResultStatus with optional data and an optional message, built mostly
 * through the Companion's success, loading and error factories. Only status is checked for null.
 * success and loading leave message null, while error requires a non-null message. equals and
 * hashCode cover all three fields, and copy and copy$default produce modified instances instead of
 * changing this one.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Resource<T> {
    @NonNull
    public static final Companion Companion = new Companion(null);
    @NonNull
    public final ResultStatus status;
    @NotNullArgument
    public final T data;
    @NotNullArgument
    public final String message;

    public Resource(@NonNull ResultStatus resultStatus, @NotNullArgument T data, @NotNullArgument String msg) {
        Intrinsics.checkNotNullParameter(resultStatus, "status");
        this.status = resultStatus;
        this.data = data;
        this.message = msg;
    }

    // Copies the resource, keeping the current value for each argument whose bit is set in the mask.
    public static Resource copy$default(Resource resource, ResultStatus status, Object data, String message, int mask, Object unused) {
        // Example: mask 5 sets bits 1 and 4, so status and message come from the existing resource
        // and only data is taken from the argument.
        return resource.copy((mask & 1) != 0 ? resource.status : status, (mask & 2) != 0 ? resource.data : data, (mask & 4) != 0 ? resource.message : message);
    }

    @NonNull
    public final ResultStatus getStatus() {
        return this.status;
    }

    @NotNullArgument
    public final T getData() {
        return this.data;
    }

    @NotNullArgument
    public final String getMessage() {
        return this.message;
    }

    @NonNull
    public final Resource<T> copy(@NonNull ResultStatus status, @NotNullArgument T data, @NotNullArgument String message) {
        Intrinsics.checkNotNullParameter(status, "status");
        return new Resource<>(status, data, message);
    }

    /**
     * Returns the same field as getData; getInfo and getState likewise mirror getMessage and
     * getStatus.
     */
    @NotNullArgument
    public final T getPayload() {
        return this.data;
    }

    @NotNullArgument
    public final String getInfo() {
        return this.message;
    }

    @NonNull
    public final ResultStatus getState() {
        return this.status;
    }

    @Override
    public boolean equals(@NotNullArgument Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Resource)) {
            return false;
        }
        Resource data = (Resource) other;
        // Status is compared by reference, while data and message go through Intrinsics.areEqual,
        // which treats two nulls as equal.
        if (this.status != data.status) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, data.data)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, data.message)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines as (31 * statusHash + dataHash) * 31 + messageHash, with a null data or message
        // contributing 0. For example, hashes 2, 3 and 5 give (62 + 3) * 31 + 5 = 2020.
        int result = this.status.hashCode() * 31;
        T t = this.data;
        int i = 0;
        int i2 = 0;
        if (t != null) {
            i2 = t.hashCode();
        }
        result = (result + i2) * 31;
        String str = this.message;
        if (str != null) {
            i = str.hashCode();
        }
        return result + i;
    }

    @Override
    @NonNull
    public String toString() {
        return "Resource(status=" + this.status + ", data=" + this.data + ", message=" + this.message + ')';
    }

    /**
     * Holds the factory methods; the constructor taking DefaultConstructorMarker only delegates to
     * the no-argument one.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NonNull
        public final <T> Resource<T> error(@NonNull String msg, @NotNullArgument T payload) {
            Intrinsics.checkNotNullParameter(msg, "msg");
            return new Resource<>(ResultStatus.ERROR, payload, msg);
        }

        @NonNull
        public final <T> Resource<T> loading(@NotNullArgument T payload) {
            return new Resource<>(ResultStatus.LOADING, payload, null);
        }

        @NonNull
        public final <T> Resource<T> success(@NotNullArgument T payload) {
            return new Resource<>(ResultStatus.SUCCESS, payload, null);
        }
    }
}
