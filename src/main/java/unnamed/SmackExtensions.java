package unnamed;

import org.jivesoftware.smack.initializer.experimental.ExperimentalInitializer;
import org.jivesoftware.smack.initializer.extensions.ExtensionsInitializer;

/**
 * Loads the providers of the Smack extensions (receipts, chat states, MUC, carbons, ...).
 */
public final class SmackExtensions {

    private SmackExtensions() {
    }

    public static void load() {
        new ExtensionsInitializer().initialize();
        new ExperimentalInitializer().initialize();
    }
}
