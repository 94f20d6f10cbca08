/*
 * Declares an empty class with no fields, constructors or methods.
 */
package core;

public class AnchorType {
}
