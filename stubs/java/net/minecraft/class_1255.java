// Stand-in for Minecraft's ThreadExecutor (class_1255): the queue of tasks the server and the client
// run on their own thread.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public class class_1255 {
    private final Deque<Runnable> tasks = new ArrayDeque<>();

    /**
     * Always queues here; Minecraft runs the task at once when already on its thread.
     */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the queued tasks, including those they queue; false when there were none. */
    public boolean runTasks() {
        boolean ran = false;
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
            ran = true;
        }
        return ran;
    }

    protected void clearTasks() {
        tasks.clear();
    }
}
