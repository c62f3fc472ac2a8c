/*
 * Binds CSV text to beans through CSVToBeanConverter and checks the bean and its round trip back
 * to the same text. It also checks how a syntax error and an unknown root name are reported, and
 * the validator's warning for a property without a setter.
 */
package com.belnenia.mtss.core.parser.csv.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belnenia.mtss.core.parser.csv.CSVFormatException;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import org.junit.Test;

public class CSVToBeanConverterTest {

    @Test
    public void bindsTextBackIntoEqualBean() throws Exception {
        BindingNode config = Order.config("order-binding.xml");
        CSVBean csvBean = new CSVToBeanConverter(config).buildObject(Order.SAMPLE_CSV);

        assertEquals("order", csvBean.getMappingName());
        Order order = (Order) csvBean.getBean();
        // The int collection comes back as a list of Integer values equal to the sample's.
        assertEquals(Arrays.asList(new Integer[] {new Integer(2), new Integer(5)}), order.getQuantities());
        assertEquals(3, order.getParent().getId());
        // Writing the bound bean gives the sample text again.
        assertEquals(Order.SAMPLE_CSV, new BeanToCSVConverter(config).buildCSV(order));
    }

    @Test
    public void reportsSyntaxErrorWithItsLine() throws Exception {
        try {
            new CSVToBeanConverter(Order.config("order-binding.xml")).buildObject("order=(id='1',\nkind=x)");
            fail();
        } catch (CSVFormatException e) {
            assertEquals("unexpected token: x", e.getErrorMessageAt(2));
            assertTrue(e.getMessage().startsWith("Syntax error: order=("));
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesUnknownRootName() throws Exception {
        // The root key invoice names no mapping in the config.
        new CSVToBeanConverter(Order.config("order-binding.xml")).buildObject("invoice=(id='1')");
    }

    @Test
    public void validatorWarnsOfPropertyWithoutSetter() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Captures System.err, where the validator writes its warning while SET_PROPERTY mode is
        // on.
        System.setErr(new PrintStream(captured, true));
        BindingValidator.getInstance().setMode(BindingValidator.SET_PROPERTY);
        try {
            new CSVToBeanConverter(Order.config("quote-binding.xml")).buildObject("quote=(kind='q', total='5')");
            fail();
        } catch (InvocationTargetException e) {
            // the warning comes before BeanUtils fails to set total
        } finally {
            // The validator is a shared instance, so its mode and System.err are put back even
            // when the test fails.
            BindingValidator.getInstance().setMode(0);
            System.setErr(err);
        }
        assertEquals("BindingValidator: class " + Order.class.getName() + " has no setter for total",
            captured.toString().trim());
    }
}
