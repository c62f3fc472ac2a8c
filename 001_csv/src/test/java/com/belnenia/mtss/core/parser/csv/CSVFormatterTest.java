/*
 * Checks CSVFormatter.format's layout and its two refusals: null text, and text the lexer cannot
 * read.
 */
package com.belnenia.mtss.core.parser.csv;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CSVFormatterTest {

    @Test
    public void formatsOneNodeALineWithIndent() throws Exception {
        // Each pair ends its line after its comma, and width 4 indents the list's contents by four
        // spaces.
        assertEquals("a='1', \nb=(\n    [0]='x', \n    c=%NULL%\n)\n",
            CSVFormatter.format("a='1',b=([0]='x',c=%NULL%)", 4));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesNullText() throws Exception {
        CSVFormatter.format(null, 2);
    }

    @Test(expected = CSVFormatException.class)
    public void refusesTextTheLexerCannotRead() throws Exception {
        CSVFormatter.format("a='unclosed", 2);
    }
}
