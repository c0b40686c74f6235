/*
 * Dagger module whose unscoped providers build a new object on each injection: the resources
 * helper, authenticator and informer from a Context, and the dialog helpers and popup from a
 * FragmentActivity.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import dagger.Module;
import dagger.Provides;

/**
 * Dialogs, resources, the informer and the account authenticator.
 */
@Module
public class MiscModule {

    @Provides
    public Resourcer provideResourcer(Context context) {
        return new Resourcer(context);
    }

    @Provides
    public SesAccountAuthenticator provideSesAccountAuthenticator(Context context) {
        return new SesAccountAuthenticator(context);
    }

    /**
     * Providers taking a FragmentActivity need that binding in the component, so an application
     * Context alone cannot satisfy them.
     */
    @Provides
    public CustomAlertDialogBuilder provideCustomAlertDialogBuilder(FragmentActivity activity) {
        return new CustomAlertDialogBuilder(activity);
    }

    @Provides
    public AlertDialogBuilder provideAlertDialogBuilder(FragmentActivity activity) {
        return new AlertDialogBuilder(activity);
    }

    @Provides
    public ImageChooserDialog provideImageChooserDialog(FragmentActivity activity) {
        return new ImageChooserDialog(activity);
    }

    @Provides
    public Informer provideInformer(Context context) {
        return new Informer(context);
    }

    @Provides
    public NonSysabexPopup provideNonSysabexPopup(FragmentActivity activity) {
        return new NonSysabexPopup(activity);
    }
}
