package unnamed;

public interface StreamTransformer<Upstream, Downstream> {

    /**
     * Maps a stream of Upstream elements to one of Downstream elements.
     */
    @ry4
    hi5<Downstream> apply(@ry4 hi5<Upstream> upstream);
}
