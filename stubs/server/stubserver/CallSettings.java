package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in for the operator's call settings, kept on each account: call management (forwarding,
 * waiting, hidden number, anonymous call rejection, use and calls abroad), the number restriction
 * list, the voicemail rows (an activation needs the code it "sends" by SMS), the notification
 * preference, the caller name text and the Call for Good tone (each charity's logo its name).
 */
final class CallSettings {
    /** Call management services by network name, with their descriptions. */
    static final String[][] LINE_SERVICES = {
            {"ACR", "Reject anonymous calls"}, {"CLIR", "Hide my number"}, {"CFU", "Call forwarding"},
            {"CWAIT", "Call waiting"}, {"ODBROAM", "Use abroad"}, {"ODBOC", "Calls abroad"},
    };
    /** Call for Good tones: id, name, the charity's text. */
    static final Object[][] CHARITY_TONES = {
            {1, "Clean seas", "Each call supports beach clean-ups."},
            {2, "Reading for all", "Each call supports village libraries."},
    };
    static final String[][] CHARITY_OPTIONS = {{"option1", "1 month"}, {"option2", "3 months"}, {"option3", "Until I stop it"}};

    private CallSettings() {
    }

    /** Every service with its state; the forwarding service carries its target. */
    static JsonObject lineServices(StubServer.Account account) {
        JsonObject services = new JsonObject();
        for (String[] s : LINE_SERVICES) {
            JsonObject item = new JsonObject();
            item.addProperty("networkName", s[0]);
            item.addProperty("networkNameDesc", s[1]);
            item.addProperty("description", s[1]);
            item.addProperty("authorizationStatus", 1);
            item.addProperty("activationStatus", account.lineServices.contains(s[0]) ? 1 : 0);
            item.addProperty("price", s[0].equals("CFU") ? "0.50 TL a minute" : "");
            item.addProperty("msisdn", s[0].equals("CFU") && account.forwardTo != null ? account.forwardTo : "");
            services.add(s[0], item);
        }
        return services;
    }

    /** CREATE/DELETE of forwarding (with its target), waiting or anonymous call rejection. */
    static JsonObject forwardingAction(StubServer.Account account, JsonObject req) {
        String service = StubServer.str(req, "networkName");
        boolean on = "CREATE".equals(StubServer.str(req, "action"));
        if (service.equals("CFU")) {
            String target = StubServer.str(req, "fwdNum");
            if (on && (target == null || target.isEmpty())) return StubServer.error(StubServer.BAD_MSISDN, "Enter the number to forward your calls to.");
            account.forwardTo = on ? target : null;
        }
        return lineAction(account, service, on);
    }

    static JsonObject lineAction(StubServer.Account account, String service, boolean on) {
        if (on) account.lineServices.add(service); else account.lineServices.remove(service);
        JsonObject ok = StubServer.ok();
        ok.addProperty("resultInfoText", "Your setting has been changed.");
        return ok;
    }

    /** The KKTC call settings page: each setting, changeable, and whether the line has it on. */
    static JsonObject kktcSettings(StubServer.Account account) {
        JsonObject ok = StubServer.ok();
        String[][] fields = {{"clirEnabled", "CLIR"}, {"acrEnabled", "ACR"}, {"voiceMailEnabled", "VM"}, {"roamingAllowed", "ODBROAM"}, {"intCallAllowed", "ODBOC"}};
        for (String[] f : fields) {
            JsonObject setting = new JsonObject();
            setting.addProperty("isChangeable", true);
            setting.addProperty("isActive", account.lineServices.contains(f[1]));
            ok.add(f[0], setting);
        }
        return ok;
    }

    /** ADD or REMOVE a number on the restriction list. */
    static JsonObject editBlocked(StubServer.Account account, JsonObject req) {
        String number = StubServer.str(req, "blockedMsisdn");
        if (number == null || number.length() < 10) return StubServer.status(400);
        if ("ADD".equals(StubServer.str(req, "action"))) {
            if (!account.blocked.contains(number)) account.blocked.add(number);
        } else {
            account.blocked.remove(number);
        }
        return StubServer.ok();
    }

    static JsonObject voicemail(StubServer.Account account) {
        JsonObject ok = StubServer.ok();
        for (String row : new String[] {"BUSY", "NO_REPLY", "NOT_REACHABLE", "VM_OUTGOING"}) {
            ok.addProperty(row, account.voicemail.contains(row) ? 1 : 0);
        }
        return ok;
    }

    /** Turning a row off takes effect at once; turning one on sends a code that validatesekreterotp checks. */
    static JsonObject voicemailAction(StubServer.Account account, JsonObject req, java.security.SecureRandom random) {
        String row = StubServer.str(req, "settingType");
        JsonObject ok = StubServer.ok();
        if (!"ACTIVATE".equals(StubServer.str(req, "actionType"))) {
            account.voicemail.remove(row);
            ok.addProperty("resultInfoText", "Your voicemail setting has been changed.");
            return ok;
        }
        account.voicemailCode = String.format("%04d", random.nextInt(10_000));
        // No SMS is sent here: the four-digit code only appears on the server's standard output.
        System.out.println("stub server: SMS to " + account.msisdn + ": your voicemail code is " + account.voicemailCode);
        ok.addProperty("resultCode", 2);
        ok.addProperty("twoFARequired", true);
        return ok;
    }

    static JsonObject validateVoicemail(StubServer.Account account, JsonObject req) {
        String code = account.voicemailCode;
        if (code == null || !code.equals(StubServer.str(req, "authCode"))) return StubServer.error(StubServer.BAD_AUTH_CODE, "The code is not correct.");
        account.voicemailCode = null;
        account.voicemail.add(StubServer.str(req, "settingType"));
        return StubServer.ok();
    }

    static JsonObject notificationPreference(StubServer.Account account) {
        JsonObject ok = StubServer.ok();
        ok.addProperty("preference", account.notificationPreference);
        return ok;
    }

    /** The caller name text; while the line has not accepted the current terms, their page and version. */
    static JsonObject spn(StubServer.Account account, int tacVersion, String termsUrl) {
        JsonObject ok = StubServer.ok();
        ok.addProperty("currentSpnValue", account.spn != null ? account.spn : "Sysabex");
        ok.addProperty("url", account.tacVersion < tacVersion ? termsUrl : "");
        ok.addProperty("version", tacVersion);
        return ok;
    }

    static JsonObject updateSpn(StubServer.Account account, JsonObject req) {
        boolean reset = req.has("isDefaultSpn") && req.get("isDefaultSpn").getAsBoolean();
        account.spn = reset ? null : StubServer.str(req, "spn");
        return StubServer.error(0, "Your caller name text has been saved.");
    }

    static JsonObject charityTones(StubServer.Account account, String baseUrl) {
        JsonObject ok = StubServer.ok();
        JsonArray tones = new JsonArray();
        for (Object[] t : CHARITY_TONES) {
            JsonObject tone = new JsonObject();
            tone.addProperty("id", (Integer) t[0]);
            tone.addProperty("name", (String) t[1]);
            tone.addProperty("detailText", (String) t[2]);
            tone.addProperty("logoUrl", baseUrl + "callforgood/logo/" + t[0] + ".png");
            tone.addProperty("toneUrl", baseUrl + "statune/" + t[0] + ".wav");
            tone.addProperty("active", account.charityTone == (Integer) t[0]);
            tone.addProperty("selectedOption", account.charityTone == (Integer) t[0] ? account.charityOption : null);
            tones.add(tone);
        }
        ok.add("toneList", tones);
        JsonArray options = new JsonArray();
        for (String[] o : CHARITY_OPTIONS) {
            JsonObject option = new JsonObject();
            option.addProperty("optionId", o[0]);
            option.addProperty("optionText", o[1]);
            option.addProperty("isSelected", o[0].equals(account.charityOption));
            option.addProperty("defaultOption", o[0].equals("option1"));
            options.add(option);
        }
        ok.add("optionList", options);
        return ok;
    }

    /** A tone's logo: its charity's name in white on teal. */
    static byte[] logo(int id) throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(480, 96, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(0x00838F));
        g.fillRect(0, 0, 480, 96);
        g.setColor(java.awt.Color.WHITE);
        g.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.BOLD, 48));
        for (Object[] t : CHARITY_TONES) if ((Integer) t[0] == id) g.drawString((String) t[1], 16, 64);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static JsonObject setCharityTone(StubServer.Account account, JsonObject req) {
        boolean unset = req.has("unset") && req.get("unset").getAsBoolean();
        account.charityTone = unset || !req.has("toneId") ? 0 : req.get("toneId").getAsInt();
        account.charityOption = unset ? null : StubServer.str(req, "optionId");
        JsonObject ok = StubServer.ok();
        ok.addProperty("informationText", unset ? "Your Call for Good tone is off." : "Your callers now hear your Call for Good tone.");
        return ok;
    }
}
