package unnamed;

/**
 * Maps an upstream stream to a downstream one and must never return null.
 */
public interface StreamTransformer<Upstream, Downstream> {
    @NotNullValue
    Observable2<Downstream> transform(@NotNullValue ObservableStream<Upstream> upstream);
}
