package com.galtara.services;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Named tasks that parts of the game register and that run when their moment comes.
 */
public final class Hooks {
    public static Registry instance;

    private Hooks() {
    }

    /**
     * Holds the tasks by name; a name registered again replaces its task.
     */
    public static final class Registry {
        private final Map<String, Callable<?>> tasks = new LinkedHashMap<>();

        public void register(String name, Callable<?> task) {
            tasks.put(name, task);
        }

        /**
         * Runs the task registered under the name, if any.
         */
        public void run(String name) {
            Callable<?> task = tasks.get(name);
            if (task == null) {
                return;
            }
            try {
                task.call();
            } catch (Exception e) {
                throw new IllegalStateException("hook " + name + " failed", e);
            }
        }
    }
}
