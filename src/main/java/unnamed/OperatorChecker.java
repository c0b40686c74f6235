package unnamed;

import com.sysabex.sesplus.BipApplication;

/**
 * Tells whether the registered user belongs to the home operator: the server gives such users the
 * SYSABEX app profile at account creation.
 */
public final class OperatorChecker {

    public static final Companion Companion = new Companion();

    private OperatorChecker() {
    }

    public static final class Companion {
        private Companion() {
        }

        public final boolean isHomeOperator() {
            BipApplication application = BipApplication.getInstance();
            return application != null && application.getAppProfile() == AppProfile.SYSABEX;
        }
    }
}
