package unnamed;

import java.io.File;

public final class TransferMessagesKt {
    /**
     * Joins {@code source}, (optional) {@code destination}, and (optional) {@code info} with {@code ->} and
     * {@code :} respectively.
     */
    public static String describeTransfer(File source, File destination, String info) {
        // source must be non-null. ("a", "b", "x") gives "a -> b: x", and a null destination gives
        // "a: x".
        StringBuilder sb = new StringBuilder(source.toString());
        if (destination != null) {
            sb.append((" -> ") + destination);
        }

        if (info != null) {
            sb.append((": ") + info);
        }

        String res = sb.toString();
        return res;
    }

    /**
     * Same output as describeTransfer.
     */
    public static String describeFiles(File source, File result, String info) {
        return describeTransfer(source, result, info);
    }
}
