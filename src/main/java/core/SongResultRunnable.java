/*
 * Declares a plain empty class; it implements nothing and runs nothing.
 */
package core;

public class SongResultRunnable {
}
