/*
 * Declares an empty class that holds no fields of any kind.
 */
package core;

public class StateHolder {
}
