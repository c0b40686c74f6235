/*
 * Validates Turkish phone numbers and converts them between 10-, 11-, 12- and 14-digit forms.
 * Every converter relies on isTurkishNumber, which decides by length and leading digits whether
 * conversion applies. Leading + or 00 prefixes are stripped before that check, though
 * formatNumber2International first filters characters and strips only 00. Numbers that
 * isTurkishNumber rejects get no length conversion.
 */
package unnamed;

public class TurkishPhoneNumbers {

	/**
	 * Each constant is both a digit count and the target layout requested from formatNumber: 10 is
	 * the bare number, 11 adds a leading 0, 12 adds 90, and 14 adds 0090.
	 */
	public static final int FORMAT_ONE = 10;
	public static final int FORMAT_ELEVEN = 11;
	public static final int FORMAT_TWELVE = 12;
	public static final int FORMAT_FOURTEEN = 14;

	
	
	 public static boolean isValid(String number) {
	        if (number == null) return false;
	        if (number.isEmpty()) return false;
	        
	        return hasValidPrefix(number);
	    }

	 /**
	  * Matches any listed leading pair at any length; numbers starting with 444 are accepted only
	  * when exactly seven characters long.
	  */
	 public static boolean hasValidPrefix(String number) {
	        String[] prefixes = { "00", "02", "03", "04", "05", "08" };
	        boolean hasPrefix = false;
	        for (String prefix : prefixes) {
	            if (number.startsWith(prefix)) {
	                hasPrefix = true;
	                break;
	            }
	        }
	        /** seven digit numbers of the 444 series are accepted as well */
	        if (number.startsWith("444") && number.length() == 7)
	            return true;
	        return hasPrefix;
	    }

	    /**
	     * Example: "+905321234567" strips to the 12-digit "905321234567", which is Turkish, so
	     * formatNumber returns "05321234567". A non-Turkish input is returned exactly as given,
	     * sign included.
	     */
	    public static String toInternational(String number) {
	        if(number != null) {
	            String stripped;
	            if(number.startsWith("+"))
					stripped = number.substring(1);
				else if(number.startsWith("00"))
					stripped = number.substring(2);
				else
					stripped = number;
	            if(isTurkishNumber(stripped)) {
	                number = formatNumber(stripped,FORMAT_ELEVEN);
	            }
	        }
	        return number;
	    }

	public static String formatNumber2International(String number) {
		if (number == null){
			AppLog.log(" number on formatNumber2International");
			return null;
		}
		if (number.equals("-2")){
			return number;
		}
		// Keeps digits, +, # and *, so a leading + survives and makes the length one longer than
		// the Turkish rules accept.
		number = number.replaceAll("[^\\d+#*]", "");;

		/** is TR number */
		if (isTurkishNumber(number)) {
			number = number.replaceAll("^00", "");
			if (number.length() == FORMAT_ONE) {
				number = "+90" + number;
			} else if (number.length() == FORMAT_ELEVEN) {
				// Example: "0532 123 45 67" filters to "05321234567", which has eleven digits and
				// becomes "+905321234567".
				number = "+9" +number;
			} else if (number.length() == FORMAT_TWELVE) {
				number = "+" + number;
			}else if (number.length() == FORMAT_FOURTEEN) {
				number = number.substring(2);
			}
		}
			return number;
	}

	public static String toDigitsOnly(String number) {
		// All non-digits are removed first, so the number must not be null. For example, "0532 123
		// 45 67" becomes "05321234567" and then "905321234567".
		number = number.replaceAll("[^\\d]", "");
		String stripped;
		if (number.startsWith("+"))
			stripped = number.substring(1);
        else if (number.startsWith("00"))
			stripped = number.substring(2);
		else
			stripped = number;

		if (isTurkishNumber(stripped)) {
			if (stripped.length() == FORMAT_ONE) {
				number = "90" + stripped;
			} else if (stripped.length() == FORMAT_ELEVEN) {
				number = "9" +stripped;
			}else if (stripped.length() == FORMAT_FOURTEEN) {
				number = stripped.substring(2);
			} else {
				number = stripped;
			}
		}
			return number;
	}

	public static String formatNumber(String number, int format) {
		
		if (number == null){
			AppLog.log("number on formatNumber2RequestedFormat");
			return null;
		}
    	/** remove starting + sign or 00 */
        if (number.startsWith("+"))
			number = number.substring(1);
		else if (number.startsWith("00"))
			number = number.substring(2);
    	
    	/** is TR number */
		if (isTurkishNumber(number)){
			// Example for FORMAT_ONE: "00905321234567" loses its 00 above, leaving twelve digits,
			// so substring(2) yields "5321234567". An unknown format returns the number with its
			// prefix stripped and nothing else changed.
			switch (format) {
			case FORMAT_ONE:{
				if (number.length() == FORMAT_ONE){

				} else if (number.length() == FORMAT_ELEVEN){
					number = number.substring(1);
				} else if (number.length() == FORMAT_TWELVE){
					number = number.substring(2);
				} else if (number.length() == FORMAT_FOURTEEN){
					number = number.substring(4);
				}		
				break;
			}
			case FORMAT_ELEVEN:{
				if (number.length() == FORMAT_ONE){
					number = "0"+ number;
				} else if (number.length() == FORMAT_ELEVEN){

				} else if (number.length() == FORMAT_TWELVE){
					number = number.substring(1);
				}  else if (number.length() == FORMAT_FOURTEEN){
					number = number.substring(3);
				}		
				break;
			}
			case FORMAT_TWELVE:{
				if (number.length() == FORMAT_ONE){
					number = "90" + number;
				} else if (number.length() == FORMAT_ELEVEN){
					number = "9" +number;
				} else if (number.length() == FORMAT_TWELVE){
				}  else if (number.length() == FORMAT_FOURTEEN){
					number = number.substring(2);
				}		
				break;
			}
			default:break;
				

			}
		}
		return number;
    }
	/**
	 * Checks the total length and number series that is used to determine
	 * whether number is TR mobile or Landline
	 * */
	public static boolean isTurkishNumber(String number) {
		// Only the length and leading digits are checked, not whether the rest are digits. Any
		// other length is rejected, and a null argument throws.
		if (number.length() == FORMAT_ONE){
			if ("23458".contains(number.charAt(0)+"")){
				return true;
			}
		} else if (number.length() == FORMAT_ELEVEN){
			String[] landlinePrefixes = { "02", "03", "04", "05", "08" };
			for(String prefix : landlinePrefixes) {
				if (number.startsWith(prefix)){
					return true;
				}
			}
		} else if (number.length() == FORMAT_TWELVE){
			if (number.startsWith("90")){
				return true;
			}
		} else if (number.length() == FORMAT_FOURTEEN){
			if (number.startsWith("0090")){
				return true;
			}
		}
		
		return false;
	}
}
