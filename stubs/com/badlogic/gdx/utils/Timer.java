package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for libGDX's Timer: tasks run on the render thread, checked once per frame. */
public class Timer {
    /** Stand-in for libGDX's Task. */
    public abstract static class Task implements Runnable {
        float delay, interval;

        @Override
        public abstract void run();
    }

    private static final List<Task> tasks = new ArrayList<>();

    /** Runs the task once on the next frame. */
    public static void post(Task task) {
        schedule(task, 0, 0);
    }

    /** Runs the task after the delay (seconds), then every interval if the interval is above zero. */
    public static void schedule(Task task, float delay, float interval) {
        task.delay = delay;
        task.interval = interval;
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    /** Advances the time by a frame and runs the tasks that are due; the backend calls it each frame. */
    public static void update(float delta) {
        List<Task> due = new ArrayList<>();
        synchronized (tasks) {
            for (Task task : new ArrayList<>(tasks)) {
                task.delay -= delta;
                if (task.delay > 0) continue;
                due.add(task);
                if (task.interval > 0) task.delay += task.interval;
                else tasks.remove(task);
            }
        }
        for (Task task : due) task.run();
    }

    /** Drops every task. */
    public static void clear() {
        synchronized (tasks) {
            tasks.clear();
        }
    }
}
