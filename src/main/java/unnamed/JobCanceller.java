/*
 * Wraps a Job so that cancel() cancels it with the default null cause.
 */
package unnamed;

public final class JobCanceller implements Cancellable {

    @NotNull
    public final Job job;

    public JobCanceller(@NotNull Job job) {
        this.job = job;
    }

    @Override
    public void cancel() {
        Job.DefaultImpls.cancel$default(this.job, null, 1, null);
    }
}
