/*
 * Reads binding XML through BindingConfig, from the test file and from inline strings, and checks
 * the mapping tree it builds and the messages of the configurations it refuses.
 */
package com.belnenia.mtss.core.parser.csv.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.junit.Test;

public class BindingConfigTest {

    @Test
    public void readsMappingsFromFile() throws Exception {
        File file = new File(getClass().getResource("order-binding.xml").toURI());
        BindingNode config = BindingConfig.getInstance().readConfig(file);

        MappingNode order = config.getMappingByTagName("order");
        assertEquals(1, config.getMappings().size());
        assertEquals(Order.class.getName(), order.getClassname());
        // Of the five nested entries, the parent structure holds its own id value, and quantities
        // is a collection of int.
        assertEquals(5, order.getNested().size());
        assertEquals("id", order.getStructureByTagName("parent").getValueByTagName("id").getField());
        assertEquals("int", order.getCollectionByField("quantities").getItemType());
    }

    /**
     * Passes only if readConfig throws a RuntimeException whose message contains the given text;
     * returning normally fails the test, and a checked exception escapes to the caller.
     */
    private static void assertRefused(String xml, String message) throws Exception {
        try {
            BindingConfig.getInstance().readConfig(new ByteArrayInputStream(xml.getBytes("UTF-8")));
            fail("accepted " + xml);
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().indexOf(message) >= 0);
        }
    }

    @Test
    public void refusesDuplicatedValueNameAndMisplacedTag() throws Exception {
        assertRefused("<binding><mapping name='m' class='C'><value name='a' field='x'/>"
            + "<value name='a' field='y'/></mapping></binding>", "duplicated value entry");
        assertRefused("<binding><value name='a' field='x'/></binding>",
            "value node must be under mapping or structure node");
        // Two mappings may not share a name, even when their classes differ.
        assertRefused("<binding><mapping name='m' class='C'/><mapping name='m' class='D'/></binding>",
            "duplicated mapping name");
    }
}
