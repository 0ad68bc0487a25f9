/*
 * Callbacks a gesture gets as it starts and moves over cells, plus its state.
 */
package nc.renaelcrepus.tna.cleaner;

public interface GestureHandler {
    boolean onStart(Cell cell, long time, int touchSlop);
    boolean onMove(Cell cell, long time, int touchSlop);
    boolean isFinished();
    boolean isActive();
}
