/*
 * Abstract parser whose static methods delegate to ParserSupport: of passes the name to
 * createParser, and isAvailable asks whether parsers can be made.
 */
package unnamed;

@GwtCompatible
@NonnullByDefault
public abstract class TextParser {
  public static TextParser of(final String name) {
    return ParserSupport.createParser(name);
  }

  public static boolean isAvailable() {
    return ParserSupport.isParserAvailable();
  }

  public abstract String getText();

  public abstract int getSize();

  public abstract ParseResult parse(CharSequence charSequence);

  @Override
  public abstract String toString();
}
