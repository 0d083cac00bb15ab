// Stand-in for the operations library's runner: runs the operation an
// intent names, one after another, off the calling thread.
package com.robotoworks.mechanoid.ops;

import android.content.Intent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class Ops {

    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor();
    private static final AtomicInteger requestIds = new AtomicInteger();

    private Ops() {
    }

    /**
     * Queues the operation whose class the intent's action names (a Runnable with a public no-arg
     * constructor).
     * 
     * @return the id of this request
     */
    public static int execute(Intent intent) {
        Runnable operation;
        try {
            operation = (Runnable) Class.forName(intent.getAction()).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No operation " + intent.getAction(), e);
        }
        QUEUE.execute(operation);
        return requestIds.incrementAndGet();
    }
}
