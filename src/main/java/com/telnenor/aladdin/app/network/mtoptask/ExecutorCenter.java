/*
 * Shared pool for MTopTask requests: five core threads, up to 128, extras stop after 30 idle
 * seconds; SynchronousQueue holds nothing, so submissions beyond 128 busy threads are rejected.
 */
package com.telnenor.aladdin.app.network.mtoptask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorCenter {

	public ExecutorCenter() {
	}

	public static final ExecutorService excutor = new ThreadPoolExecutor(5,
			128, 30, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());

	public static void execute(Runnable command) {
		excutor.execute(command);
	}
}
