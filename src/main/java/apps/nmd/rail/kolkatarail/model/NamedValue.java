/*
 * Holds a label and its value as two public, mutable strings.
 */
package apps.nmd.rail.kolkatarail.model;

public class NamedValue {
    public String label;
    public String value;

    public NamedValue(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
