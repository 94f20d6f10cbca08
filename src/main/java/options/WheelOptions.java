/*
 * The static instance field holds the shared copy; items is a raw ArrayList.
 */
package options;

import java.util.ArrayList;

/** The feedback reasons shown by the reason picker, kept once for the app. */
public class WheelOptions {
    public static WheelOptions instance;
    public ArrayList items;
}
