/*
 * Parses small CSV texts with CSVLexer and CSVParser and checks the node tree they give. It also
 * checks that errors are recorded by line while parsing goes on, that lookups follow a dotted
 * path, and that CSVBuilder's text reads back unchanged.
 */
package com.belnenia.mtss.core.parser.csv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.StringReader;

import org.junit.Test;

public class CSVParserTest {

    /**
     * Holds both comment kinds, a keyed index b[1], a bare index [2], an escaped quote and
     * backslash, %NULL% and an empty list; the comments give no nodes, so four top-level nodes
     * result.
     */
    private static final String TEXT = "// header comment\n"
        + "a='x', /* two\nlines */ b[1]=(n='it\\'s', [0]='c\\\\d'),\n"
        + "[2]=%NULL%, e=()";

    static CSVParser parser(String csv) {
        return new CSVParser(new CSVLexer(new StringReader(csv)));
    }

    @Test
    public void parsesKeysIndexesListsNullsAndComments() throws Exception {
        CSVParser parser = parser(TEXT);
        CSVNodeList list = parser.getNodeList();

        assertFalse(parser.hasErrors());
        assertEquals(4, list.getNodesCount());
        assertEquals("x", list.getNodeAt(0).getSimpleValue());

        CSVNode b = list.getNodeAt(1);
        assertEquals("b", b.getKey());
        assertEquals(1, b.getArrayIndex());
        assertFalse(b.isPrimitive());
        assertEquals("it's", b.getListValue().getNodeAt(0).getSimpleValue());
        CSVNode element = b.getListValue().getNodeAt(1);
        assertTrue(element.isPrimitive());
        assertEquals(0, element.getArrayIndex());
        assertEquals("c\\d", element.getSimpleValue());

        CSVNode nullNode = list.getNodeAt(2);
        // A bare index [2] comes back with the key string "2".
        assertEquals("2", nullNode.getKey());
        assertNull(nullNode.getSimpleValue());
        assertFalse(nullNode.hasListValue());
        assertEquals(0, list.getNodeAt(3).getListValue().getNodesCount());
    }

    @Test
    public void recordsSyntaxErrorByLineAndGoesOn() throws Exception {
        CSVParser parser = parser("a='1',\n/* note */ b=c,\nd='2'");
        CSVNodeList list = parser.getNodeList();

        assertTrue(parser.hasErrors());
        assertEquals("unexpected token: c", parser.getErrorMessageAt(2));
        assertNull(parser.getErrorMessageAt(1));
        assertEquals("a='1', d='2'", CSVBuilder.getInstance().getCSV(list));

        // a list that fails before its close no longer takes the later pairs
        parser = parser("l=(a='1' 'x', b='2'");
        list = parser.getNodeList();
        assertEquals("expecting LIST_END, found 'x'", parser.getErrorMessageAt(1));
        // The failed list l is dropped whole, with the a='1' inside it.
        assertEquals("b='2'", CSVBuilder.getInstance().getCSV(list));

        // a pair left without its comma is an error, not silently dropped
        parser = parser("a='1' b='2'");
        parser.getNodeList();
        assertEquals("expecting EOF, found 'b'", parser.getErrorMessageAt(1));
    }

    @Test
    public void searchValueFollowsDottedPath() throws Exception {
        CSVNodeList list = parser("a=(b[1]=(c='one'), b[2]=(c='two'), [3]='three')").getNodeList();

        // Each dot steps into the named node's list; b[2] matches key b with index 2, and [3]
        // matches a bare index.
        assertEquals("two", list.searchValue("a.b[2].c"));
        assertEquals("three", list.searchValue("a.[3]"));
        // A missing index, or a step below a simple value, gives null rather than an error.
        assertNull(list.searchValue("a.b[4].c"));
        assertNull(list.searchValue("a.[3].c"));
    }

    @Test
    public void builtTextParsesBackToSameTree() throws Exception {
        String csv = CSVBuilder.getInstance().getCSV(parser(TEXT).getNodeList());

        // Building drops the comments and joins pairs with a comma and a space.
        assertEquals("a='x', b[1]=(n='it\\'s', [0]='c\\\\d'), [2]=%NULL%, e=()", csv);
        assertEquals(csv, CSVBuilder.getInstance().getCSV(parser(csv).getNodeList()));
    }
}
