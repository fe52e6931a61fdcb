/*
 * Keeps a process-wide list of listeners and calls each one, on the sender's thread and in
 * registration order, with the same argument array.
 */
package com.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands an event's arguments to every registered listener.
 */
public class EventSender {
    public interface Listener {
        void onEvent(Object[] args);
    }

    /**
     * Copy-on-write, so send walks a snapshot: listeners added or removed during a send take
     * effect from the next send.
     */
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void register(Listener listener) {
        // Adding one listener twice makes it run twice per event; remove takes out one copy at a
        // time.
        LISTENERS.add(listener);
    }

    public static void unregister(Listener listener) {
        LISTENERS.remove(listener);
    }

    public static void send(Object[] args) {
        for (Listener listener : LISTENERS) {
            listener.onEvent(args);
        }
    }
}
