package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.widget.BaseAdapter;

/**
 * Redraws a list adapter's rows when the observed content (for example the system contacts)
 * changes, so names shown in the rows follow the change.
 */
public class AdapterContentObserver extends ContentObserver {

    private final BaseAdapter adapter;

    public AdapterContentObserver(Handler handler, BaseAdapter adapter) {
        super(handler);
        this.adapter = adapter;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        adapter.notifyDataSetChanged();
    }
}
