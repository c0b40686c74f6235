/*
 * Plain pair of a ContactValue and a Query, with no behavior.
 */
package unnamed;

public class ContactHolder {
    public ContactValue primaryValue;

    public Query secondaryValue;
}
