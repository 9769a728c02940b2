/*
 * Builds thread pools whose threads share one naming counter and a fixed priority. It lazily keeps
 * three shared pools: one priority-ordered pool of 5 threads and two FIFO pools of 2 and 4
 * threads. createPriorityExecutor uses a PriorityBlockingQueue and wraps submitted tasks in a
 * comparable future, so the queue can order them by the task each one wraps. The getters are
 * synchronized, so concurrent first calls still create only one pool each.
 */
package anetwork.channel.http;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPoolExecutorFactory {
	/**
	 * Thread priority 5, equal to Thread.NORM_PRIORITY, is given to every thread these pools
	 * create.
	 */
	private static int prop = 5;
	private static int PRIORITY_CORE_POOL_SIZE = 5;
	private static int ACCS_CORE_POOL_SIZE = 2;
	private static int NON_CORE_POOL_SIZE = 4;
	private static int KEEP_ALIVE_TIME = 60;

	private static ThreadPoolExecutor priorityThreadPoolExecutor;
	private static ThreadPoolExecutor accsThreadPoolExecutor;
	private static ThreadPoolExecutor extraThreadPoolExecutor;

	public static ThreadPoolExecutor createExecutor(int prop, int initThreadCount, int macThreadCount, int aliveTime, int queenCount) {
		BlockingQueue<Runnable> queue;
		// A positive queenCount caps the queue, so once it is full the pool grows toward
		// macThreadCount and then rejects tasks; zero or less bounds the queue only by
		// Integer.MAX_VALUE.
		if(queenCount > 0) {
			queue = new LinkedBlockingQueue<Runnable>(queenCount);
		}else {
			queue = new LinkedBlockingQueue<Runnable>();
		}
		TBThreadFactory factory = new TBThreadFactory(prop);
		return new ThreadPoolExecutor(initThreadCount, macThreadCount,
				aliveTime, TimeUnit.SECONDS,
				queue, factory);
	}
	
	public static ThreadPoolExecutor createPriorityExecutor(int prop, int initThreadCount, int macThreadCount, int aliveTime, int queenCount) {
		BlockingQueue<Runnable> queue;
		if(queenCount > 0) {
			// PriorityBlockingQueue is unbounded, so queenCount here only sets the initial
			// capacity, and the pool never grows past initThreadCount.
			queue = new PriorityBlockingQueue<Runnable>(queenCount);
		}else {
			queue = new PriorityBlockingQueue<Runnable>();
		}
		TBThreadFactory factory = new TBThreadFactory(prop);
		
		return new ThreadPoolExecutor(initThreadCount, macThreadCount,
				aliveTime, TimeUnit.SECONDS,
				queue, factory){
			@Override
			protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
				return new ComparableFutureTask<T>(runnable, value);
			}

			@Override
			protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
				return new ComparableFutureTask<T>(callable);
			}
			
			class ComparableFutureTask<V> extends FutureTask<V> implements
					Comparable {
				private Object object;

				public ComparableFutureTask(Callable<V> callable) {
					super(callable);
					this.object = callable;
				}

				public ComparableFutureTask(Runnable runnable, V result) {
					super(runnable, result);
					this.object = runnable;
				}

				@Override
				public int compareTo(Object o) {
					// The result stays 0 (equal) unless both wrapped objects are non-null, of the
					// same class and Comparable. For example, tasks of two different classes
					// compare as equal, while two tasks of one Comparable class use that class's
					// compareTo.
					int result = 0;
					if(this == o) {
						result = 0;
					}else if(o == null) {
						result = -1;
					}else if(this.object != null && ((ComparableFutureTask<V>)o).object != null){
						if(this.object.getClass().equals(((ComparableFutureTask<V>)o).object.getClass())) {
							if(this.object instanceof Comparable){
								result = ((Comparable)this.object).compareTo(((ComparableFutureTask<V>)o).object);
							}
						}
					}
					return result;
				}
			}
		};
	}
	
	synchronized public static ThreadPoolExecutor getPriorityThreadPoolExecutor() {
		if(priorityThreadPoolExecutor == null) {
			// Core and maximum sizes are both 5 and the queue is unbounded, so at most 5 threads
			// run at once.
			priorityThreadPoolExecutor = createPriorityExecutor(prop, PRIORITY_CORE_POOL_SIZE, PRIORITY_CORE_POOL_SIZE, KEEP_ALIVE_TIME, 0);
		}
		return priorityThreadPoolExecutor;
	}

	synchronized public static ThreadPoolExecutor getAccsThreadPoolExecutor() {
		if(accsThreadPoolExecutor == null) {
			accsThreadPoolExecutor = createExecutor(prop, ACCS_CORE_POOL_SIZE, ACCS_CORE_POOL_SIZE, KEEP_ALIVE_TIME, 0);
		}
		return accsThreadPoolExecutor;
	}

	synchronized public static ThreadPoolExecutor getExtraThreadPoolExecutor() {
		if(extraThreadPoolExecutor == null) {
			extraThreadPoolExecutor = createExecutor(prop, NON_CORE_POOL_SIZE, NON_CORE_POOL_SIZE, KEEP_ALIVE_TIME, 0);
		}
		return extraThreadPoolExecutor;
	}
	
	static class TBThreadFactory implements ThreadFactory {
		
		private int priority;
		
		public TBThreadFactory(int proiority) {
			this.priority = proiority;
		}
		
		@Override
		public Thread newThread(Runnable r) {
			// The counter is static and shared by every factory, so thread names run ANet:0,
			// ANet:1 and so on across all pools.
			int n = integer.getAndIncrement();
			Thread thread = new Thread(r, "ANet:" + n);
			thread.setPriority(priority);
			return thread;
		}
	}
	
	private static final AtomicInteger integer = new AtomicInteger();
}
