package unnamed;

import java.io.IOException;

abstract public class RangeDecoder extends CoderBase
{
    public static final int FREE_BITS = 4;

    public static final int ALIGN_BITS = 4;

    public int range;

    public long low;

    public long cacheSize;

    public byte cache;

    /**
     * There is one entry for each 16 probability values. 128 entries cover 11-bit probabilities 0
     * to 2047.
     */
    public static final int [] PRICE_TABLE = new int[128];

    static
    {
        for (int $i = 0x8; $i < 0x800; $i += 0x10)
        {
            int $w = $i;
            int $bitCount = 0;
            for (int $j = 0; $j < FREE_BITS; $j++)
            {
                $w *= $w;
                $bitCount <<= 1;
                while ($w >>> 0x10 != 0)
                {
                    $w >>>= 1;
                    $bitCount++;
                }
            }
            // Price in 1/16 bit units, derived from repeated squaring of the probability
            PRICE_TABLE[$i >> 0x4] = 161 - $bitCount;
        }
    }

    // The price is constant for each 16 adjacent probability values; a set bit uses the complementary
    // probability.
    public static int getPrice (int $probability, int $bit)
    {
        // For bit 1, the mask is 0x7FF, so XOR gives 2047 - p. For example, p = 1024 gives 1023
        // and index 63.
        return PRICE_TABLE[($probability ^ (-$bit & 0x7FF)) >>> 4];
    }
    
    public void reset ()
    {
        low = 0;
        // -1 is 0xFFFFFFFF, the full unsigned 32-bit range.
        range = -1;
        // With cacheSize 1, the first byte written is the initial cache byte.
        cacheSize = 0x1;
        cache = 0x0;
    }

    public final void shiftLow () throws IOException
    {
        // low stays below 2^33, so bit 32 is the only possible carry.
        int $carry = (int)(low >>> 32);
        // Write the top byte once no further carry can reach it. Pending bytes are held back, since a
        // carry may still change them.
        if ($carry != 0 || low < 0xFF000000L)
        {
            int $temp = cache;
            do
            {
                writeByte($temp + $carry);
                // Held-back bytes are 0xFF. A carry turns them into 0x00.
                $temp = 0xFF;
            } while (--cacheSize != 0);
            cache = (byte) (low >>> 24);
        }
        cacheSize++;
        low = (low & 0xffffffL) << 8;
    }

    public void encodeBit (short[] $probs, int $index, int $symbol) throws IOException
    {
        int $prob = $probs[$index];   
        // Probabilities are out of 2048 (11 bits). The bound is range / 2048 * prob.
        int $newBound = (range >>> 11) * $prob;

        if ($symbol == 0)
        {
            range = $newBound;
            // Move the probability of a zero bit towards one
            $probs[$index] = (short) ($prob + ((2048 - $prob) >>> 5));
        }
        else
        {
            // The mask adds newBound as unsigned, because range may exceed 2^31.
            low += $newBound & 0xFFFFFFFFL;
            range -= $newBound;
            $probs[$index] = (short) ($prob - ($prob >>> 5));
        }

        // Normalize once the top byte of the range is zero.
        if ((range & 0xFF000000) == 0)
        {
            // Shift 8 more bits
            range <<= 8;
            shiftLow();
        }
    }

    // Bit-tree encoding: the number of nodes must be a power of two. Node zero is not used.
    public void encodeBitTree (short[] $probs, int $symbol) throws IOException
    {
        // Encode bits from the most significant to the least significant; $bits halves each iteration.
        int $bits = $probs.length;
        int $node = 1;
        do
        {
            $bits >>>= 1;
            int $bit = $symbol & $bits;
        	encodeBit($probs, $node, $bit);
            $node <<= 1;
            if ($bit != 0)
            {
                $node |= 1;
            }
        } while ($bits != 1);
    }

    public void encodeDirectBits (int $symbol, int $numberBits) throws IOException
    {
        // At least one bit is always encoded, so numberBits must be 1 or more.
        do
        {
            // Halve the range; the upper half is added to low when the bit is set.
        	range >>>= 1;
            // 0 - bit is all ones for a set bit, so the mask keeps the range.
            $numberBits--;
            long $subRange = range & ( 0 - ((($symbol >>> $numberBits) & 1)));
            low += $subRange;

            if ((range & 0xFF000000) == 0)
            {
                // Shift 8 more bits
                range <<= 8;
                shiftLow();
            }

        } while ($numberBits != 0);
    }

    public void encodeReverseBitTree (short [] $probs, int $symbol) throws IOException
    {
        int $node = 1;
        // The length bit stops the loop after log2(length) bits. The symbol must be below the
        // length.
        int $symbolTemp = $symbol | $probs.length;    // Mark the end of the symbol
        do
        {
            int $bit = $symbolTemp & 1;
            $symbolTemp >>>= 1;
            encodeBit($probs, $node, $bit);
            $node = ($node << 1) | $bit;
        } while ($symbolTemp != 1);
    }

    public int flush () throws IOException
    {
        // Five shifts push out the cache byte and all four bytes of low.
        for (int $i = 0; $i < 5; $i++)
        {
            shiftLow();
        }
        return -1;
    }

    public abstract void writeByte(int $byte) throws IOException;

    public int notImplemented ()
    {
        throw new Error();
    }

    public static int shiftLeftFour (int $input)
    {
        return $input << 4;
    }

    // Sums the bit prices from the lowest bit upwards; the remaining high bits index the tree node.
    public static int getTreePrice (short[] $probs, int $symbol)
    {
        int $price = 0;
        // After each shift, the high bits equal the node index that encodeBitTree uses for that
        // bit.
        int $symbolTemp = $symbol | $probs.length;
        do
        {
            int $bit = $symbolTemp & 1;
            $symbolTemp >>>= 1;
            $price += getPrice($probs[$symbolTemp], $bit);
        } while ($symbolTemp != 1);

        return $price;
    }

    // Price of a reverse bit-tree encoding, walking the tree from the least significant bit.
    public static int getReverseTreePrice (short[] $probs, int $symbol)
    {
        int $price = 0;

        int $node = 1;
        int $symbolTemp = $symbol | $probs.length;
        do
        {
            int $bit = $symbolTemp & 1;
            $symbolTemp >>>= 1;
            $price += getPrice($probs[$node], $bit);
            $node = ($node << 1) | $bit;
        } while ($symbolTemp != 1);

        return $price;
    }


}
