/*
 * A pseudo-random generator in the xorwow style. Five ints, x, y, z, w and v, form an xorshift
 * register, and addend is a counter that grows by 362437 each step. l() produces the next 32-bit
 * value, and b(bitCount) passes that value to u86.j.
 */
package unnamed;

import java.io.Serializable;

@dd7("SMAP\nXorWowRandom.kt\nKotlin\n*S Kotlin\n*F\n+ 1 XorWowRandom.kt\nkotlin/random/XorWowRandom\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,60:1\n1#2:61\n*E\n")
public final class XorWowRandom extends r86 implements Serializable {
    public static final long SERIAL_VERSION = 0L;
    @jz4
    public static final XorWowRandom.Companion Companion = new XorWowRandom.Companion((tf1) null);
    public int addend;
    public int v;
    public int w;
    public int x;
    public int y;
    public int z;

    public XorWowRandom(int seed1, int seed2) {
        // Expands two seeds into the full state: z and w start at 0, v = ~seed1, and addend =
        // seed1 << 10 ^ seed2 >>> 4. Example: seeds (0, 0) give v = -1, so the all-zero check
        // passes.
        this(seed1, seed2, 0, 0, ~seed1, seed1 << 10 ^ seed2 >>> 4);
    }

    public XorWowRandom(int x, int y, int z, int w, int v, int addend) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
        this.v = v;
        this.addend = addend;
        // addend is left out of this check: a register of all zeros would stay zero whatever the
        // counter holds.
        if ((((x | y) | z) | w | v) == 0) {
            throw new IllegalArgumentException("Initial state must have at least one non-zero element.".toString());
        } else {
            // Warm up the generator state.
            for (int i = 0; i < 64; ++i) {
                // Each of these 64 discarded steps also advances addend.
                this.l();
            }

        }
    }

    @Override
    public int b(int bitCount) {
        return u86.j(this.l(), bitCount);
    }

    @Override
    public int l() {
        // Shifts the register down one place (x gets y, through w getting the old v) and mixes the
        // old x with the old v into the new v; int shifts and sums wrap on overflow.
        int t = this.x;
        t ^= t >>> 2;
        this.x = this.y;
        this.y = this.z;
        this.z = this.w;
        int value = this.v;
        this.w = value;
        t = t ^ t << 1 ^ value ^ value << 4;
        this.v = t;
        // addend wraps modulo 2^32, and the output is the new v plus the new addend.
        value = this.addend + 362437;
        this.addend = value;
        return t + value;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(tf1 marker) {
            this();
        }
    }
}
