/*
 * Wires CallWithPicturePresenter by hand from a ContextModule and injects it into
 * CallWithPictureFragment. The required order is builder(), then contextModule(...), then build(),
 * which throws if no module was set. Each presenter call reads the data model from the activity
 * intent again and creates new collaborators. Every getter needs the module's fragment to be
 * attached, since ContextModule uses requireActivity and requireContext.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.sysabex.sesplus.activities.callwithpicture.callwithpicture.CallWithPictureContract;
import com.sysabex.sesplus.activities.callwithpicture.callwithpicture.CallWithPictureFragment;
import com.sysabex.sesplus.activities.callwithpicture.callwithpicture.CallWithPictureFragment_MembersInjector;
import com.sysabex.sesplus.activities.callwithpicture.callwithpicture.CallWithPicturePresenter;
import com.sysabex.sesplus.activities.callwithpicture.callwithpicture.model.CallWithPictureDataModel;

/**
 * Builds the picture-call presenter for the fragment of the given ContextModule and sets it on
 * the fragment. Every dependency is made anew for each injection.
 */
public final class DaggerCallWithPictureComponent {
    public final ContextModule contextModule;

    private DaggerCallWithPictureComponent(ContextModule contextModuleParam) {
        this.contextModule = contextModuleParam;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The screen's data, passed by ActivityNavigator.openCallWithPicture.
     */
    public CallWithPictureDataModel callWithPictureDataModel() {
        Activity activity = contextModule.getActivity();
        // Reads the Serializable extra and casts it; this is null when the extra is absent, and an
        // object of another type throws ClassCastException.
        return (CallWithPictureDataModel) activity.getIntent().getSerializableExtra("call_with_picture_data_model");
    }

    public CallWithPictureContract.CallWithPicturePresenter callWithPicturePresenter() {
        Activity activity = contextModule.getActivity();
        // The repository, recorder and tracker get the application context, while the UI helpers
        // get the activity.
        Context context = contextModule.getApplicationContext();
        return new CallWithPicturePresenter(callWithPictureDataModel(),
                new CallWithPictureRepository(context),
                new Informer(activity),
                new ActivityNavigator(activity),
                new PermissionUtilizer(contextModule.getFragment(), activity),
                new RecentCallRecorder(context),
                AnalyticsTracker.getInstance(context));
    }

    public void inject(CallWithPictureFragment fragment) {
        // Every inject call sets a newly built presenter on the fragment.
        CallWithPictureFragment_MembersInjector.injectPresenter(fragment, callWithPicturePresenter());
    }

    public static final class Builder {
        public ContextModule contextModule;

        public Builder() {
        }

        public Builder contextModule(ContextModule contextModuleParam) {
            if (contextModuleParam == null) {
                // A null module is rejected here, at the call that passed it, rather than later at
                // build.
                throw new NullPointerException("contextModule");
            }
            this.contextModule = contextModuleParam;
            return this;
        }

        public DaggerCallWithPictureComponent build() {
            if (contextModule == null) {
                // Fails when build is called before contextModule.
                throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerCallWithPictureComponent(contextModule);
        }
    }
}
