/*
 * Handles file-name suffixes through one shared SuffixMapper, built once in the static block;
 * getBaseName, getExtension and isCompressed each delegate to it.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CompressedFileNames {
  public static final SuffixMapper extensionMapper;

  static {
    // LinkedHashMap keeps insertion order, so compound suffixes such as ".tar.bz2" come before the
    // plain ".bz2" they end with.
    Map<String, String> mappings = new LinkedHashMap<>();
    mappings.put(".tar.bz2", ".tar");
    mappings.put(".tbz2", ".tar");
    mappings.put(".tbz", ".tar");
    mappings.put(".bz2", "");
    mappings.put(".bz", "");
    extensionMapper = new SuffixMapper(mappings, ".bz2");
  }

  public static String getBaseName(String filename) {
    return extensionMapper.reverseMapSuffix(filename);
  }

  public static String getExtension(String filename) {
    return extensionMapper.mapSuffix(filename);
  }

  public static boolean isCompressed(String filename) {
    return extensionMapper.hasMappedSuffix(filename);
  }
}
