/*
 * Counts arguments in JVM method descriptors, and counts flagged or matching entries in int and
 * long arrays. argCount and argSlots both delegate to weightedArgCount and differ only in the
 * weight of long and double arguments: 1, or 2 to match the two local-variable slots those types
 * take.
 */
package unnamed;

public final class DescriptorUtil {

	/**
	 * Example: "(IJLjava/lang/String;[D)V" gives 4, while argSlots gives 5 because J counts 2.
	 */
	public static int argCount(String descriptor) {
		return weightedArgCount(descriptor, 1);
	}

	public static int argSlots(String descriptor) {
		return weightedArgCount(descriptor, 2);
	}

    /**
     * Counts the arguments of a method descriptor; each long or double argument
     * counts as {@code longWeight}.
     */
    public static int weightedArgCount(String descriptor, int longWeight) {
		int start = descriptor.indexOf('(');
		int end = descriptor.indexOf(')');
		// Only text between the first '(' and the first ')' is read. "()V" returns 0, but a
		// missing or misordered pair throws.
		if (start == -1 || end == -1 || end < start) {
			throw new IllegalArgumentException("No arguments");
		}
		int count = 0;
        boolean inObjectType = false;
		boolean inArray = false;
		for (int i = start + 1; i < end; i++) {
			char c = descriptor.charAt(i);
			// An object type counts once at its 'L', and its class name is skipped up to ';', so a
			// D or J inside the name is not counted.
			if (inObjectType && c == ';') {
				inObjectType = false;
            } else if (!inObjectType && c == 'L') {
                inObjectType = true;
                count++;
            } else if (c == '[') {
                inArray = true;
                continue;
            } else if (!inObjectType) {
				if (inArray) {
                    count++;
                } else if (c == 'D' || c == 'J') {
                    count += longWeight;
                } else {
                    count++;
				}
			} else {
				continue;
			}
			inArray = false;
		}
		return count;
	}

    // Counts the entries that have bit 0x10000 set.
    public static int countDeprecatedInts(int[] flags) {
        int count = 0;
        for (int flag : flags) {
            if ((flag & 0x10000) != 0) {
				count++;
			}
		}
		return count;
	}

    /**
     * Same bit 0x10000 test on longs; only that bit is checked.
     */
    public static int countDeprecatedLongs(long[] flags) {
		int count = 0;
        for (long flag : flags) {
            if ((flag & 0x10000L) != 0L) {
				count++;
			}
		}
		return count;
	}

    /**
     * Sums the bit test over every row.
     */
    public static int countDeprecatedLongs2D(long[][] flags) {
		int count = 0;
        for (long[] longs : flags) {
            for (int j = 0; j < longs.length; j++) {
                if ((longs[j] & 0x10000L) != 0L) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Counts the values for which predicate.a returns true.
	 */
	public static int countMatchingLongs(long[] flags, e83 predicate) {
		int count = 0;
        for (long flag : flags) {
            if (predicate.a(flag)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Sums countMatchingLongs over each row with the same predicate.
     */
    public static int countMatchingLongs2D(long[][] flags, e83 predicate) {
        int count = 0;
        for (long[] longs : flags) {
            count += countMatchingLongs(longs, predicate);
        }
        return count;
    }

}
