/*
 * Immutable pair of a text label and an integer order value, both set once in the constructor.
 */
package myau;

final class LabelOrder {

    public final String label;

    public final int order;

    public LabelOrder(String label, int order) {
        this.label = label;
        this.order = order;
    }
}
