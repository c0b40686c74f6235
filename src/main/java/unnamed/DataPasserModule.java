/*
 * Dagger module that reads the screens' models out of the FragmentActivity's intent extras under
 * fixed keys.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.sysabex.sesplus.activities.callwithpicture.callwithpicture.model.CallWithPictureDataModel;
import com.sysabex.sesplus.activities.register.agreements.models.AgreementsDataModel;

import dagger.Module;
import dagger.Provides;

/**
 * The models the starting screen passed in the activity's intent.
 */
@Module
public class DataPasserModule {

    @Provides
    public AgreementsDataModel provideAgreementsDataModel(FragmentActivity activity) {
        // Parcelable extra; null when the starter did not put one.
        return activity.getIntent().getParcelableExtra("agreements_data_model");
    }

    @Provides
    public CallWithPictureDataModel provideCallWithPictureDataModel(FragmentActivity activity) {
        // Serializable extra cast to the model, under the same key that
        // DaggerCallWithPictureComponent reads.
        return (CallWithPictureDataModel) activity.getIntent().getSerializableExtra("call_with_picture_data_model");
    }
}
