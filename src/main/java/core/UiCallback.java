/*
 * Declares an empty class with no methods to call back.
 */
package core;

public class UiCallback {
}
