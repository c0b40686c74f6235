// Stand-in for the operator's servers (IMOS REST API), which can't be had here: one small HTTP
// server on localhost that keeps everything in memory and answers from that state.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves the IMOS calls the app makes under /imos/rest/. Registration: initsmstoken makes a
 * five-digit code for the number, keeps it with its expiry and prints it as the SMS it "sent";
 * authsmstoken checks it and hands out a one-time token; createwtoken turns the token into an
 * account whose credentials the app then sends as Basic auth.
 */
public class StubServer {
    /** Numbers of the operator's Northern Cyprus network: the app sends their owners away. */
    static final String[] CYPRUS_PREFIXES = {"90533", "90542", "90548"};
    static final int CYPRUS_ERROR = 11, BAD_MSISDN = 1, BAD_AUTH_CODE = 2, RETRY_EXCEEDED = 3, NOT_FOUND = 4;
    static final long CODE_LIFETIME_MS = 150_000;
    static final int MAX_ATTEMPTS = 3;
    static final int TAC_VERSION = 3;
    /** Version of the client configuration the server hands out (settings/clientconfig). */
    static final int CONFIG_VERSION = 1;

    static class PendingCode {
        String code;
        long expiresAt;
        int attempts;
    }

    public static class Account {
        public String msisdn, username, password, agent, nick;
        byte[] photo;
        public int tacVersion;
        boolean etkPermitted;
        /** The device the account was first woken on; another device must register again. */
        public String deviceId;
        public boolean upcallDoluDolu;
        public boolean dndActive;
        /** 0: no status tone chosen. */
        public int statuneId;
        /** Prepaid balance in TL; a new line starts empty, valid for 30 days from registration. */
        public double balance;
        /** 118 searches made this month (Directory.QUOTA a month). */
        public int searches118;
        long validUntil;
        /** Call management services that are on (CallSettings.LINE_SERVICES) and the forwarding target. */
        public final java.util.Set<String> lineServices = ConcurrentHashMap.newKeySet();
        public String forwardTo;
        public boolean adBlock;
        /** The line's web chat conversation; a request with it goes on with the same one. */
        public String webChatToken;
        /** Numbers that may not call the line. */
        public final java.util.List<String> blocked = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** Voicemail rows that are on, and the code sent for turning one on. */
        public final java.util.Set<String> voicemail = ConcurrentHashMap.newKeySet();
        public String voicemailCode;
        public String notificationPreference = "PN";
        /** The caller name text; null: the operator's default. */
        public String spn;
        /** The Call for Good tone (0: none) and its period. */
        public int charityTone;
        public String charityOption;
        /** The code sent for a premium service subscription, by its offer id. */
        public final Map<String, String> serviceCodes = new ConcurrentHashMap<>();
        /** Ids of the premium services the line is subscribed to. */
        public final java.util.Set<Integer> subscriptions = new java.util.HashSet<>();
        /** Numbers the line marked as spam. */
        public final java.util.Set<String> spam = new java.util.HashSet<>();
        /** Paid (collect) calls other lines asked this line to take, by their number. */
        public final java.util.List<String> paidCallRequests = new java.util.ArrayList<>();
        /** Calls with a picture this line was sent: the caller and the picture's URL. */
        public final com.google.gson.JsonArray pictureCalls = new com.google.gson.JsonArray();
        /** Push configurations the line sent (POST user/pushconfig), the last one in force. */
        public final java.util.List<JsonObject> pushConfigs = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** Each contact upload (POST user/loadcontacts) as the app sent it. */
        public final java.util.List<JsonObject> contactUploads = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** Pictures of incoming calls the line has downloaded (PUT cwp/ready), by the push's packet id. */
        public final java.util.List<String> picturesReady = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** The speed dial kept on the server: each item's phoneNumber, name and homeOrder. */
        public final com.google.gson.JsonArray speedDial = new com.google.gson.JsonArray();
    }

    /** The operator's premium services: id, name, description, price, period. */
    static final Object[][] PREMIUM_SERVICES = {
            {10, "Status tones", "Callers hear your status while you can't answer.", "4.90 TL", "Monthly"},
            {11, "Unlimited directory search", "Search the 118 directory without a monthly quota.", "2.90 TL", "Monthly"},
    };
    /** The pictures offered for calls with a picture: id, name, colour. */
    static final Object[][] PREDEFINED_IMAGES = {
            {1, "Happy birthday", 0xE91E63}, {2, "Call me back", 0x3F51B5}, {3, "Good news", 0x4CAF50},
    };

    /** The operator's status tones: id, name, the text the caller hears, whether it is do-not-disturb. */
    static final Object[][] STATUNES = {
            {0, "None", "No status tone", false},
            {1, "Meeting", "In a meeting", false},
            {2, "Driving", "Driving, call back later", false},
            {3, "Do not disturb", "Do not disturb", true},
    };

    /** The pages the stand-in's answers link to (terms of a service, the Call for Good welcome), by path. */
    static final Map<String, String> PAGES = Map.of(
            "/premium/terms.html", "The service renews every period until you unsubscribe.",
            "/callforgood/welcome.html", "Let your callers hear a charity's tone; each call supports it.");

    /** Files uploaded to the file-transfer server (FTS), served back under fts/files/N. */
    public final java.util.List<byte[]> uploads = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The events the app's analytics SDK sent, in the order they came. */
    public final java.util.List<JsonObject> obsalioEvents = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** The current terms version; raising it asks every line to accept the terms again. */
    public volatile int tacVersion = TAC_VERSION;
    /** Lines (msisdn) that get the KKTC app profile when they register. */
    public final java.util.Set<String> kktcLines = ConcurrentHashMap.newKeySet();

    /** The update JSON (GET scontent/p2p/updater/AndroidUpdater.json); null: none published. */
    public volatile JsonObject update;

    final Map<String, PendingCode> codes = new ConcurrentHashMap<>();
    final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    final SecureRandom random = new SecureRandom();
    /** When the stand-in started: the time its one campaign was last changed. */
    final long started = System.currentTimeMillis();
    final Directory directory = new Directory();
    final Gson gson = new Gson();
    private HttpServer http;
    /** The call-log server: call-service logs, voice mails and group-call reports by number. */
    public final Hermes hermes = new Hermes(this);
    /** The last code "sent" to each number, for tests that play the user reading the SMS. */
    public final Map<String, String> sentCodes = new ConcurrentHashMap<>();

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("stub server at " + s.url());
    }

    /** Publishes an app version in the update JSON. */
    public void publishUpdate(long versionCode, String versionName) {
        JsonObject u = new JsonObject();
        u.addProperty("versionCode", versionCode);
        u.addProperty("versionName", versionName);
        u.addProperty("url", "market://details?id=com.sysabex.sesplus");
        u.addProperty("forced", false);
        update = u;
    }

    public StubServer start(int port) throws IOException {
        // -Dstub.update=versionCode:versionName publishes an update from the start
        String published = System.getProperty("stub.update", "");
        if (published.contains(":")) {
            publishUpdate(Long.parseLong(published.substring(0, published.indexOf(':'))), published.substring(published.indexOf(':') + 1));
        }
        // -Dstub.calllogs=FILE loads the Hermes logs of the numbers in FILE (see Hermes.load)
        String callLogs = System.getProperty("stub.calllogs", "");
        // -Dstub.kktc=NUMBER,... gives these lines the KKTC app profile when they register
        for (String n : System.getProperty("stub.kktc", "").split(",")) if (!n.isBlank()) kktcLines.add(digits(n.trim()));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        if (!callLogs.isEmpty()) hermes.load(callLogs);
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/imos/rest/", "");
            String method = ex.getRequestMethod();
            byte[] body = read(ex.getRequestBody());
            if (method.equals("GET") && path.equals("/scontent/p2p/updater/AndroidUpdater.json")) {
                JsonObject u = update;
                if (u == null) send(ex, 404, "{}"); else send(ex, 200, gson.toJson(u));
                return;
            }
            if (method.equals("GET") && path.startsWith("cwp/image/")) {
                byte[] png = picture(Integer.parseInt(path.substring(10).replace(".png", "")));
                send(ex, "image/png", png);
                return;
            }
            if (method.equals("GET") && path.startsWith("photo/")) {
                Account owner = byMsisdn(path.substring(6));
                if (owner == null || owner.photo == null) {
                    send(ex, 404, "{}");
                } else {
                    ex.sendResponseHeaders(200, owner.photo.length);
                    try (OutputStream out = ex.getResponseBody()) {
                        out.write(owner.photo);
                    }
                }
                return;
            }
            if (method.equals("GET") && path.equals("/v2/phone_search")) {
                if (!Yelp.signed(ex.getRequestHeaders().getFirst("Authorization"))) send(ex, 400, "{}");
                else send(ex, 200, gson.toJson(Yelp.phoneSearch(ex.getRequestURI().getQuery())));
                return;
            }
            if (method.equals("GET") && path.startsWith("cwp/sent/")) {
                send(ex, "image/png", pictures.get(Integer.parseInt(path.substring(9))));
                return;
            }
            if (method.equals("POST") && path.equals("/fts/rest/file/upload")) {
                String[] user = basic(ex);
                if (caller(ex) == null && (user == null || !Prosody.knows(user[0], user[1]))) {
                    send(ex, 401, "{}");
                } else {
                    // a chat file comes as the part "file" beside its description; a log as the body
                    String type = ex.getRequestHeaders().getFirst("Content-Type");
                    uploads.add(type != null && type.startsWith("multipart/") ? Multipart.parse(type, body).get("file") : body);
                    JsonObject stored = new JsonObject();
                    stored.addProperty("url", url() + "fts/files/" + (uploads.size() - 1));
                    send(ex, 200, gson.toJson(stored));
                }
                return;
            }
            if (method.equals("POST") && path.equals("/obsalio/events")) {
                // a batch of the analytics SDK's events
                json(body).getAsJsonArray("events").forEach(e -> obsalioEvents.add(e.getAsJsonObject()));
                System.out.println("stub server: obsalio events " + json(body).get("events"));
                send(ex, 200, "{}");
                return;
            }
            if (method.equals("GET") && path.startsWith("/fts/files/")) {
                // N_tmb.jpg, a file's thumbnail, is the file itself
                send(ex, "application/octet-stream", uploads.get(Integer.parseInt(path.substring(11).replaceAll("\\D.*", ""))));
                return;
            }
            if (method.equals("POST") && path.equals("offers/getneblacklist")) {
                Account account = caller(ex);
                if (account == null) send(ex, 401, "{}"); else send(ex, 200, gson.toJson(account.blocked));
                return;
            }
            String page = path.matches("/terms/\\d+\\.html") ? "Terms of use, version " + path.replaceAll("\\D", "") + "." : PAGES.get(path);
            if (method.equals("GET") && page != null) {
                send(ex, "text/html", ("<html><body><p>" + page + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (method.equals("POST") && path.equals("info/pharmacies")) {
                send(ex, 200, gson.toJson(Directory.pharmacies(json(body))));
                return;
            }
            if (method.equals("POST") && path.equals("exchangesearch/ililcelistesi")) {
                send(ex, 200, gson.toJson(Directory.cities()));
                return;
            }
            if (method.equals("GET") && path.equals("campaign/1")) {
                send(ex, "text/html", "<html><body><h1>Call your speed dial for free this month</h1></body></html>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (method.equals("GET") && path.startsWith("/callforgood/logo/")) {
                send(ex, "image/png", CallSettings.logo(Integer.parseInt(path.replaceAll("\\D", ""))));
                return;
            }
            if (method.equals("GET") && path.startsWith("/statune/")) {
                send(ex, "audio/wav", Hermes.wav(2));
                return;
            }
            if (method.equals("GET") && path.startsWith("/hermes/media/vm")) {
                send(ex, "audio/wav", hermes.media(Long.parseLong(path.replaceAll("\\D", ""))));
                return;
            }
            JsonObject reply = route(method, path, ex, body);
            if (reply == null) {
                send(ex, 404, "{}");
            } else if (reply.has("__status")) {
                send(ex, reply.get("__status").getAsInt(), "{}");
            } else {
                send(ex, 200, gson.toJson(reply));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "{}");
        }
    }

    JsonObject route(String method, String path, HttpExchange ex, byte[] body) {
        switch (method + " " + path) {
            case "PUT registertoken/initsmstoken": return initSmsToken(json(body));
            case "PUT registertoken/authsmstoken": return authSmsToken(json(body));
            case "PUT registertoken/createwtoken": return createWithToken(json(body));
            default: break;
        }
        Account account = caller(ex);
        if (account == null) return status(401);
        switch (method + " " + path) {
            case "PUT settings/istacrequired": return isTacRequired(account);
            case "POST settings/updatetacversion": return updateTacVersion(account, json(body));
            case "PUT profile": return setProfile(account, ex, body);
            case "PUT appawake": return appAwake(account, json(body));
            case "GET settings/clientconfig": return clientConfig();
            case "GET callfeatures": return callFeatures(account);
            case "GET profile/balanceusagecard": return balanceUsageCard(account);
            case "GET premiumservices/list": return premiumServices(account);
            case "POST callmanagement/cfcwquery": return ok(CallSettings.lineServices(account));
            case "PUT callmanagement/cfcwquery": return CallSettings.lineServices(account);
            case "POST callmanagement/cfcwactions": return CallSettings.forwardingAction(account, json(body));
            case "POST callmanagement/cliractions": return CallSettings.lineAction(account, "CLIR", "ACTIVATE".equals(str(json(body), "actionType")));
            case "POST callmanagement/roamingactions": return CallSettings.lineAction(account, "ODBROAM", "ACTIVATE".equals(str(json(body), "actionType")));
            case "POST callmanagement/intcallactions": return CallSettings.lineAction(account, "ODBOC", "ACTIVATE".equals(str(json(body), "actionType")));
            case "POST offers/editneblacklist": return CallSettings.editBlocked(account, json(body));
            case "POST callmanagement/sekreterquery": return CallSettings.voicemail(account);
            case "POST callmanagement/sekreteraction": return CallSettings.voicemailAction(account, json(body), random);
            case "PUT callmanagement/validatesekreterotp": return CallSettings.validateVoicemail(account, json(body));
            case "PUT settings/gnp": return CallSettings.notificationPreference(account);
            case "PUT settings/snp": account.notificationPreference = str(json(body), "preference"); return ok();
            case "GET user/getspn": return CallSettings.spn(account, tacVersion, url() + "terms/" + tacVersion + ".html");
            case "PUT user/updatespn": return CallSettings.updateSpn(account, json(body));
            case "GET callforgood/tone": return CallSettings.charityTones(account, url());
            case "PUT callforgood/tone": return CallSettings.setCharityTone(account, json(body));
            case "PUT callforgood/setOffer": return informationText("Thank you for joining Call for Good.");
            case "POST user/deleteacc": accounts.remove(account.username); return ok();
            case "PUT callfeatures/statune": return setStatune(account, json(body));
            case "GET callfeatures/dnd": return dnd(account);
            case "PUT callfeatures/dnd": return setDnd(account, json(body));
            case "PUT callsettings/getsettings": return CallSettings.kktcSettings(account);
            case "PUT callsettings/updateclir": return CallSettings.lineAction(account, "CLIR", json(body).get("enabled").getAsBoolean());
            case "PUT callsettings/updateacr": return CallSettings.lineAction(account, "ACR", json(body).get("enabled").getAsBoolean());
            case "PUT callsettings/updatevoicemail": return CallSettings.lineAction(account, "VM", json(body).get("enabled").getAsBoolean());
            case "PUT callsettings/updateobr": return CallSettings.lineAction(account, "ODBROAM", json(body).get("enabled").getAsBoolean());
            case "PUT callsettings/updateobo": return CallSettings.lineAction(account, "ODBOC", json(body).get("enabled").getAsBoolean());
            case "PUT webchat/gettoken": return webChatToken(account, json(body));
            case "PUT adblock": account.adBlock = json(body).get("active").getAsBoolean(); return ok();
            case "PUT premiumservices/updatewithotp": return updatePremiumService(account, json(body));
            case "PUT premiumservices/validateotp": return validatePremiumService(account, json(body));
            case "GET cwp/predefinedimages": return predefinedImages();
            case "PUT speeddial/getphotos": return speedDialPhotos(account);
            case "PUT speeddial/updateitems": return updateSpeedDial(account, json(body));
            case "POST /hermes/rest/queryCallLogs": return hermes.query(account, json(body));
            case "POST user/startgc": return startGroupCall(account, json(body));
            case "POST /nameanalyzer/rest/upcall": return directory.searchUsers(json(body));
            case "POST /nameanalyzer/rest/unknown": return directory.search118(account, json(body));
            case "PUT info/locationsearch": return directory.searchPlaces(json(body));
            case "PUT user/isspam": return isSpam(account, json(body));
            case "PUT user/setspam": return setSpam(account, json(body));
            case "POST user/isactiveuser": return isActiveUser(str(json(body), "number"));
            case "PUT user/isactiveuser": return isActiveUser(new String(body, StandardCharsets.UTF_8));
            case "PUT user/isbipuser": return isMessengerUser(json(body));
            case "PUT paidcall/start": return startPaidCall(account, json(body));
            case "PUT cwp/checkability": return checkPictureCall(json(body));
            case "PUT cwp/start": return startPictureCall(account, digits(str(json(body), "msisdn")), str(json(body), "imageUrl"));
            case "PUT cwp/startwithcustomimage": return startCustomPictureCall(account, ex, body);
            case "POST user/pushconfig": account.pushConfigs.add(json(body)); return ok();
            case "POST user/loadcontacts": return loadContacts(account, json(body));
            case "PUT cwp/ready": account.picturesReady.add(str(json(body), "referenceId")); return ok();
            default: break;
        }
        if (method.equals("GET") && path.startsWith("profile/")) return getProfile(account, path.substring(8));
        if (method.equals("POST") && path.startsWith("calltitle/caller/")) return callTitle(digits(path.split("/")[2]));
        return null;
    }

    /** Keeps the upload and answers which of the added and changed numbers have accounts. */
    JsonObject loadContacts(Account account, JsonObject req) {
        account.contactUploads.add(req);
        com.google.gson.JsonArray registered = new com.google.gson.JsonArray();
        for (String list : new String[] {"addedcontacts", "updatedcontacts"}) {
            if (!req.has(list) || req.get(list).isJsonNull()) continue;
            for (com.google.gson.JsonElement contact : req.getAsJsonArray(list)) {
                String number = str(contact.getAsJsonObject(), "username");
                if (byMsisdn(digits(number)) != null) registered.add(number);
            }
        }
        JsonObject ok = ok();
        ok.add("registeredcontacts", registered);
        return ok;
    }

    /** A web chat token: the one the app sends back when it is still the line's, else a new one. */
    JsonObject webChatToken(Account account, JsonObject req) {
        if (account.webChatToken == null || !account.webChatToken.equals(str(req, "token"))) {
            account.webChatToken = UUID.randomUUID().toString();
        }
        JsonObject ok = ok();
        ok.addProperty("token", account.webChatToken);
        return ok;
    }

    /**
     * The pull title of a caller: the name the directory or the caller's own account gives, and
     * whether lines on the app marked the number as spam; empty for a number nobody knows.
     */
    JsonObject callTitle(String caller) {
        boolean spam = accounts.values().stream().anyMatch(a -> a.spam.contains(caller));
        Account own = byMsisdn(caller);
        String[] found = own != null && own.nick != null ? new String[] {own.nick, caller, ""} : Directory.person(caller);
        JsonObject contact = new JsonObject();
        contact.addProperty("name", found == null ? "" : found[0]);
        contact.addProperty("phone", caller);
        contact.addProperty("title", found == null ? "" : found[2]);
        JsonObject title = new JsonObject();
        title.addProperty("from", caller);
        title.addProperty("name", found == null ? "" : found[0]);
        title.addProperty("exchangeTitle", found == null ? "" : found[2]);
        title.addProperty("whereNameFound", found == null ? "" : own != null ? "SesPlus" : "Directory");
        title.addProperty("whereNameFoundShort", found == null ? "" : own != null ? "SesPlus" : "118");
        title.addProperty("isItSpam", spam ? "SPAM" : "NOT_SPAM");
        title.addProperty("message", "");
        title.add("contact", contact);
        return title;
    }

    JsonObject initSmsToken(JsonObject req) {
        String msisdn = digits(str(req, "msisdn"));
        if (msisdn.length() != 12 || !msisdn.startsWith("905")) return error(BAD_MSISDN, "The number is not valid.");
        for (String p : CYPRUS_PREFIXES) {
            if (msisdn.startsWith(p)) return error(CYPRUS_ERROR, "This service is for the operator's subscribers.");
        }
        PendingCode pending = new PendingCode();
        pending.code = String.format("%05d", random.nextInt(100_000));
        pending.expiresAt = System.currentTimeMillis() + CODE_LIFETIME_MS;
        codes.put(msisdn, pending);
        sentCodes.put(msisdn, pending.code);
        System.out.println("stub server: SMS to " + msisdn + ": your code is " + pending.code);
        JsonObject ok = ok();
        ok.addProperty("responseTransaction", UUID.randomUUID().toString());
        return ok;
    }

    JsonObject authSmsToken(JsonObject req) {
        String msisdn = digits(str(req, "msisdn"));
        PendingCode pending = codes.get(msisdn);
        if (pending == null) return error(NOT_FOUND, "No code was sent to this number.");
        if (System.currentTimeMillis() > pending.expiresAt) {
            codes.remove(msisdn);
            return error(BAD_AUTH_CODE, "The code has expired.");
        }
        if (!pending.code.equals(str(req, "authCode"))) {
            if (++pending.attempts >= MAX_ATTEMPTS) {
                codes.remove(msisdn);
                return error(RETRY_EXCEEDED, "Too many wrong codes. Ask for a new one.");
            }
            return error(BAD_AUTH_CODE, "");
        }
        codes.remove(msisdn);
        String token = UUID.randomUUID().toString();
        tokens.put(token, msisdn);
        Account known = byMsisdn(msisdn);
        JsonObject ok = ok();
        ok.addProperty("token", token);
        ok.addProperty("responseTransaction", UUID.randomUUID().toString());
        JsonObject tac = new JsonObject();
        tac.addProperty("version", tacVersion);
        tac.addProperty("url", "about:blank");
        tac.addProperty("isRequired", true);
        ok.add("tac", tac);
        JsonObject etk = new JsonObject();
        etk.addProperty("isPermitted", known != null && known.etkPermitted);
        etk.addProperty("isRequired", false);
        ok.add("etk", etk);
        return ok;
    }

    JsonObject createWithToken(JsonObject req) {
        String msisdn = tokens.remove(str(req, "token"));
        if (msisdn == null) return error(NOT_FOUND, "The registration has expired. Please start again.");
        Account account = byMsisdn(msisdn);
        if (account == null) {
            account = new Account();
            account.msisdn = msisdn;
            account.username = msisdn;
            account.agent = "sesplus-" + msisdn;
            account.validUntil = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
            accounts.put(account.username, account);
        }
        // Every registration hands out a fresh password; the old one stops working.
        byte[] secret = new byte[12];
        random.nextBytes(secret);
        account.password = Base64.getUrlEncoder().withoutPadding().encodeToString(secret);
        if (System.getProperty(Prosody.CONFIG_PROPERTY) != null) {
            try {
                Prosody.register(account.username, account.password);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        if (req.has("signedTacVersion") && !req.get("signedTacVersion").isJsonNull()) account.tacVersion = req.get("signedTacVersion").getAsInt();
        // -Dstub.tac=N: the operator publishes terms version N once a line has accepted the ones before
        tacVersion = Math.max(tacVersion, Integer.getInteger("stub.tac", tacVersion));
        if (req.has("etkPermitted") && !req.get("etkPermitted").isJsonNull()) account.etkPermitted = req.get("etkPermitted").getAsBoolean();
        JsonObject ok = ok();
        ok.addProperty("username", account.username);
        ok.addProperty("password", account.password);
        ok.addProperty("agent", account.agent);
        // 1: the operator's own subscriber profile (AppProfile.SYSABEX), 2: a Northern Cyprus line (KKTC)
        ok.addProperty("appProfile", kktcLines.contains(msisdn) ? 2 : 1);
        ok.addProperty("responseTransaction", UUID.randomUUID().toString());
        return ok;
    }

    /**
     * REREGISTER when another device wakes the account than the one it was first woken on;
     * RETRIEVE_CONFIG while the client's configuration is older than the server's.
     */
    JsonObject appAwake(Account account, JsonObject req) {
        String deviceId = str(req, "deviceId");
        JsonObject ok = ok();
        if (account.deviceId == null) account.deviceId = deviceId;
        if (deviceId == null || !deviceId.equals(account.deviceId)) {
            ok.addProperty("action", "REREGISTER");
        } else if (!req.has("configVersion") || req.get("configVersion").getAsInt() < CONFIG_VERSION) {
            ok.addProperty("action", "RETRIEVE_CONFIG");
        }
        ok.addProperty("upcallDoluDolu", account.upcallDoluDolu);
        return ok;
    }

    JsonObject callFeatures(Account account) {
        JsonObject ok = ok();
        ok.addProperty("isDndActive", account.dndActive);
        ok.addProperty("isBannerActive", true);
        ok.addProperty("callForGoodUrl", url() + "callforgood/welcome.html");
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (Object[] t : STATUNES) {
            JsonObject tone = new JsonObject();
            tone.addProperty("statuneId", (Integer) t[0]);
            tone.addProperty("statuneName", (String) t[1]);
            tone.addProperty("statuneDesc", (String) t[2]);
            tone.addProperty("statuneText", (String) t[2]);
            tone.addProperty("statuneIsDnd", (Boolean) t[3]);
            if ((Integer) t[0] != 0) tone.addProperty("url", url() + "statune/" + t[0] + ".wav");
            list.add(tone);
            if ((Integer) t[0] == account.statuneId) ok.add("selectedStatune", tone);
        }
        ok.add("statuneList", list);
        return ok;
    }

    JsonObject balanceUsageCard(Account account) {
        JsonObject ok = ok();
        JsonObject balance = new JsonObject();
        balance.addProperty("heading", "Balance");
        balance.addProperty("value", String.format(java.util.Locale.ROOT, "%.2f", account.balance));
        balance.addProperty("valueTitle", "Remaining");
        balance.addProperty("valueUnit", "TL");
        balance.addProperty("footerTitle", "Valid until");
        balance.addProperty("footerValue", new java.text.SimpleDateFormat("dd.MM.yyyy", java.util.Locale.ROOT).format(new java.util.Date(account.validUntil)));
        ok.add("balance", balance);
        ok.add("usageInfoList", new com.google.gson.JsonArray());
        return ok;
    }

    JsonObject premiumServices(Account account) {
        JsonObject ok = ok();
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (Object[] p : PREMIUM_SERVICES) {
            JsonObject item = new JsonObject();
            item.addProperty("serviceId", (Integer) p[0]);
            item.addProperty("serviceOfferId", "offer-" + p[0]);
            item.addProperty("serviceName", (String) p[1]);
            item.addProperty("serviceDescription", (String) p[2]);
            item.addProperty("servicePreviewText", (String) p[2]);
            item.addProperty("price", (String) p[3]);
            item.addProperty("servicePeriod", (String) p[4]);
            boolean subscribed = account.subscriptions.contains((Integer) p[0]);
            item.addProperty("subscribed", subscribed);
            item.addProperty("serviceButtonAction", subscribed ? "UNSUBSCRIBE" : "SUBSCRIBE");
            item.addProperty("serviceButtonLabel", subscribed ? "Unsubscribe" : "Subscribe");
            item.addProperty("confirmationText", subscribed ? "Unsubscribe from " + p[1] + "?" : "Subscribe to " + p[1] + " for " + p[3] + " " + ((String) p[4]).toLowerCase(java.util.Locale.ROOT) + "?");
            item.addProperty("serviceTextHTMLUrl", url() + "premium/terms.html");
            item.addProperty("contractUrl", url() + "premium/terms.html");
            item.addProperty("contractButtonLabel", "Subscribe");
            item.addProperty("aggreementApprovalNeeded", true);
            list.add(item);
        }
        ok.add("premiumServiceList", list);
        return ok;
    }

    /** A premium service by its offer id ("offer-" and its id), or null. */
    static Object[] premiumService(String offerId) {
        for (Object[] p : PREMIUM_SERVICES) {
            if (("offer-" + p[0]).equals(offerId)) return p;
        }
        return null;
    }

    /** Subscribing sends a code by SMS that validateotp checks; unsubscribing takes effect at once. */
    JsonObject updatePremiumService(Account account, JsonObject req) {
        Object[] service = premiumService(str(req, "serviceOfferId"));
        if (service == null) return error(NOT_FOUND, "There is no such service.");
        if ("UNSUBSCRIBE".equals(str(req, "serviceButtonAction"))) {
            account.subscriptions.remove((Integer) service[0]);
            return error(0, "Your " + service[1] + " subscription has ended.");
        }
        String code = String.format("%04d", random.nextInt(10_000));
        account.serviceCodes.put(str(req, "serviceOfferId"), code);
        System.out.println("stub server: SMS to " + account.msisdn + ": your code for " + service[1] + " is " + code);
        JsonObject ok = ok();
        ok.addProperty("twoFARequired", true);
        return ok;
    }

    JsonObject validatePremiumService(Account account, JsonObject req) {
        String offerId = str(req, "serviceOfferId");
        String code = account.serviceCodes.get(offerId == null ? "" : offerId);
        if (code == null || !code.equals(str(req, "otp"))) return error(BAD_AUTH_CODE, "The code is not correct.");
        account.serviceCodes.remove(offerId);
        account.subscriptions.add((Integer) premiumService(offerId)[0]);
        return ok();
    }

    /** A status tone other than none needs the status tone service; without it the offer comes back. */
    JsonObject setStatune(Account account, JsonObject req) {
        int id = req.has("statuneId") ? req.get("statuneId").getAsInt() : 0;
        JsonObject features = callFeatures(account);
        JsonObject info = new JsonObject();
        boolean subscribed = id == 0 || account.subscriptions.contains((Integer) PREMIUM_SERVICES[0][0]);
        info.addProperty("isUserSubscribed", subscribed);
        if (subscribed) {
            account.statuneId = id;
            for (com.google.gson.JsonElement t : features.getAsJsonArray("statuneList")) {
                if (t.getAsJsonObject().get("statuneId").getAsInt() == id) info.add("activatedStatune", t);
            }
        }
        JsonObject ok = ok();
        ok.add("subscriptionInfo", info);
        if (!subscribed) ok.add("premiumServiceModel", premiumServices(account).getAsJsonArray("premiumServiceList").get(0));
        return ok;
    }

    JsonObject dnd(Account account) {
        JsonObject ok = ok();
        ok.addProperty("isDndActive", account.dndActive);
        return ok;
    }

    JsonObject setDnd(Account account, JsonObject req) {
        account.dndActive = "activate".equals(str(req, "dndAction"));
        return dnd(account);
    }

    JsonObject predefinedImages() {
        JsonObject ok = ok();
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        for (Object[] p : PREDEFINED_IMAGES) {
            JsonObject image = new JsonObject();
            image.addProperty("id", (Integer) p[0]);
            image.addProperty("name", (String) p[1]);
            image.addProperty("url", url() + "imos/rest/cwp/image/" + p[0] + ".png");
            image.addProperty("thumbnail", url() + "imos/rest/cwp/image/" + p[0] + ".png");
            list.add(image);
        }
        ok.add("imageList", list);
        return ok;
    }

    /** The picture of a predefined image: a plain square in its colour. */
    static byte[] picture(int id) throws IOException {
        for (Object[] p : PREDEFINED_IMAGES) {
            if ((Integer) p[0] != id) continue;
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, (Integer) p[2]);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return out.toByteArray();
        }
        return null;
    }

    /** The user's speed dial as the server keeps it, each number with its owner's photo; no campaign runs. */
    /** Keeps the account's speed-dial items as sent, and answers them with their photos. */
    synchronized JsonObject updateSpeedDial(Account account, JsonObject request) {
        while (account.speedDial.size() > 0) account.speedDial.remove(0);
        if (request.has("speedDial")) account.speedDial.addAll(request.getAsJsonArray("speedDial"));
        return speedDialPhotos(account);
    }

    JsonObject speedDialPhotos(Account account) {
        JsonObject ok = ok();
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement e : account.speedDial) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            Account owner = byMsisdn(digits(str(item, "msisdn")));
            if (owner != null && owner.photo != null) item.addProperty("photoUrl", url() + "imos/rest/photo/" + owner.msisdn);
            items.add(item);
        }
        ok.add("speedDial", items);
        JsonObject campaign = new JsonObject();
        campaign.addProperty("campaignId", 1);
        campaign.addProperty("campaignUpdateTime", started);
        campaign.addProperty("campaignEndDate", started + 30L * 24 * 60 * 60 * 1000);
        campaign.addProperty("campaignUrl", url() + "imos/rest/campaign/1");
        ok.add("campaign", campaign);
        return ok;
    }

    JsonObject clientConfig() {
        JsonObject ok = ok();
        com.google.gson.JsonArray params = new com.google.gson.JsonArray();
        JsonObject tac = new JsonObject();
        tac.addProperty("key", "TAC_VERSION");
        tac.addProperty("value", String.valueOf(tacVersion));
        params.add(tac);
        ok.add("params", params);
        ok.addProperty("version", CONFIG_VERSION);
        return ok;
    }

    JsonObject isTacRequired(Account account) {
        JsonObject ok = ok();
        ok.addProperty("tac_required", String.valueOf(account.tacVersion < tacVersion));
        ok.addProperty("version", tacVersion);
        ok.addProperty("url", "about:blank");
        return ok;
    }

    JsonObject updateTacVersion(Account account, JsonObject req) {
        account.tacVersion = req.get("updatetacversion").getAsInt();
        return ok();
    }

    /** The user and password of the request's Basic authorization, or null. */
    static String[] basic(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) return null;
        String[] userPass = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        return userPass.length < 2 ? null : userPass;
    }

    JsonObject getProfile(Account caller, String numbers) {
        Account account = numbers.isEmpty() ? caller : byMsisdn(digits(numbers));
        JsonObject ok = ok();
        if (account != null && (account.nick != null || account.photo != null)) {
            JsonObject profile = new JsonObject();
            profile.addProperty("nick", account.nick);
            if (account.photo != null) profile.addProperty("photoUrl", url() + "imos/rest/photo/" + account.msisdn);
            ok.add("profile", profile);
        }
        return ok;
    }

    JsonObject setProfile(Account account, HttpExchange ex, byte[] body) {
        Map<String, byte[]> parts = Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), body);
        if (parts.containsKey("nick")) account.nick = new String(parts.get("nick"), StandardCharsets.UTF_8);
        for (Map.Entry<String, byte[]> part : parts.entrySet()) {
            if (!part.getKey().equals("nick") && part.getValue().length > 64 && Multipart.isImage(part.getValue())) {
                account.photo = part.getValue();
            }
        }
        return ok();
    }

    JsonObject isSpam(Account account, JsonObject request) {
        JsonObject ok = ok();
        ok.addProperty("isSpam", account.spam.contains(digits(str(request, "msisdn"))));
        return ok;
    }

    JsonObject setSpam(Account account, JsonObject request) {
        String number = digits(str(request, "msisdn"));
        if (request.has("isSpam") && request.get("isSpam").getAsBoolean()) account.spam.add(number);
        else account.spam.remove(number);
        return ok();
    }

    /**
     * POST user/isactiveuser (the number in a JSON body) and PUT user/isactiveuser (the bare number
     * as the body): whether the number has a line on the app, and its device ("A": Android). The
     * app looks for "TRUE" in the answer.
     */
    JsonObject isActiveUser(String number) {
        Account other = byMsisdn(digits(number));
        JsonObject ok = ok();
        ok.addProperty("isactiveuser", other != null ? "TRUE" : "FALSE");
        if (other != null) ok.addProperty("osType", "A");
        return ok;
    }

    /** PUT user/isbipuser: whether the number (msisdn) has a line on the operator's messenger; here, any line on the app. */
    JsonObject isMessengerUser(JsonObject request) {
        JsonObject ok = ok();
        ok.addProperty("isbipuser", byMsisdn(digits(str(request, "msisdn"))) != null);
        return ok;
    }

    /** PUT paidcall/start: asks the callee's line to take the call on its bill; only the operator's app lines can. */
    JsonObject startPaidCall(Account account, JsonObject request) {
        Account callee = byMsisdn(digits(str(request, "msisdn")));
        if (callee == null) return error(NOT_FOUND, "This number can't take a paid call.");
        callee.paidCallRequests.add(account.msisdn);
        JsonObject ok = ok();
        ok.addProperty("result", true);
        return ok;
    }

    /** PUT cwp/checkability: a picture reaches numbers with a line on the app. */
    JsonObject checkPictureCall(JsonObject request) {
        JsonObject ok = ok();
        ok.addProperty("ableToCwp", byMsisdn(digits(str(request, "msisdn"))) != null);
        return ok;
    }

    JsonObject startPictureCall(Account account, String number, String imageUrl) {
        Account callee = byMsisdn(number);
        if (callee == null) return error(NOT_FOUND, "This number can't get a picture.");
        JsonObject call = new JsonObject();
        call.addProperty("from", account.msisdn);
        call.addProperty("imageUrl", imageUrl);
        callee.pictureCalls.add(call);
        return ok();
    }

    /** Pictures sent with calls, served under cwp/sent/N. */
    final java.util.List<byte[]> pictures = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** PUT cwp/startwithcustomimage: the picture is kept and the callee's call names where it is. */
    JsonObject startCustomPictureCall(Account account, HttpExchange ex, byte[] body) {
        Map<String, byte[]> parts = Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), body);
        byte[] picture = parts.get("file");
        if (picture == null || !Multipart.isImage(picture)) return error(BAD_MSISDN, "No picture.");
        pictures.add(picture);
        String number = digits(new String(parts.getOrDefault("msisdn", new byte[0]), StandardCharsets.UTF_8));
        return startPictureCall(account, number, url() + "imos/rest/cwp/sent/" + (pictures.size() - 1));
    }

    /** The account named by the Basic auth header: a username or a jabber id's local part. */
    /** Conference bridges handed out so far; each group call gets the next number. */
    int conferences;

    /**
     * Opens a conference for the caller and the participants: the answer names the bridge number the
     * app then dials. Once it is set up, the network reports the call to Hermes as a post-call log
     * with the same clientRefId, every participant joined.
     */
    synchronized JsonObject startGroupCall(Account account, JsonObject request) {
        com.google.gson.JsonArray numbers = request.has("participants") ? request.getAsJsonArray("participants") : new com.google.gson.JsonArray();
        if (numbers.size() < 2) {
            JsonObject reply = new JsonObject();
            reply.addProperty("endReason", "A group call needs at least two people.");
            return reply;
        }
        String bridge = String.format("9085022%05d", ++conferences);
        JsonObject reply = request.deepCopy();
        reply.addProperty("confOwner", account.msisdn);
        reply.addProperty("serviceNumber", bridge);
        com.google.gson.JsonArray participants = new com.google.gson.JsonArray();
        for (com.google.gson.JsonElement n : numbers) {
            JsonObject p = new JsonObject();
            p.addProperty("number", digits(n.getAsString()));
            p.addProperty("status", "JOINED");
            p.addProperty("duration", "00:00");
            participants.add(p);
        }
        JsonObject report = new JsonObject();
        report.addProperty("clientRefId", str(request, "clientRefId"));
        report.addProperty("callConnected", true);
        report.add("participants", participants);
        hermes.add(account.msisdn, Hermes.POST_CALL, "U_POST_GROUP_CALL", report);
        return reply;
    }

    Account caller(HttpExchange ex) {
        String[] userPass = basic(ex);
        if (userPass == null) return null;
        Account account = accounts.get(userPass[0]);
        return account != null && account.password.equals(userPass[1]) ? account : null;
    }

    Account byMsisdn(String msisdn) {
        for (Account a : accounts.values()) if (a.msisdn.equals(msisdn)) return a;
        return null;
    }

    static String digits(String s) {
        String d = s == null ? "" : s.replaceAll("\\D", "");
        return d.length() == 10 ? "90" + d : d.length() == 11 && d.startsWith("0") ? "9" + d : d;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    JsonObject json(byte[] body) {
        String s = new String(body, StandardCharsets.UTF_8).trim();
        return s.isEmpty() ? new JsonObject() : JsonParser.parseString(s).getAsJsonObject();
    }

    static JsonObject ok() {
        return error(0, null);
    }

    /** A success that carries these fields. */
    static JsonObject ok(JsonObject fields) {
        JsonObject ok = ok();
        for (Map.Entry<String, com.google.gson.JsonElement> e : fields.entrySet()) ok.add(e.getKey(), e.getValue());
        return ok;
    }

    static JsonObject informationText(String text) {
        JsonObject ok = ok();
        ok.addProperty("informationText", text);
        return ok;
    }

    static JsonObject error(int code, String description) {
        JsonObject reply = new JsonObject();
        JsonObject error = new JsonObject();
        error.addProperty("errorCode", code);
        if (description != null) error.addProperty("errDescDetail", description);
        reply.add("error", error);
        reply.addProperty("txnId", UUID.randomUUID().toString());
        return reply;
    }

    static JsonObject status(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("__status", code);
        return o;
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** A file in the answer; null: there is none (404). */
    static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        if (bytes == null) {
            send(ex, 404, "{}");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void send(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
