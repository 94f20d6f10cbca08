/*
 * Declares an empty public class with no fields or methods.
 */
package actions;

public class CollectAction {
}
