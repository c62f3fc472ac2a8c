/*
 * Writes Order beans as CSV through BeanToCSVConverter, with one mapping, or with two mappings of
 * one class chosen by a FindByProperty finder.
 */
package com.belnenia.mtss.core.parser.csv.binding;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BeanToCSVConverterTest {

    @Test
    public void writesValuesStructuresAndCollections() throws Exception {
        BeanToCSVConverter converter = new BeanToCSVConverter(Order.config("order-binding.xml"));

        assertEquals(Order.SAMPLE_CSV, converter.buildCSV(Order.sample()));
    }

    @Test
    public void findByPropertyChoosesBetweenMappingsOfOneClass() throws Exception {
        BeanToCSVConverter converter = new BeanToCSVConverter(new BindingNode[] {
            Order.config("order-binding.xml"), Order.config("quote-binding.xml")});
        converter.addMappingFinder(new FindByProperty("kind", "order"));
        Order bean = new Order();
        bean.setId(4);

        // Kind 'quote' selects the quote mapping; kind 'other' falls to the order mapping, whose
        // unset fields come out as %NULL%.
        bean.setKind("quote");
        assertEquals("quote=(kind='quote', total='40')", converter.buildCSV(bean));
        bean.setKind("other");
        assertEquals("order=(kind='other', id='4', parent=%NULL%, quantities=%NULL%, lines=%NULL%)",
            converter.buildCSV(bean));
    }

    @Test(expected = BindingConfigException.class)
    public void refusesClassWithoutMapping() throws Exception {
        // A bean of a class that no mapping names, here a String, is refused.
        new BeanToCSVConverter(Order.config("order-binding.xml")).buildCSV("not mapped");
    }
}
