/*
 * Turns a downstream observer into the upstream observer that feeds it.
 */
package unnamed;

public interface ObserverOperator<Downstream, Upstream> {
    
    @NeverNull
    Observer2<? super Upstream> apply(
            @NeverNull Observer2<? super Downstream> observer) throws Exception;
}
