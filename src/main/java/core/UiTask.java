/*
 * Declares an empty class with no task logic or fields.
 */
package core;

public class UiTask {
}
