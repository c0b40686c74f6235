/*
 * Base for visitors that act on a SyncedContacts element passed to visit.
 */
package unnamed;

public abstract class ElementVisitor {
  public abstract void visit(SyncedContacts element);
}
