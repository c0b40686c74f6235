/*
 * Wraps a Call in a new AdapterImpl and returns it as an Adapter.
 */
package unnamed;

public class DelegateFactory {


    public static Adapter create(Call call) throws AdapterException {
        return new AdapterImpl(call);
    }
}
