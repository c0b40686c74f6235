package unnamed;

import android.app.Application;
import android.content.ContentResolver;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.sysabex.sesplus.activities.profile.model.IsSpamRequestModel;
import com.sysabex.sesplus.activities.profile.model.IsSpamResponseModel;
import com.sysabex.sesplus.activities.profile.model.SetSpamRequestModel;
import com.sysabex.sesplus.data.ChatProvider;
import com.sysabex.sesplus.imos.IImosService;
import com.sysabex.sesplus.imos.ImosHelper;
import com.sysabex.sesplus.imos.response.BaseResponse;
import com.sysabex.sesplus.sesplus.calllog.entity.LocalCallLog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The contact profile's server calls: reporting a number as spam or not (PUT user/setspam) and
 * asking whether it is reported as spam (PUT user/isspam). Each call answers through a LiveData
 * that first holds LOADING, then SUCCESS with the body or ERROR with a message. It also reads and
 * clears the app's call log (ChatProvider.CALL_LOG_URI) for one number.
 */
public class ProfileViewModel extends ViewModel {

    private final IImosService imosService;
    private final ContentResolver contentResolver;

    public ProfileViewModel(IImosService imosService, ContentResolver contentResolver) {
        this.imosService = imosService;
        this.contentResolver = contentResolver;
    }

    /**
     * The stored calls with the number (in the stored, international form), newest first. Reads
     * the database on the calling thread, so it is called off the main thread.
     */
    public ArrayList<LocalCallLog> getCallLogs(String number) {
        ArrayList<LocalCallLog> callLogs = new ArrayList<>();
        Cursor cursor = contentResolver.query(ChatProvider.CALL_LOG_URI, ChatProjection.CALL_LOG_PROJECTION,
                "number = ?", new String[]{number}, "date DESC");
        if (cursor == null) {
            return callLogs;
        }
        try {
            while (cursor.moveToNext()) {
                // id, native id, number, type, duration, date, no voice mail, no text, no packet,
                // subject, group reference
                callLogs.add(new LocalCallLog(cursor.getLong(0), cursor.getLong(1), cursor.getString(2),
                        cursor.getInt(3), cursor.getLong(5), cursor.getLong(4), null, null, null,
                        cursor.getString(11), cursor.getString(9)));
            }
        } finally {
            cursor.close();
        }
        return callLogs;
    }

    /** Deletes the stored calls with the number (in the stored, international form). */
    public void clearCallLogs(String number) {
        contentResolver.delete(ChatProvider.CALL_LOG_URI, "number = ?", new String[]{number});
    }

    public LiveData<Resource<BaseResponse>> setSpam(SetSpamRequestModel request) {
        return enqueue(imosService.setSpam(request));
    }

    public LiveData<Resource<IsSpamResponseModel>> checkSpam(IsSpamRequestModel request) {
        return enqueue(imosService.isSpam(request));
    }

    private static <T> LiveData<Resource<T>> enqueue(Call<T> call) {
        final MutableLiveData<Resource<T>> result = new MutableLiveData<>();
        result.setValue(Resource.Companion.loading((T) null));
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
                if (response.isSuccessful() && response.body() != null) {
                    result.postValue(Resource.Companion.success(response.body()));
                } else {
                    result.postValue(Resource.Companion.error("HTTP " + response.code() + " " + response.message(), (T) null));
                }
            }

            @Override
            public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
                result.postValue(Resource.Companion.error(String.valueOf(t.getMessage()), (T) null));
            }
        });
        return result;
    }

    /**
     * Makes ProfileViewModel with the app's authenticated IMOS service.
     */
    public static class Factory implements ViewModelProvider.Factory {

        private final Application application;

        public Factory(Application application) {
            this.application = application;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            if (modelClass.isAssignableFrom(ProfileViewModel.class)) {
                return (T) new ProfileViewModel(ImosHelper.getNonPublicApiService(application), application.getContentResolver());
            }
            throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
        }
    }
}
