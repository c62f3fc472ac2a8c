/*
 * Test bean for the binding tests. It holds a value, a structure of its own type, two lists and a
 * derived total that has only a getter. It also loads binding files found beside this class on the
 * classpath, and builds a sample order whose CSV the converters must write and read back.
 */
package com.belnenia.mtss.core.parser.csv.binding;

import java.util.List;

/**
 * Test bean bound by order-binding.xml and quote-binding.xml; total has no setter.
 */
public class Order {
    private String kind;
    private long id;
    private Order parent;
    private List quantities;
    private List lines;

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Order getParent() {
        return parent;
    }

    public void setParent(Order parent) {
        this.parent = parent;
    }

    public List getQuantities() {
        return quantities;
    }

    public void setQuantities(List quantities) {
        this.quantities = quantities;
    }

    public List getLines() {
        return lines;
    }

    public void setLines(List lines) {
        this.lines = lines;
    }

    /**
     * Derived from id, so the quote mapping writes total '40' for id 4.
     */
    public long getTotal() {
        return id * 10;
    }

    static BindingNode config(String name) throws Exception {
        // The name is resolved against this class's package on the classpath.
        return BindingConfig.getInstance().readConfig(Order.class.getResourceAsStream(name));
    }

    /**
     * order 7 with parent 3, quantities 2 and 5, and one line 8 without parent, quantities or
     * lines.
     */
    static Order sample() {
        Order parent = new Order();
        parent.setId(3);
        Order line = new Order();
        line.setKind("line");
        line.setId(8);
        Order order = new Order();
        order.setKind("order");
        order.setId(7);
        order.setParent(parent);
        order.setQuantities(java.util.Arrays.asList(new Integer[] {new Integer(2), new Integer(5)}));
        order.setLines(java.util.Collections.singletonList(line));
        return order;
    }

    /**
     * The nested parent writes only id='3'; the line, bound as a whole order, shows its unset
     * parent, quantities and lines as %NULL%.
     */
    static final String SAMPLE_CSV = "order=(kind='order', id='7', parent=(id='3'), "
        + "quantities=([0]='2', [1]='5'), "
        + "lines=(order[0]=(kind='line', id='8', parent=%NULL%, quantities=%NULL%, lines=%NULL%)))";
}
