package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Maps suffixes of a domain to replacement suffixes, and back.
 */
public class SuffixMapper {

	/**
	 * Domain suffix map where the key is the suffix and the value is the replacement
	 */
	public final Map<String, String> map;
	
	/**
	 * The reverse domain suffix map
	 */
	public final Map<String, String> reverseMap = new HashMap<String, String>();
	
	/**
	 * The maximum length of the keys in map
	 */
	public final int maxKeyLength;
	
	/**
	 * The minimum length of the keys in map
	 */
	public final int minKeyLength;
	
	/**
	 * The maximum length of the values in map
	 */
	public final int maxValueLength;
	
	/**
	 * The minimum length of the values in map
	 */
	public final int minValueLength;
	
	/**
	 * The suffix that is appended to a domain when no reverse mapping matches
	 */
	public final String suffix;
	
	/**
	 * The suffix mapper that modifies domains to map to certain substitution rules
	 * 
	 * @param map A map where the key is the suffix to be replaced and the value is the result it will be replaced with
	 * @param suffix The string to be added to the end of a domain if no reverse mapping matches
	 */
	public SuffixMapper(Map<String, String> map, String suffix) {
		// unmodifiableMap wraps rather than copies, so later edits to the caller's map show
		// through map but not through the bounds or reverseMap built here.
		this.map = Collections.unmodifiableMap(map);
		// Bounds start at opposite extremes so the first entry sets them. With an empty map, min
		// exceeds max and the lookup loops never run.
		int maxR = Integer.MIN_VALUE, minR = Integer.MAX_VALUE, maxD = Integer.MIN_VALUE, minD = Integer.MAX_VALUE;
		
		//populate the lookup maps
		for(Map.Entry<String, String> e : map.entrySet()) {				
			int size = e.getKey().length();
			if(size > maxR){
				maxR = size;
			}

			if(size < minR) {
				minR = size;
			}

			String value = e.getValue();
			int valueLength = value.length();
			// Empty replacement values stay out of reverseMap and out of the value length bounds.
			if(valueLength > 0) {
				// When several keys share a value, the first key in the source map's iteration
				// order wins.
				if(!reverseMap.containsKey(value)) {
					reverseMap.put(value, e.getKey());
				}

				if(valueLength > maxD) {
					maxD = valueLength;
				}

				if(valueLength < minD) {
					minD = valueLength;
				}
			}
		}
		
		this.maxKeyLength = maxR;
		this.maxValueLength = maxD;
		this.minKeyLength = minR;
		this.minValueLength = minD;
		this.suffix = suffix;
	}
	
	/**
	 * Apply the reverse mapping of the suffix to the domain. If no reverse mapping matches
	 * then the {@link #suffix} will be added to the end of the domain
	 * 
	 * @param domain The domain or sub domain that will have a suffix mapping applied
	 * @return The domain with a suffix mapping applied
	 */
	public String reverseMapSuffix(String domain) {
		String lower = domain.toLowerCase(Locale.ENGLISH);
		int domainSize = lower.length();

		// Shortest suffix is tried first, and the whole string never is. For value ".com" and
		// domain "ab.com" (length 6), i = 4 matches substring(2).
		for(int i = minValueLength; i <= maxValueLength && i < domainSize; i++) {
			String sub = reverseMap.get(lower.substring(domainSize - i));
			if(sub != null) {
				// Matching uses the lowercased copy, but the kept prefix comes from the original,
				// so its case survives.
				return domain.substring(0, domainSize - i) + sub;
			}
		}

		return domain + suffix;
	}
	
	/**
	 * Apply a suffix mapping to the domain. If no mapping matches
	 * then the domain is returned unchanged
	 * 
	 * @param domain The domain or sub domain that will have a suffix mapping applied
	 * @return The domain with a suffix mapping applied
	 */
	public String mapSuffix(String domain) {
		String lower = domain.toLowerCase(Locale.ENGLISH);
		int domainSize = lower.length();
		
		// As in reverseMapSuffix, the shortest matching key wins and a key equal to the whole
		// domain never matches.
		for(int i = minKeyLength; i <= maxKeyLength && i < domainSize; i++) {
			String sub = map.get(lower.substring(domainSize - i));
			if(sub != null) {
				return domain.substring(0, domainSize - i) + sub;
			}
		}
		
		return domain;
	}

	/**
	 * Will check if the domain has a mapped suffix
	 * 
	 * @param domain The domain to check
	 * @return True if the suffix is mapped, false otherwise
	 */
	public boolean hasMappedSuffix(String domain) {
		String lower = domain.toLowerCase(Locale.ENGLISH);
		int domainSize = lower.length();
		
		for(int i = minKeyLength; i <= maxKeyLength && i < domainSize; i++) {
			String sub = lower.substring(domainSize - i);
			if(map.containsKey(sub)) {
				return true;
			}
		}
		
		return false;
	}
}
