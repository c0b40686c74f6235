package unnamed;

/** Utility functions for modular arithmetic with unsigned Int and Long values.*/
public final class UnsignedMath {

    /** Returns (from mod divisor - to mod divisor) mod divisor, all treated as unsigned ints. */
    public static  final int uintModDistance(int from, int to, int divisor) {
        // A zero divisor makes remainderUnsigned throw ArithmeticException.
        int fromRemainder = Integer.remainderUnsigned(from,divisor);
        int toRemainder = Integer.remainderUnsigned(to, divisor);

        int result = UIntValue.of(fromRemainder - toRemainder);

        int result_from_smaller_than_to = Integer.compareUnsigned(fromRemainder,toRemainder);
        // Subtraction wraps when from's remainder is smaller, so the divisor is added back. For
        // example, from 7, to 9, divisor 5 gives remainders 2 and 4, and (2 - 4) + 5 = 3.
        return (result_from_smaller_than_to < 0) ? UIntValue.of(result + divisor) : result;
    }

    /** Returns (from mod divisor - to mod divisor) mod divisor, all treated as unsigned longs. */
    public static  final long ulongModDistance(long from, long to, long divisor) {
        long fromRemainder = Long.remainderUnsigned(from,divisor);
        long toRemainder = Long.remainderUnsigned(to, divisor);

        long result = ULongValue.of(fromRemainder - toRemainder);

        int result_from_smaller_than_to = Long.compareUnsigned(fromRemainder,toRemainder);
        return (result_from_smaller_than_to < 0) ? ULongValue.of(result + divisor) : result;
    }


    /** Returns the last element of the unsigned int progression from start towards end with the given step.
     */
    @PublishedInternal
    @SinceVersion(version = "1.3")
    public static  final int uintLastElement(int start, int end, int step) {
        if(step > 0) {
            //First number is lower than the last:
            if(Integer.compareUnsigned(start,end) < 0) {
                // end drops to the last reachable element. Start 1, end 9, step 3 gives a distance
                // of 2 and a result of 7. End 10 stays 10.
                end = UIntValue.of(end - uintModDistance(end, start, UIntValue.of(step)));
            }
        }
        else if(step < 0) {
            //First number is larger than the last:
            if(Integer.compareUnsigned(start,end) > 0) {
                // Only reached when start is above end. Otherwise end is returned unchanged.
                end = UIntValue.of(end + uintModDistance(start, end, UIntValue.of(-step)));
            }
        }
        else
            throw new IllegalArgumentException("Step is zero.");

        return end;
    }


    /** Returns the last element of the unsigned long progression from start towards end with the given step. */
    @PublishedInternal
    @SinceVersion(version = "1.3")
    public static  final long ulongLastElement(long start, long end, long step){
       if(step > 0L) {
           if(Long.compareUnsigned(start, end) < 0) {
               end = ULongValue.of(end - ulongModDistance(end,start, ULongValue.of(step)));
           }
       }
       else if(step < 0L) {
           if(Long.compareUnsigned(start, end) > 0) {
               end = ULongValue.of(end + ulongModDistance(start, end, ULongValue.of(-step)));
           }
       }
       else
            throw new IllegalArgumentException("Step is zero.");
        return end;
    }




}
