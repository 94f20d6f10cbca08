/*
 * Holds a target, a list position and a kind, all fixed at construction, with no behavior of its
 * own.
 */
package actions;

/**
 * The play button of a local song's sheet: kind 6 holds the tab's row holder, any other kind the
 * search screen's.
 */
public final class PlayItemAction {
    public final Object target;
    public final int position;
    /**
     * Picks how target is read, so it must agree with target's real type.
     */
    public final int kind;

    public PlayItemAction(Object target, int position, int kind) {
        this.target = target;
        this.position = position;
        this.kind = kind;
    }
}
