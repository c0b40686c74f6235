/*
 * Declares a send channel that can also hand out receiving subscriptions, plus static helpers that
 * stand in for default arguments on its cancel methods. Each helper takes a bit mask in which bit
 * 1 means the caller left the argument out, and then passes null on. A non-null trailing object
 * marks a super call, which the helpers reject with UnsupportedOperationException.
 */
package unnamed;

import java.util.concurrent.CancellationException;

@WarningDeprecated(level = DeprecationLevel.WARNING, message = "BroadcastChannel is deprecated in the favour of SharedFlow and is no longer supported")
@ExperimentalAnnotation
public interface BroadcastChannel<E> extends SendChannel<E> {

    public static final class DefaultImpls {
        public static void cancelWithDefaults(BroadcastChannel broadcastChannel, CancellationException cancellationException, int $mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancel");
            }
            // A mask of 1 means the exception was omitted, so cancelWith receives null. A mask of
            // 0 forwards the given exception unchanged.
            if (($mask & 1) != 0) {
                cancellationException = null;
            }
            broadcastChannel.cancelWith(cancellationException);
        }

        public static boolean cancelWithCauseDefaults(BroadcastChannel broadcastChannel, Throwable th, int $mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancel");
            }
            // Uses the same mask rule, but forwards to the hidden cancel(Throwable) overload and
            // returns its boolean.
            return broadcastChannel.cancel(($mask & 1) != 0 ? null : th);
        }

        @WarningDeprecated(level = DeprecationLevel.ERROR, message = "Deprecated in the favour of 'trySend' method", replaceWith = @ReplaceWith(expression = "trySend(element).isSuccess", imports = {}))
        public static <E> boolean sendDeprecated(@NonNull BroadcastChannel<E> broadcastChannel, E element) {
            // Delegates to the send-channel offer helper, so the result is what that helper
            // reports for this channel and element.
            return SendChannel.DefaultImpls.offer(broadcastChannel, element);
        }
    }

    @WarningDeprecated(level = DeprecationLevel.HIDDEN, message = "Binary compatibility only")
    boolean cancel(Throwable th);

    void cancelWith(@NotNullArgument CancellationException cancellationException);

    @NonNull
    ReceiveChannel<E> openSubscription();
}
