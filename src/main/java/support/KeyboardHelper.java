/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package support;

public class KeyboardHelper {
}
