/*
 * Drives a home-screen widget from broadcasts. AppWidgetProvider callbacks and this class's own
 * actions arrive in onReceive, DndManager performs the toggle or the status check, and the three
 * ACTION_ result broadcasts redraw every placed instance. Each redraw reads only the last DND
 * status stored in DndManager's preferences, and shows a waiting state while a request runs.
 */
package com.sysabex.sesplus.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import com.sysabex.sesplus.R;

/**
 * Home-screen widget showing the operator Do-Not-Disturb state. A tap asks DndManager to switch
 * it; while a request runs the widget shows a progress state, and every result broadcast redraws
 * it from the stored status (LATEST_DND_STATUS).
 */
public class DNDWidget extends AppWidgetProvider {

    public static final String ACTION_RESULT_WAITING = "DND_MODE_RESULT_WAITING";
    public static final String ACTION_CHANGE_RESULTED = "DND_MODE_CHANGE_RESULTED";
    public static final String ACTION_SERVER_CHECK_RESULTED = "DND_MODE_SERVER_CHECK_RESULTED";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidgets(context, appWidgetManager, appWidgetIds, false);
        // The stored status may be stale, so the server is asked once the network is up.
        DndManager.enqueueWidgetWork(context, DndManager.CHECK_ACTION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Must stay first: the base class turns the standard widget broadcasts into onUpdate and
        // the other callbacks before the custom actions below are matched.
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            // Sent by the widget's own tap intent, built in updateWidgets.
            case DndManager.CHANGE_ACTION:
                DndManager.toggleDnd(context);
                break;
            case DndManager.CHECK_ACTION:
                DndManager.refreshDndStatus(context);
                break;
            case ACTION_RESULT_WAITING:
                updateAll(context, true);
                break;
            case ACTION_CHANGE_RESULTED:
            case ACTION_SERVER_CHECK_RESULTED:
                updateAll(context, false);
                break;
            default:
                break;
        }
    }

    private void updateAll(Context context, boolean waiting) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Fetches every id of this provider, so a result redraws all placed copies, not only the
        // one that was tapped.
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, DNDWidget.class));
        updateWidgets(context, manager, ids, waiting);
    }

    private void updateWidgets(Context context, AppWidgetManager manager, int[] appWidgetIds, boolean waiting) {
        // With no widget placed there is nothing to draw, so the preferences are not read.
        if (appWidgetIds == null || appWidgetIds.length == 0) {
            return;
        }
        boolean isDndActive = DndManager.getPreferences(context).getBoolean("LATEST_DND_STATUS", false);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_dnd);
        // Waiting swaps the icon for the progress view and the status text for the waiting string.
        // Otherwise the text follows the stored flag, which reads as false when nothing is stored.
        views.setViewVisibility(R.id.widget_dnd_progress, waiting ? View.VISIBLE : View.GONE);
        views.setViewVisibility(R.id.widget_dnd_icon, waiting ? View.GONE : View.VISIBLE);
        views.setTextViewText(R.id.widget_dnd_status, context.getString(waiting ? R.string.widget_dnd_waiting
                : isDndActive ? R.string.widget_dnd_on : R.string.widget_dnd_off));

        Intent toggleIntent = new Intent(context, DNDWidget.class).setAction(DndManager.CHANGE_ACTION);
        // Request code 0 with FLAG_UPDATE_CURRENT gives every instance the same pending intent,
        // and FLAG_IMMUTABLE keeps the host from altering its action.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, toggleIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // While waiting, the root gets no toggle intent, only null.
        views.setOnClickPendingIntent(R.id.widget_dnd_root, waiting ? null : pendingIntent);

        manager.updateAppWidget(appWidgetIds, views);
    }
}
