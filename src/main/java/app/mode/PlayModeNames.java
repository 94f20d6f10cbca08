/*
 * Turns a stored int play mode into its name, and fails on any value outside 1 to 3.
 */
package app.mode;

/** The name of a play mode kept as an int (see app.mode.PlayModeUtil). */
public final class PlayModeNames {
    public static String name(int mode) {
        switch (mode) {
            case 1:
                return "SEQUENTIAL";
            case 2:
                return "LOOP";
            case 3:
                return "RANDOM";
            // Any other value, including 0, throws NullPointerException rather than returning a
            // name.
            default:
                throw new NullPointerException("play mode");
        }
    }
}
