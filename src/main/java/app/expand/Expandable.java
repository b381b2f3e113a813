/*
 * Contract for something with an expanded or collapsed state that can be read and set, where
 * setExpanded returns a boolean.
 */
package app.expand;

public interface Expandable {
    boolean isExpanded();

    boolean setExpanded(boolean expanded);
}
