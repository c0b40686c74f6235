/*
 * Accumulates paired x and y values into two running-statistics holders plus a shared comoment.
 * From these it derives population and sample covariance, a clamped Pearson correlation and an
 * Interval result. add() and merge() both update xStats before the comoment step and yStats after
 * it, so the cross term sees the x side already updated and the y side not yet. snapshot() packs
 * the three pieces into a StatsSnapshot, the same type merge() consumes.
 */
package unnamed;

@lt1
@nw
@o13
public final class CovarianceAccumulator {
    public final RunningStatistics xStats = new RunningStatistics();
    public final RunningStatistics yStats = new RunningStatistics();
    // Sum of the products of the x and y deltas from their means.
    public double comoment = 0.0;

    public void add(double x, double y) {
        this.xStats.a(x);
        if (MathUtils.n(x) && MathUtils.n(y)) {
            if (this.xStats.j() > 1) {
                this.comoment += (x - this.xStats.l()) * (y - this.yStats.l());
            }
        } else {
            // Once NaN, the comoment stays NaN through later add() calls because adding to NaN
            // yields NaN; pearsonsCorrelationCoefficient and confidenceInterval check for it.
            this.comoment = Double.NaN;
        }
        this.yStats.a(y);
    }

    public void merge(StatsSnapshot other) {
        if (other.a() == 0) {
            return;
        }
        this.xStats.b(other.k());
        if (this.yStats.j() == 0) {
            // With nothing yet on the y side, the other snapshot's comoment is taken as is instead
            // of being combined with a cross term.
            this.comoment = other.i();
        } else {
            this.comoment += other.i() + ((other.k().d() - this.xStats.l()) * (other.l().d() - this.yStats.l()) * other.a());
        }
        this.yStats.b(other.l());
    }

    public Statistics getXStats() {
        return this.xStats.s();
    }

    public Statistics getYStats() {
        return this.yStats.s();
    }

    public long getCount() {
        return this.xStats.j();
    }

    public double populationCovariance() {
        Preconditions2.g0(getCount() != 0);
        // Example: a comoment of 8 over 4 pairs gives 2.0, while sampleCovariance divides by 3
        // instead and gives about 2.67.
        return this.comoment / ((double) getCount());
    }

    public final double sampleCovariance() {
        Preconditions2.g0(getCount() > 1);
        return this.comoment / ((double) (getCount() - 1));
    }

    public final double pearsonsCorrelationCoefficient() {
        Preconditions2.g0(getCount() > 1);
        if (Double.isNaN(this.comoment)) {
            return Double.NaN;
        }
        double xSumOfSquaresOfDeltas = this.xStats.u();
        double ySumOfSquaresOfDeltas = this.yStats.u();
        Preconditions2.g0(xSumOfSquaresOfDeltas > 0.0d);
        Preconditions2.g0(ySumOfSquaresOfDeltas > 0.0d);
        // Example: a comoment of 6 with the two values 4 and 9 gives 6 / sqrt(36) = 1.0. The clamp
        // keeps rounding from landing just outside [-1, 1], and atLeastMinimum keeps the divisor
        // above zero.
        return ensureInUnitRange(this.comoment / Math.sqrt(atLeastMinimum(xSumOfSquaresOfDeltas * ySumOfSquaresOfDeltas)));
    }

    public final Interval confidenceInterval() {
        Preconditions2.g0(getCount() > 1);
        if (Double.isNaN(this.comoment)) {
            return Interval.a();
        }
        double xSum = this.xStats.u();
        if (xSum > 0.0d) {
            if (this.yStats.u() > 0.0d) {
                return Interval.f(this.xStats.l(), this.yStats.l()).b(this.comoment / xSum);
            }
            return Interval.b(this.yStats.l());
        }
        Preconditions2.g0(this.yStats.u() > 0.0d);
        return Interval.i(this.xStats.l());
    }

    // Clamps the value to [-1, 1].
    public static double ensureInUnitRange(double value) {
        return MathUtils.f(value, -1.0, 1.0);
    }

    public final double atLeastMinimum(double value) {
        return value > 0.0d ? value : Double.MIN_VALUE;
    }

    public StatsSnapshot snapshot() {
        return new StatsSnapshot(this.xStats.s(), this.yStats.s(), this.comoment);
    }
}
