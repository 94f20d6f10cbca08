/*
 * Maps stored play modes 1 to 3 onto indexes 0 to 2, for example 3 gives 2.
 */
package app.mode;

/** Play modes kept as ints (1 SEQUENTIAL, 2 LOOP, 3 RANDOM; 0 is no mode). */
public final class PlayModeUtil {
    public static int ordinal(int mode) {
        // 0 throws instead of giving -1.
        if (mode == 0) {
            throw new NullPointerException("play mode");
        }
        return mode - 1;
    }
}
