/*
 * Declares an empty class with no fields or methods here.
 */
package extra;

public class MediaCallback {
}
