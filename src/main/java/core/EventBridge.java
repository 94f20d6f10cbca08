/*
 * Declares an empty class that holds no state and no behavior.
 */
package core;

public class EventBridge {
}
