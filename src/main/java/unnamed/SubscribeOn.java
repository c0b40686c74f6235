/*
 * Subscribes to the source on a worker from the given scheduler instead of on the calling thread.
 * The downstream gets its Subscription first, so requests and cancellation can arrive before the
 * source is subscribed. Those early requests accumulate in requested, and onSubscribe forwards
 * them once upstream is set. With requestOn true, requests made off the worker's thread are
 * scheduled onto the worker as RequestTask runs; otherwise they go straight upstream. A terminal
 * signal or a cancel disposes the worker.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class SubscribeOn<T> extends AbstractFlowableWithUpstream<T,T> {
    
    public final Scheduler scheduler;
    public final boolean requestOn;
    
    public SubscribeOn(Flowable<T> source, Scheduler scheduler, boolean requestOn){
	super(source);
	this.scheduler=scheduler;
        this.requestOn=requestOn;
    }
    
    @Override
    public void subscribeActual(Subscriber<? super T> s) {
	Scheduler.Worker worker=scheduler.createWorker();
        SubscribeOnSubscriber<T> sos=new SubscribeOnSubscriber<>(s,worker,source,requestOn);
        s.onSubscribe(sos);
        // Scheduling after onSubscribe ensures downstream holds the Subscription before run
        // subscribes upstream.
        worker.schedule(sos);
    }
    
    /**
     * The inherited Thread value is the worker thread that executed run; requestUpstream compares
     * the current thread against it.
     */
    public static final class SubscribeOnSubscriber<T> extends AtomicReference<Thread> implements FlowableSubscriber<T>,Subscription,Runnable{
        
	public static final long serialVersionUID=8094547886072529208L;

	public final Subscriber<? super T> downstream;

	public final Scheduler.Worker worker;

	public final AtomicReference<Subscription> upstream;

	public final AtomicLong requested;

	public Publisher<T> source;

	public final boolean nonScheduledRequests;
        
        public SubscribeOnSubscriber(Subscriber<? super T> downstream,Scheduler.Worker worker,Publisher<T> source,boolean requestOn){
            this.downstream=downstream;
            this.worker=worker;
            this.source=source;
            upstream=new AtomicReference<>();
            requested=new AtomicLong();
            nonScheduledRequests=!requestOn;
        }

        @Override
        public void onSubscribe(Subscription s) {
	    if(SubscriptionHelper.setOnce(upstream, s)){
		// Forward requests that arrived before the upstream was set
		long r=requested.getAndSet(0L);
		if(r!=0L){
		    requestUpstream(r,s);
		}
	    }
	}
        
        @Override
	public void onNext(T t) {
	    downstream.onNext(t);
	}

        @Override
	public void onError(Throwable t) {
	    downstream.onError(t);
	    worker.dispose();
	}

        @Override
	public void onComplete() {
	    downstream.onComplete();
	    worker.dispose();
	}
        
        @Override
	public void request(long n) {
	   if(SubscriptionHelper.validate(n)){
	        Subscription s=upstream.get();
		if(s!=null){
		    requestUpstream(n,s);
		}else{
		    BackpressureHelper.a(requested, n);
		    // Upstream is read again in case onSubscribe set it meanwhile; getAndSet(0) on both
		    // paths means a pending amount is forwarded by only one of them.
		    s=upstream.get();
		    if(s!=null){
			long r=requested.getAndSet(0L);
			if(r!=0L){
			    requestUpstream(r,s);
			}
		    }
		}
	    }
	}
        
        // Requests are made directly unless they must be routed through the worker thread
        public void requestUpstream(long n,Subscription s){
	    // get() is null until run executes, so before then every request with nonScheduledRequests
	    // false is scheduled.
	    if(nonScheduledRequests||Thread.currentThread()==get()){
		    s.request(n);
		}else{
		    worker.schedule(new RequestTask(s,n));
		}
	}
        
        @Override
	public void cancel() {
	    SubscriptionHelper.cancel(upstream);
	    worker.dispose();
	}
        
        @Override
	public void run() {
	    lazySet(Thread.currentThread());
	    Publisher<T> p=source;
	    // source is cleared before subscribing so the subscriber stops referencing it.
	    source=null;
	    p.subscribe(this);
	}
        
        public static final class RequestTask implements Runnable{
	    
	    public final Subscription s;
	    
	    public final long n;
	    
	    public RequestTask(Subscription s,long n){
		this.s=s;
		this.n=n;
	    }

	    @Override
	    public void run() {
		s.request(n);
	    }
	    
	}
    }
}
