/*
 * Keeps the speed dial items in the local provider and can push them to the server. updateItems
 * always rewrites the local rows first. Without a remote update it reports a change at once;
 * otherwise it sends the items with the stored campaign, and on the reply it stores the returned
 * photo URLs and any changed campaign before telling the listener. The loading flag is set by
 * notifyLoading and cleared by every outcome. Each success path ends in onSpeedDialChange, and
 * each failure in onSpeedDialFailure.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.dto.Campaign;
import com.sysabex.sesplus.imos.request.UpdateItemsRequest;
import com.sysabex.sesplus.imos.response.UpdateItemsResponse;
import com.sysabex.sesplus.sesplus.entity.SpeedDialItem;

import org.apache.log4j.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Stores speed dial items in table_speed_dial and the campaign in table_campaign through
 * ChatProvider, and sends the items to the server (PUT speeddial/updateitems).
 */
public class SpeedDialRepoImpl implements SpeedDialRepo {

    private static final Logger logger = Logger.getLogger(SpeedDialRepoImpl.class);

    private final Context context;
    private final SpeedDialListener listener;
    /**
     * True from notifyLoading until the local-only path, a server reply or a failure clears it;
     * updateItems never sets it.
     */
    private boolean loading;

    public SpeedDialRepoImpl(Context context, SpeedDialListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public void notifyLoading() {
        loading = true;
    }

    @Override
    public void notifyLoaded(List<SpeedDialItem> items) {
        loading = false;
        listener.onSpeedDialChange();
    }

    @Override
    public void updateItems(List<SpeedDialItem> items, boolean remoteUpdate) {
        // The list is copied so the caller can change its own list while the request runs. A null
        // list becomes an empty one, which clears every stored row.
        final List<SpeedDialItem> stored = items != null ? new ArrayList<>(items) : new ArrayList<SpeedDialItem>();
        saveItems(stored);

        if (!remoteUpdate) {
            loading = false;
            listener.onSpeedDialChange();
            return;
        }

        // The request carries the full copy, including items that saveItems skipped as new,
        // together with the campaign as stored right now.
        UpdateItemsRequest request = new UpdateItemsRequest(stored, readCampaign());
        ImosHelper.getNonPublicApiService(context).updateItems(request).enqueue(new Callback<UpdateItemsResponse>() {
            @Override
            public void onResponse(Call<UpdateItemsResponse> call, Response<UpdateItemsResponse> response) {
                loading = false;
                UpdateItemsResponse body = response.body();
                // Any non-2xx code, or a 2xx reply with no body, counts as failure. Nothing from
                // the reply is stored, and onSpeedDialChange is not called.
                if (!response.isSuccessful() || body == null) {
                    logger.error("speeddial/updateitems failed: HTTP " + response.code());
                    listener.onSpeedDialFailure();
                    return;
                }
                if (body.getSpeedDial() != null) {
                    updatePhotos(stored, body.getSpeedDial());
                }
                // onCampaignChange fires only when a campaign came back and differs from the
                // stored one, and it always fires before onSpeedDialChange.
                if (body.getCampaign() != null && saveCampaignIfChanged(body.getCampaign())) {
                    listener.onCampaignChange();
                }
                listener.onSpeedDialChange();
            }

            @Override
            public void onFailure(Call<UpdateItemsResponse> call, Throwable t) {
                loading = false;
                logger.error("speeddial/updateitems failed", t);
                listener.onSpeedDialFailure();
            }
        });
    }

    /**
     * Replaces every stored row with the given items, in their order.
     */
    private void saveItems(List<SpeedDialItem> items) {
        ContentResolver resolver = context.getContentResolver();
        // Because the table is emptied first, items left out of the list lose their rows.
        resolver.delete(ChatProvider.SPEED_DIAL_URI, null, null);
        for (SpeedDialItem item : items) {
            // Items marked as new get no local row.
            if (item.isNewItem()) {
                continue;
            }
            ContentValues values = new ContentValues();
            values.put("type", item.getType());
            values.put("group_id", item.getGroupId());
            values.put("phone_number", item.getPhoneNumber());
            values.put("name", item.getName());
            values.put("home_order", item.getHomeOrder());
            values.put("photo_url", item.getPhotoUrl());
            // Participants are written as JSON only when present; otherwise the column is NULL.
            values.put("participants", item.getParticipants() != null ? item.getParticipantsJsonStr() : null);
            try {
                resolver.insert(ChatProvider.SPEED_DIAL_URI, values);
            } catch (android.database.SQLException e) {
                // A second item with the same number and group breaks the unique index; the first
                // one is kept.
                logger.error("speed dial item not stored: " + item, e);
            }
        }
    }

    /**
     * Writes the photo URL the server returned for each stored contact item's number.
     */
    private void updatePhotos(List<SpeedDialItem> requested, List<SpeedDialItem> returned) {
        ContentResolver resolver = context.getContentResolver();
        for (SpeedDialItem item : requested) {
            // Only contact items with a number can receive a photo.
            if (!item.isContactItem() || item.getPhoneNumber() == null) {
                continue;
            }
            for (SpeedDialItem response : returned) {
                String photoUrl = response.getPhotoUrl();
                if (photoUrl != null && !photoUrl.trim().isEmpty() && item.getPhoneNumber().equals(response.getPhoneNumber())) {
                    ContentValues values = new ContentValues();
                    values.put("photo_url", photoUrl);
                    // This updates every row with this number, not only the item's own. If several
                    // returned entries match, the last non-blank URL wins: for a stored contact
                    // 555 and reply entries for 555 with URLs a and then b, photo_url ends as b.
                    resolver.update(ChatProvider.SPEED_DIAL_URI, values, "phone_number = ?", new String[]{item.getPhoneNumber()});
                }
            }
        }
    }

    /**
     * The stored campaign, or one with id Integer.MIN_VALUE and the current time when none is stored.
     */
    private Campaign readCampaign() {
        Campaign campaign = new Campaign();
        // These defaults are kept when the provider returns no cursor or no row. Using the current
        // time as the update time means an empty table is compared against the moment of reading.
        campaign.setCampaignId(Integer.MIN_VALUE);
        campaign.setCampaignUpdateTime(System.currentTimeMillis());
        Cursor cursor = context.getContentResolver().query(ChatProvider.CAMPAIGN_URI, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Only the first row is read.
                    campaign.setCampaignId(cursor.getInt(cursor.getColumnIndexOrThrow("campaign_id")));
                    campaign.setCampaignUpdateTime(cursor.getLong(cursor.getColumnIndexOrThrow("campaign_update_time")));
                    campaign.setCampaignUrl(cursor.getString(cursor.getColumnIndexOrThrow("campaign_url")));
                    campaign.setCampaignEndDate(cursor.getLong(cursor.getColumnIndexOrThrow("end_date")));
                }
            } finally {
                cursor.close();
            }
        }
        return campaign;
    }

    /**
     * Stores the campaign when its id or update time differs from the stored one.
     */
    private boolean saveCampaignIfChanged(Campaign campaign) {
        // A campaign without an id is ignored and reported as unchanged.
        if (campaign.getCampaignId() == null) {
            return false;
        }
        Campaign previous = readCampaign();
        boolean sameId = campaign.getCampaignId().equals(previous.getCampaignId());
        // A null incoming update time never counts as the same, so such a campaign is written
        // again on every reply.
        boolean sameTime = campaign.getCampaignUpdateTime() != null
                && campaign.getCampaignUpdateTime().equals(previous.getCampaignUpdateTime());
        // For example, stored id 7 at time 100 and incoming id 7 at time 200 give sameId true and
        // sameTime false, so the row is inserted and true is returned. With nothing stored, the
        // default id Integer.MIN_VALUE matches only an incoming Integer.MIN_VALUE.
        if (sameId && sameTime) {
            return false;
        }
        ContentResolver resolver = context.getContentResolver();
        // Only a change of id clears the table before the insert; an update with the same id
        // inserts without deleting.
        if (!sameId) {
            resolver.delete(ChatProvider.CAMPAIGN_URI, null, null);
        }
        ContentValues values = new ContentValues();
        values.put("campaign_id", campaign.getCampaignId());
        values.put("end_date", campaign.getCampaignEndDate());
        values.put("campaign_url", campaign.getCampaignUrl());
        values.put("campaign_update_time", campaign.getCampaignUpdateTime());
        resolver.insert(ChatProvider.CAMPAIGN_URI, values);
        return true;
    }
}
