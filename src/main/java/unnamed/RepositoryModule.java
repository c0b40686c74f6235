package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;

import com.sysabex.sesplus.imos.ImosHelper;

import dagger.Module;
import dagger.Provides;

/**
 * The repositories the presenters and view models read from.
 */
@Module
public class RepositoryModule {

    @Provides
    public CallSettingsRepository provideCallSettingsRepository(Context context) {
        return new CallSettingsRepository(ImosHelper.getNonPublicApiService(context),
                PreferenceManager.getDefaultSharedPreferences(context));
    }

    @Provides
    public RetrieveConfigTask provideRetrieveConfigTask(Context context) {
        return new RetrieveConfigTask(context);
    }

    /**
     * Built on the application context, so it does not hold the activity.
     */
    @Provides
    public SpecialFeaturesRepository provideSpecialFeaturesRepository(Context context, FragmentActivity activity) {
        return new SpecialFeaturesRepository(context);
    }

    /**
     * Shares the activity's contact choice, which the main screen sets from a picked contact.
     */
    @Provides
    public CallWithPictureRepository provideCallWithPictureRepository(Context context, FragmentActivity activity) {
        return new CallWithPictureRepository(context, activity);
    }

    @Provides
    public ContactsRepository provideContactsRepository(FragmentActivity activity) {
        return new ContactsRepository(activity.getContentResolver());
    }
}
