/*
 * Pairs an int order with an int offset, read through getters; the no-argument constructor leaves
 * both at zero.
 */
package apps.nmd.rail.kolkatarail.model;

public class StopTime {

    int order;
    int offset;
   String note;

    public StopTime() {

    }

    public StopTime(int order, int offset) {
        this.offset = offset;
        this.order = order;
    }


    public int getOrder() {
        return this.order;
    }

    public int getOffset() {
        return this.offset;
    }
}
