package unnamed;

import javax.inject.Inject;

public final class FlagsViewModel extends vn8 {
    @jz4
    public ir4<Boolean> firstFlag;
    @jz4
    public ir4<Boolean> secondFlag;

    @Inject
    public FlagsViewModel() {
        // Each flag gets its own holder, given false through q in the constructor, so the getters
        // return a non-null holder until a setter replaces it.
        this.firstFlag = new ir4<>();
        this.firstFlag.q(false);
        this.secondFlag = new ir4<>();
        this.secondFlag.q(false);
    }

    @jz4
    public final ir4<Boolean> getSecondFlag() {
        return this.secondFlag;
    }

    @jz4
    public final ir4<Boolean> getFirstFlag() {
        return this.firstFlag;
    }

    public final void setSecondFlag(@jz4 ir4<Boolean> liveData) {
        Intrinsics.p(liveData, "<set-?>");
        this.secondFlag = liveData;
    }

    public final void setFirstFlag(@jz4 ir4<Boolean> liveData) {
        Intrinsics.p(liveData, "<set-?>");
        this.firstFlag = liveData;
    }
}
