package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

public final class FlagsViewModel extends ViewModel {
    @NonNull
    public MutableLiveData<Boolean> firstFlag;
    @NonNull
    public MutableLiveData<Boolean> secondFlag;

    @Inject
    public FlagsViewModel() {
        // Each flag gets its own holder, given false through setValue in the constructor, so the getters
        // return a non-null holder until a setter replaces it.
        this.firstFlag = new MutableLiveData<>();
        this.firstFlag.setValue(false);
        this.secondFlag = new MutableLiveData<>();
        this.secondFlag.setValue(false);
    }

    @NonNull
    public final MutableLiveData<Boolean> getSecondFlag() {
        return this.secondFlag;
    }

    @NonNull
    public final MutableLiveData<Boolean> getFirstFlag() {
        return this.firstFlag;
    }

    public final void setSecondFlag(@NonNull MutableLiveData<Boolean> liveData) {
        Intrinsics.checkNotNullParameter(liveData, "<set-?>");
        this.secondFlag = liveData;
    }

    public final void setFirstFlag(@NonNull MutableLiveData<Boolean> liveData) {
        Intrinsics.checkNotNullParameter(liveData, "<set-?>");
        this.firstFlag = liveData;
    }
}
