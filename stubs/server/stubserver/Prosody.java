// The chat server of runs and tests: Debian's prosody (installed by .ci/run) on localhost, with
// the config in stubs/prosody/, a certificate made at start that this machine's Java trusts, and
// one XMPP user for each account the stand-in server registers.
package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;

public class Prosody {
    public static final String DOMAIN = "localhost";
    /** The app's service accounts (spam reports, support), on hosts of their own. */
    static final String[] SERVICES = {"spam-report@service.example", "service@chat.example", "support@xmpp.example"};
    public static final String SERVICE_PASSWORD = "service";
    /** The config of the server this process started (for each class loader that registers users). */
    public static final String CONFIG_PROPERTY = "stub.prosody";
    private File dir, config;
    private Process process;
    private int port;

    /** Starts the server; "host:port" as the app's sesplus.xmpp setting takes it. */
    public String start() throws Exception {
        dir = Files.createTempDirectory("prosody").toFile();
        new File(dir, "data").mkdir();
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        run("openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "2", "-subj", "/CN=" + DOMAIN,
                "-addext", "subjectAltName=DNS:" + DOMAIN, "-keyout", new File(dir, DOMAIN + ".key").getPath(), "-out", new File(dir, DOMAIN + ".crt").getPath());
        String template = new String(Files.readAllBytes(new File("stubs/prosody/prosody.cfg.lua").toPath()), StandardCharsets.UTF_8);
        config = new File(dir, "prosody.cfg.lua");
        Files.write(config.toPath(), template.replace("@dir", dir.getPath()).replace("@port", String.valueOf(port))
                .replace("@user", System.getProperty("user.name")).replace("@group", group()).getBytes(StandardCharsets.UTF_8));
        System.setProperty(CONFIG_PROPERTY, config.getPath());
        trust(new File(dir, DOMAIN + ".crt"));
        process = new ProcessBuilder("prosody", "--config", config.getPath(), "-F").redirectErrorStream(true)
                .redirectOutput(new File(dir, "console.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> process.destroy()));
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket("127.0.0.1", port)) {
                for (String service : SERVICES) register(service, SERVICE_PASSWORD);
                return DOMAIN + ":" + port;
            } catch (IOException e) {
                Thread.sleep(100);
            }
        }
        throw new IOException("prosody did not start: " + new String(Files.readAllBytes(new File(dir, "console.log").toPath())));
    }

    /** Makes (or gives a new password to) the XMPP user of an account. */
    public static void register(String user, String password) throws Exception {
        String[] jid = (user.contains("@") ? user : user + "@" + DOMAIN).split("@");
        run("prosodyctl", "--config", System.getProperty(CONFIG_PROPERTY), "register", jid[0], jid[1], password);
        Files.write(password(user).toPath(), password.getBytes(StandardCharsets.UTF_8));
    }

    /** Whether the chat server has this user with this password (the file-transfer server asks). */
    public static boolean knows(String user, String password) {
        File known = password(user);
        try {
            return known != null && password.equals(new String(Files.readAllBytes(known.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The file beside the config that keeps a user's password: the start's server and the host's
     * sandbox (each a class loader of its own) both read it. Null while no server runs.
     */
    private static File password(String user) {
        String config = System.getProperty(CONFIG_PROPERTY);
        return config == null ? null : new File(new File(config).getParentFile(), "user-" + user.replaceAll("[^\\w.@-]", "_"));
    }

    /** Stops the server; with restart it comes back on the same port and data. */
    public void stop(boolean restart) throws Exception {
        Process running = process;
        running.destroy();
        running.waitFor();
        if (restart) {
            process = new ProcessBuilder("prosody", "--config", config.getPath(), "-F").redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.appendTo(new File(dir, "console.log"))).start();
        }
    }

    /** The certificate becomes one this machine's Java trusts, as a CA a phone's user installed. */
    private void trust(File certificate) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        try (InputStream in = new FileInputStream(certificate)) {
            store.setCertificateEntry(DOMAIN, CertificateFactory.getInstance("X.509").generateCertificate(in));
        }
        File file = new File(dir, "trust.p12");
        try (FileOutputStream out = new FileOutputStream(file)) {
            store.store(out, "prosody".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "prosody");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    private static String group() throws Exception {
        Process id = new ProcessBuilder("id", "-gn").start();
        return new String(id.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
    }

    private static void run(String... command) throws Exception {
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException(String.join(" ", command) + ": " + out);
    }
}
