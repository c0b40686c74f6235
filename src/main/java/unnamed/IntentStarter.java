package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts one or more activities from an activity: IntentStarter.from(activity).addIntent(i).start().
 * Several intents are started as one back stack, the last one on top.
 */
public final class IntentStarter {

    private final Activity activity;
    private final List<Intent> intents = new ArrayList<>();

    private IntentStarter(Activity activity) {
        this.activity = activity;
    }

    public static IntentStarter from(Activity activity) {
        return new IntentStarter(activity);
    }

    public IntentStarter addIntent(Intent intent) {
        if (intent != null) {
            intents.add(intent);
        }
        return this;
    }

    public void start() {
        if (activity == null || activity.isFinishing() || intents.isEmpty()) {
            return;
        }
        if (intents.size() == 1) {
            activity.startActivity(intents.get(0));
        } else {
            activity.startActivities(intents.toArray(new Intent[0]));
        }
    }
}
