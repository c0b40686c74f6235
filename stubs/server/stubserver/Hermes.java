// Part of the stand-in for the operator's servers: the Hermes call-log server, which can't be had here. It keeps, for
// each number, the call-service logs, voice mails and group-call reports the network "recorded", in order, and answers
// queryCallLogs with those after the message id the app last saw. Voice mails' audio is made here as a WAV tone.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Hermes {
    /** The kinds of log, as the lists of a queryCallLogs answer name them. */
    public static final String CALL_LOG = "callLog", VOICE_MAIL = "vm", POST_CALL = "postCall";

    static class Entry {
        final long id;
        final String kind;
        final JsonObject log;

        Entry(long id, String kind, JsonObject log) {
            this.id = id;
            this.kind = kind;
            this.log = log;
        }
    }

    private final StubServer server;
    private final Map<String, List<Entry>> logs = new ConcurrentHashMap<>();
    private long lastId;

    Hermes(StubServer server) {
        this.server = server;
    }

    /**
     * Loads logs from a JSON file: an array of {"msisdn", "kind" (callLog, vm or postCall), "subtype",
     * "message"}, as -Dstub.calllogs names it.
     */
    void load(String file) throws IOException {
        JsonArray items = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonArray();
        for (JsonElement item : items) {
            JsonObject o = item.getAsJsonObject();
            add(o.get("msisdn").getAsString(), o.get("kind").getAsString(), StubServer.str(o, "subtype"), o.getAsJsonObject("message"));
        }
    }

    /**
     * Records a log for a number. A message without time is stamped now, one with a negative time that
     * many seconds ago; each gets a txnId, and a voice mail without url the address of its audio here.
     */
    public synchronized long add(String msisdn, String kind, String subtype, JsonObject message) {
        long id = ++lastId;
        JsonObject m = message.deepCopy();
        long now = System.currentTimeMillis();
        if (!m.has("time")) m.addProperty("time", now);
        else if (m.get("time").getAsLong() < 0) m.addProperty("time", now + m.get("time").getAsLong() * 1000);
        if (!m.has("txnId")) m.addProperty("txnId", UUID.randomUUID().toString());
        if (kind.equals(VOICE_MAIL) && !m.has("url")) m.addProperty("url", server.url() + "hermes/media/vm" + id + ".wav");
        JsonObject log = new JsonObject();
        log.addProperty("type", kind);
        log.addProperty("subtype", subtype);
        log.add("message", m);
        logs.computeIfAbsent(StubServer.digits(msisdn), k -> new ArrayList<>()).add(new Entry(id, kind, log));
        return id;
    }

    /** The caller's logs after messageId (all of them without one), and the id to ask from next. */
    synchronized JsonObject query(StubServer.Account account, JsonObject request) {
        String after = StubServer.str(request, "messageId");
        long from = after == null ? 0 : Long.parseLong(after);
        JsonObject reply = new JsonObject();
        JsonArray callLog = new JsonArray(), vm = new JsonArray(), postCall = new JsonArray();
        long last = from;
        for (Entry e : logs.getOrDefault(account.msisdn, new ArrayList<>())) {
            if (e.id <= from) continue;
            (e.kind.equals(VOICE_MAIL) ? vm : e.kind.equals(POST_CALL) ? postCall : callLog).add(e.log);
            last = e.id;
        }
        reply.addProperty("messageId", last == 0 ? null : String.valueOf(last));
        reply.add("callLog", callLog);
        reply.add("vm", vm);
        reply.add("postCall", postCall);
        return reply;
    }

    /** The audio of voice mail n: a WAV tone as long as the voice mail says, one second if it says nothing. */
    synchronized byte[] media(long n) {
        for (List<Entry> list : logs.values()) {
            for (Entry e : list) {
                if (e.id != n || !e.kind.equals(VOICE_MAIL)) continue;
                JsonObject m = e.log.getAsJsonObject("message");
                double seconds = m.has("vmDuration") ? m.get("vmDuration").getAsDouble() : 1;
                return wav(seconds);
            }
        }
        return null;
    }

    static byte[] wav(double seconds) {
        int rate = 8000, samples = (int) (rate * seconds);
        ByteBuffer pcm = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < samples; i++) pcm.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        ByteBuffer head = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        head.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(head.array(), 0, 44);
        out.write(pcm.array(), 0, samples * 2);
        return out.toByteArray();
    }
}
