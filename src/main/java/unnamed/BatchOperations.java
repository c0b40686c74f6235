package unnamed;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.RemoteException;
import android.provider.ContactsContract;

import org.apache.log4j.Logger;

import java.util.ArrayList;

/**
 * Collects ContentProviderOperations against the contacts provider and applies them in one batch.
 * Callers flush it once it holds about 50 operations, since a single applyBatch call is limited.
 */
public final class BatchOperations {

    public static final Logger log = Logger.getLogger(BatchOperations.class);

    public final ContentResolver resolver;
    public final ArrayList<ContentProviderOperation> operations;

    public BatchOperations(ContentResolver resolver) {
        this.resolver = resolver;
        this.operations = new ArrayList<>();
    }

    public int size() {
        return operations.size();
    }

    public void add(ContentProviderOperation operation) {
        operations.add(operation);
    }

    /**
     * Applies the queued operations and empties the queue. Returns the Uris of the results, or an
     * empty array when nothing was queued or the provider rejected the batch.
     */
    public Uri[] execute() {
        if (operations.isEmpty()) {
            return new Uri[0];
        }
        try {
            ContentProviderResult[] results = resolver.applyBatch(ContactsContract.AUTHORITY, operations);
            Uri[] uris = new Uri[results.length];
            for (int i = 0; i < results.length; i++) {
                uris[i] = results[i].uri;
            }
            return uris;
        } catch (OperationApplicationException | RemoteException e) {
            log.error("storing contact data failed", e);
            return new Uri[0];
        } finally {
            operations.clear();
        }
    }
}
