/*
 * Builds a DataStream from the DataStore passed in.
 */
package unnamed;

public interface StreamFactory {
    DataStream create(DataStore dataStore);
}
