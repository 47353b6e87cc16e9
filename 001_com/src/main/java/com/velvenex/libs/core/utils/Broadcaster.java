package com.velvenex.libs.core.utils;

/**
 * This interface defines a broadcaster.
 * A broadcaster defines a list of broadcast events
 * A component or listener interested in particular event will
 * attach to the broadcaster with the matching event
 */
public interface Broadcaster {
	/**
	 * Broadcast a new event and arguments.
	 * @param event
	 *            event to be broadcast.
	 * @param source
	 *            event broadcaster.
	 * @param args
	 *            list of arguments relevant to the event.
	 */
    void broadcast(String event, Object source, Object args);
}
