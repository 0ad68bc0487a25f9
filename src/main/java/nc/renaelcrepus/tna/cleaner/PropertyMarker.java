/*
 * Marker interface that adds no members to CallableMember.
 */
package nc.renaelcrepus.tna.cleaner;

public interface PropertyMarker extends CallableMember {
}
