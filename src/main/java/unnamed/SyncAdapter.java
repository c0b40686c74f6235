package unnamed;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import com.sysabex.sesplus.imos.LoadContactsIntentService;

/**
 * The contacts sync of the app's account: when Android syncs it, the contact upload runs in
 * LoadContactsIntentService.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        getContext().startForegroundService(new Intent(getContext(), LoadContactsIntentService.class));
    }
}
