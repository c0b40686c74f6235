/*
 * Parses a string into a map from keys to Tokens. Segments end at & ? ! : or a comma. A segment
 * ending in ! : ? or a comma records the reversed concatenation of itself and its enclosing
 * segments, under that terminator's Token. Segments ending in & ! or : open nested segments, which
 * ? or a comma closes.
 */
package unnamed;

import java.util.Deque;

@GwtCompatible
public final class ParamTokenizer {
  /**
   * Example: "ab!c?" records "ba" for '!', then the nested call records "cba" for '?', and all
   * five characters are consumed.
   */
  public static int parseToken(
      Deque<CharSequence> stack,
      CharSequence input,
      int start,
      ImmutableMap.Builder<String, Token> output) {
    int i;
    char encountered = 0;
    int length = input.length();
    for (i = start; i < length; ++i) {
      encountered = input.charAt(i);
      if (encountered == '&'
          || encountered == '?'
          || encountered == '!'
          || encountered == ':'
          || encountered == ',') {
        break;
      }
    }
    stack.push(reverse2(input.subSequence(start, i)));
    if (encountered == '!'
        || encountered == '?'
        || encountered == ':'
        || encountered == ',') {
      String param = JOINER.join(stack);
      if (param.length() > 0) {
        output.put(param, Token.fromCode(encountered));
      }
    }
    ++i;
    if (encountered == '?' || encountered == ',') {
      // OK, no more recursion.
    } else {
      while (i < length) {
        i += parseToken(stack, input, i, output);
        // Check for the ? or , terminator.
        if (i < length && (input.charAt(i) == '?' || input.charAt(i) == ',')) {
          ++i;
          break;
        }
      }
    }
    // Popping restores the stack for the caller's next sibling segment; the return value counts
    // the characters consumed, including the terminator.
    stack.pop();
    return i - start;
  }

  public static ImmutableMap<String, Token> parse(CharSequence input) {
    ImmutableMap.Builder<String, Token> output = ImmutableMap.builder();
    int cursor = 0;
    int length = input.length();
    while (cursor < length) {
      cursor += parseToken(DequeFactory.newDeque(), input, cursor, output);
    }
    return output.build();
  }

  public static CharSequence reverse2(CharSequence seq) {
    return new StringBuilder(seq).reverse();
  }

  public static final Joiner JOINER = Joiner.on("");
}
