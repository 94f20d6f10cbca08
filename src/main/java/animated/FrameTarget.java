package animated;

/**
 * Target that one frame of an animated drawable is loaded into.
 */
public class FrameTarget {
}
