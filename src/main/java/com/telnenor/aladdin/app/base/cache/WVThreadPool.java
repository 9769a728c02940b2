/*
 * Shared singleton wrapping a ThreadPoolExecutor for background Runnables, plus a public static
 * queue of LockObject gates. Nothing in this class adds gates to lockList. notifyLocks opens the
 * queued gates and then empties the queue, while removeLock drops one gate without opening it.
 */
package com.telnenor.aladdin.app.base.cache;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WVThreadPool {
	private ExecutorService executor = null;
	private static final int CPU_COUNT = Runtime.getRuntime()
			.availableProcessors();
	/**
	 * With 4 processors there are 5 core threads and a maximum of 9.
	 */
	private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
	private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
	private static final int KEEP_ALIVE = 500;
	private static WVThreadPool threadManager = null;
	public static ConcurrentLinkedQueue<LockObject> lockList = new ConcurrentLinkedQueue<LockObject>();

	private WVThreadPool() {
		if (executor == null) {
			// Tasks arriving while the core threads are busy wait in the unbounded queue.
			// KEEP_ALIVE is read as milliseconds.
			executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE,
					KEEP_ALIVE, TimeUnit.MILLISECONDS,
					new LinkedBlockingQueue<Runnable>());
		}
	}

	public static synchronized WVThreadPool getInstance() {
		if (threadManager == null) {
			threadManager = new WVThreadPool();
		}
		return threadManager;
	}

	public void execute(Runnable r) {
		// A null Runnable is ignored instead of reaching the executor.
		if (r != null) {
			executor.execute(r);
		}
	}

	public void notifyLocks() {
		if (!lockList.isEmpty()) {
			for (LockObject lockobj : lockList) {
				lockobj.lnotify();
			}
		}
		// Clearing after notifying means a later notifyLocks does not touch gates that are already
		// open.
		lockList.clear();
	}

	public void removeLock(LockObject lockobj) {
		if (lockList != null && lockList.contains(lockobj)) {
			lockList.remove(lockobj);
		}
	}
}
