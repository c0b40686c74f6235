/*
 * Stores a string parsed by StringParser with the given context, and judges a collection valid if
 * it is null or holds at least one element.
 */
package unnamed;

import java.util.Collection;

public class CollectionValidatedValue implements Validator<ParseContext, Collection> {

    public String value;

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public void parseValue(String value, ParseContext context) {
        this.value = StringParser.parse(context, value);
    }

    @Override
    public boolean isValid(Collection item) {
        if (item == null)
            return true;
        return item.size() > 0;
    }
}
