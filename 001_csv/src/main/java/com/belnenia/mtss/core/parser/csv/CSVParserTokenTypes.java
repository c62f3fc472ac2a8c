/*
 * Token type numbers that CSVParser implements, so values from LA(1) compare directly against
 * these names, and each number indexes CSVParser._tokenNames, as DELIM 4 maps to "DELIM".
 */
package com.belnenia.mtss.core.parser.csv;

/**
 * Defines characteristics of CSV parser, serving 'token type reference' for
 * CSV grammar. One can verify the validity of a particular token by
 * comparing the type against the public constants declared in this
 * interface.
 * 
 */
public interface CSVParserTokenTypes {

    int EOF = 1;
    /**
     * Types 0 and 2 have no constant; _tokenNames shows them as <0> and <2>.
     */
    int NULL_TREE_LOOKAHEAD = 3;
    int DELIM = 4;
    int KEY = 5;
    int ARRAY_KEY = 6;
    int PAIR_SPLIT = 7;
    int STRING = 8;
    int NULL_VALUE = 9;
    int LIST_START = 10;
    int LIST_END = 11;
    int WS = 12;
    int COMMENT = 13;
    int ML_COMMENT = 14;

}
