/*
 * Supplies a page's four text labels and whether it shows.
 */
package nc.renaelcrepus.tna.cleaner;

public interface PageLabels {

    String getFooter();

    String getSubtitle();

    String getSummary();

    String getTitle();

    boolean isVisible();
}
