/*
 * Tracks runnables for a Banner in a lock-guarded doubly linked list so that they can be
 * cancelled. postTask links a new node right after the sentinel head and returns the node's
 * WeakTaskHandle, the Runnable form of the task. cancelTask finds the node by identity, unlinks it
 * and removes that handle from the handler's queue if it is queued. Running a handle also unlinks
 * its node first.
 */
package lc;

import android.os.Handler;
import android.os.Message;

import com.youth.banner.Banner;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class BannerTaskScheduler {

    public static final class TaskNode {
        public final Runnable runnable;
        public final Lock lock;

        public TaskNode prev;
        public TaskNode next;

        /**
         * Every node shares the scheduler's single lock, so detaching and list walks never
         * interleave.
         */
        public TaskNode(ReentrantLock reentrantLock, Banner.a runnable) {
            this.runnable = runnable;
            this.lock = reentrantLock;

            // The handle points back only weakly, so a queued handle alone keeps neither the node
            // nor the runnable reachable; the list's strong links do that.
            handle = new WeakTaskHandle(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        public final WeakTaskHandle handle;

        // Unlinks this node from the list and returns its handle
        public final WeakTaskHandle detach() {
            // The lock is reentrant, which lets cancelTask call this while already holding it.
            // Clearing both links makes a second detach a no-op that still returns the same
            // handle.
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = next;
                }

                if (next != null) {
                    next.prev = prev;
                }

                next = prev = null;
                return handle;
            } finally {
                lock.unlock();
            }
        }
    }

    // Holds only weak references to the runnable and its node; detaches the node before running.
    public static final class WeakTaskHandle implements Runnable {
        public final WeakReference<Runnable> runnableRef;
        public final WeakReference<TaskNode> nodeRef;

        public WeakTaskHandle(WeakReference<Runnable> runnableRef, WeakReference<TaskNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public final void run() {
            Runnable runnable = runnableRef.get();
            TaskNode taskNode = nodeRef.get();
            if (taskNode != null) {
                taskNode.detach();
            }

            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates the
     * scheduler; messages are ignored, so only posted callbacks matter.
     */
    public static final class MainLooperHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            // ignored
        }
    }

    public final ReentrantLock lock;
    public final TaskNode head;
    public final MainLooperHandler handler;

    public BannerTaskScheduler() {
        this.lock = new ReentrantLock();
        // The sentinel head carries a null runnable and searches start after it, so inserts and
        // searches need no empty-list case.
        this.head = new TaskNode(lock, null);
        this.handler = new MainLooperHandler();
    }

    public final void cancelTask(Banner.a runnable) {
        TaskNode head = this.head;
        WeakTaskHandle taskNode = null;
        Lock lock = head.lock;

        lock.lock();
        try {
            TaskNode current = head.next;
            while (current != null) {
                // Only the first node holding this exact runnable instance is removed; if none
                // matches, nothing is removed from the handler either.
                if (current.runnable == runnable) {
                    taskNode = current.detach();
                    break;
                }
                current = current.next;
            }
        } finally {
            lock.unlock();
        }

        if (taskNode != null) {
            handler.removeCallbacks(taskNode);
        }
    }

    public final WeakTaskHandle postTask(Banner.a runnable) {
        if (runnable == null) {
            throw new NullPointerException("Runnable can't be null");
        }

        final TaskNode taskNode = new TaskNode(lock, runnable);
        TaskNode head = this.head;

        Lock lock = head.lock;
        lock.lock();
        try {
            TaskNode next = head.next;

            if (next != null) {
                next.prev = taskNode;
            }
            taskNode.next = next;

            head.next = taskNode;
            taskNode.prev = head;
        } finally {
            lock.unlock();
        }

        return taskNode.handle;
    }
}
