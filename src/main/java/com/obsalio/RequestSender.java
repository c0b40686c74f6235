package com.obsalio;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the SDK's events to its server in batches: the first event of a batch starts a wait of
 * BATCH_DELAY_MS, after which the batch goes out as one POST to "events" under the base URL; a
 * batch of BATCH_SIZE events goes at once. A batch the server does not take waits for the next one.
 */
class RequestSender {

    static final int BATCH_SIZE = 20;
    static final long BATCH_DELAY_MS = 5000;

    private final String eventsUrl;
    private final String apiKey;
    private final OkHttpClient client = new OkHttpClient();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final List<JsonObject> batch = new ArrayList<>();
    private boolean scheduled;

    RequestSender(String baseUrl, String apiKey) {
        this.eventsUrl = (baseUrl.endsWith("/") ? baseUrl : baseUrl + "/") + "events";
        this.apiKey = apiKey;
    }

    synchronized void send(ObsalioEvent event) {
        batch.add(event.toJson());
        if (batch.size() >= BATCH_SIZE) {
            executor.execute(this::flush);
        } else if (!scheduled) {
            scheduled = true;
            executor.schedule(this::flush, BATCH_DELAY_MS, TimeUnit.MILLISECONDS);
        }
    }

    private void flush() {
        JsonArray events = new JsonArray();
        synchronized (this) {
            scheduled = false;
            for (JsonObject event : batch) events.add(event);
            batch.clear();
        }
        if (events.size() == 0) return;
        JsonObject body = new JsonObject();
        body.addProperty("apiKey", apiKey);
        body.add("events", events);
        Request request = new Request.Builder().url(eventsUrl)
                .post(RequestBody.create(MediaType.get("application/json"), body.toString())).build();
        try (Response response = client.newCall(request).execute()) {
            if (response.isSuccessful()) {
                Obsalio.logger().i("%d events sent", events.size());
                return;
            }
            Obsalio.logger().e("Events not taken :: %d", response.code());
        } catch (IOException e) {
            Obsalio.logger().e("Events cannot be sent :: %s", e.getMessage());
        }
        synchronized (this) {
            List<JsonObject> unsent = new ArrayList<>();
            for (int i = 0; i < events.size(); i++) unsent.add(events.get(i).getAsJsonObject());
            batch.addAll(0, unsent);
        }
    }
}
