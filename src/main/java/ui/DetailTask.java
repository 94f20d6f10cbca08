/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package ui;

public class DetailTask {
}
