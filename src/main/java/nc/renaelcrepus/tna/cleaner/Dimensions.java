/*
 * Read-only accessors for four edge values and a gravity value.
 */
package nc.renaelcrepus.tna.cleaner;

public interface Dimensions {
    int getLeft();
    int getTop();
    int getRight();
    int getBottom();
    int getGravity();
}
