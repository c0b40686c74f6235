/*
 * Wraps a source so a consumer sees each terminal signal before the downstream observer:
 * subscribing hands the source a DoOnErrorObserver, which forwards onSubscribe untouched.
 */
package unnamed;

public final class CompletableDoOnError extends CompletableBase {

	public final ResultCallback source;
	public final CheckedConsumer<? super Throwable> onErrorConsumer;

	public CompletableDoOnError(ResultCallback source, CheckedConsumer<? super Throwable> onErrorConsumer) {
		this.source = source;
		this.onErrorConsumer = onErrorConsumer;
	}

	@Override
	public void subscribeActual(CompletableObserver observer) {
		source.onResult(new DoOnErrorObserver(observer));
	}

	public final class DoOnErrorObserver implements CompletableObserver {

		public final CompletableObserver downstream;

		public DoOnErrorObserver(CompletableObserver observer) {
			this.downstream = observer;
		}

		@Override
		public void onSubscribe(Disposable d) {
			downstream.onSubscribe(d);
		}

		@Override
		public void onComplete() {
			try {
				// The consumer is also notified on completion, with a null error.
				onErrorConsumer.accept(null);
			} catch (Throwable ex) {
				Exceptions.throwIfFatal(ex);
				// A failing consumer turns completion into an error, and onComplete is then
				// skipped.
				downstream.onError(ex);
				return;
			}

			downstream.onComplete();
		}

		@Override
		public void onError(Throwable e) {
			try {
				onErrorConsumer.accept(e);
			} catch (Throwable ex) {
				Exceptions.throwIfFatal(ex);
				// Both the original error and the consumer's own failure reach downstream in one
				// CombinedException.
				e = new CombinedException(e, ex);
			}

			downstream.onError(e);
		}
	}
}
