package com.zennonix.event;

/**
 * The EventListener interface is the primary method for handling events.
 */
public interface EventListener {
}
