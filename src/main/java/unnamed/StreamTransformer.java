/*
 * Turns a stream of Upstream values into an Observable2 of Downstream; two methods accept the two
 * stream types.
 */
package unnamed;

public interface StreamTransformer<Upstream, Downstream> {
    @NotNullValue
    Observable2<Downstream> transform(@NotNullValue ObservableStream<Upstream> upstream);

    @NotNullValue
    Observable2<Downstream> apply(@NotNullValue Observable2<Upstream> upstream);
}
