package unnamed;

import java.io.Serializable;

/**
 * Sends the data of an object into a {@link sv5}.
 */

@it1
@DoNotMock("Implement with a lambda")
@nw
public interface Funnel<T> extends Serializable {

    /**
     * Writes the data of from into into. It can be implemented as a lambda.
     */
    public void funnel( @uj5 T from, sv5 into);
}
