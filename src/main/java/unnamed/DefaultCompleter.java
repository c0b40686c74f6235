/*
 * Concrete BaseCompleter with no added behaviour; its constructor does nothing beyond the implicit
 * super call.
 */
package unnamed;

public final class DefaultCompleter extends BaseCompleter {
	public DefaultCompleter() {
	}
}
