/*
 * Adapts the Random held in impl to the java.util.Random API by forwarding each generator call to
 * it, with next and nextInt(int) going through impl's methods b and m. Seeding is never passed on
 * to impl.
 */
package unnamed;

public final class RandomWrapper extends java.util.Random {
    @NotNull
    public static final Companion Companion = new Companion(null);
    public static final long DEFAULT_SEED = 0;
    @NotNull
    public final Random impl;
    public boolean seedSet;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    public RandomWrapper(@NotNull Random impl) {
        // For a subclass, Random's constructor calls setSeed once, so this sets seedSet before
        // impl is assigned.
        super();
        Intrinsics.p(impl, "impl");
        this.impl = impl;
    }

    @NotNull
    public final Random getImpl() {
        return this.impl;
    }

    @Override
    public int next(int bits) {
        return this.impl.b(bits);
    }

    @Override
    public boolean nextBoolean() {
        return this.impl.nextBoolean();
    }

    @Override
    public void nextBytes(@NotNull byte[] bytes) {
        Intrinsics.p(bytes, "bytes");
        this.impl.nextBytes(bytes);
    }

    @Override
    public double nextDouble() {
        return this.impl.nextDouble();
    }

    @Override
    public float nextFloat() {
        return this.impl.nextFloat();
    }

    @Override
    public int nextInt() {
        return this.impl.nextInt();
    }

    @Override
    public int nextInt(int from) {
        return this.impl.m(from);
    }

    @Override
    public long nextLong() {
        return this.impl.nextLong();
    }

    @Override
    public void setSeed(long seed) {
        // The first call, made by the superclass constructor, only sets the flag; any later call
        // throws, so impl is never reseeded.
        if (this.seedSet) {
            throw new UnsupportedOperationException("Setting seed is not supported.");
        }
        this.seedSet = true;
    }
}
