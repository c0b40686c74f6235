/*
 * Interface extending ip3 that exposes a name, upper bounds, an iq3 and a flag.
 */
package unnamed;

import java.util.List;

@c87(version = "1.1")
public interface gq3 extends ip3 {
    @jz4
    String getName();

    @jz4
    List<eq3> getUpperBounds();

    @jz4
    iq3 i();

    boolean d();
}
