/*
 * LL(1) recursive-descent parser built on the ANTLR 2 runtime that turns CSVLexer tokens into a
 * CSVNodeList tree. getNodeList seeds a stack of lists with the result list, csv reads pairs
 * separated by DELIM, and key_value_pair builds one CSVNode and appends it to whatever list is on
 * top of the stack, pushing a fresh list at LIST_START and popping it at LIST_END. Each rule
 * catches RecognitionException, records it in errorsMap by line, and skips tokens to a recovery
 * set, so the caller gets whatever nodes were built and must check hasErrors or getErrors
 * afterwards. TokenStreamException and number-format failures are not caught here.
 */
package com.belnenia.mtss.core.parser.csv;

import antlr.LLkParser;
import antlr.NoViableAltException;
import antlr.ParserSharedInputState;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenBuffer;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.collections.impl.BitSet;

import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

public class CSVParser extends LLkParser implements
        CSVParserTokenTypes {

    /**
     * The last element is the list that receives finished nodes; nesting depth equals the stack
     * size minus one.
     */
    private LinkedList workingListStack;
    /**
     * Created afresh by getNodeList, so the error accessors and reportError are only usable once
     * that call has started.
     */
    private Map errorsMap;
    
    /**
     * Replaces ANTLR's default reporting; errors are only stored, and a later error on the same
     * line replaces the earlier one.
     */
    public void reportError(RecognitionException ex)
    {
    	errorsMap.put( new Integer(ex.getLine()), ex );
    }
    
    public boolean hasErrors()
    {
    	return ! errorsMap.isEmpty();
    }
    
    public Map getErrors()
    {
    	return this.errorsMap;
    }
    
    public String getErrorMessageAt(int lineNum)
    {
    	RecognitionException re = (RecognitionException) errorsMap.get( new Integer(lineNum) );
    	return re!=null?re.getMessage():null;
    }    	
    
    protected CSVParser(TokenBuffer tokenBuf, int k) {
        super(tokenBuf, k);
        tokenNames = _tokenNames;
    }

    /**
     * The public constructors fix lookahead at 1, which is all the LA(1) decisions below need.
     */
    public CSVParser(TokenBuffer tokenBuf) {
        this(tokenBuf, 1);
    }

    protected CSVParser(TokenStream lexer, int k) {
        super(lexer, k);
        tokenNames = _tokenNames;
    }

    public CSVParser(TokenStream lexer) {
        this(lexer, 1);
    }

    public CSVParser(ParserSharedInputState state) {
        super(state, 1);
        tokenNames = _tokenNames;
    }

    /**
     * Entry point: returns the root list even when errors occurred, so a caller must check
     * hasErrors to tell a clean parse from a partial one.
     */
    public final CSVNodeList getNodeList() throws RecognitionException, TokenStreamException {
        CSVNodeList resultList;
        resultList = new CSVNodeList();
        
        workingListStack = new LinkedList();
        workingListStack.add(resultList);
        
        errorsMap = new TreeMap();
        try
        {
        	csv();
            match(Token.EOF_TYPE);
            workingListStack = null;
        }
        catch( RecognitionException ex )
        {
        	// keep errors in map
        	reportError(ex);
        	// Consumes the offending token, then skips to _tokenSet_0 before returning the partial
        	// result.
        	consume();
            consumeUntil(_tokenSet_0);
        }
        
        return resultList;
    }

    /**
     * Parses one pair, then repeats for each DELIM that follows; on error it records it, skips to
     * _tokenSet_1 and returns, so an enclosing list pair goes on to match its LIST_END.
     */
    public final void csv() throws RecognitionException, TokenStreamException {

        try
        {
        	key_value_pair();
            {
                _loop4:
    	        do {
    	            if (LA(1) == DELIM) {
    	                match(DELIM);
    	                key_value_pair();
    	            } else {
    	                break _loop4;
    	            }
    	        } while (true);
    	        
            }
        }
        catch( RecognitionException ex )
        {
        	reportError(ex);
        	consume();
            consumeUntil(_tokenSet_1);
        }
    }

    /**
     * Accepts KEY = value, KEY ARRAY_KEY = value and ARRAY_KEY = value, where value is STRING,
     * NULL_VALUE, or LIST_START, optional pairs, LIST_END.
     */
    public final void key_value_pair() throws RecognitionException, TokenStreamException {

        Token keyToken = null; 
        Token indexToken = null;
        Token arrayKeyToken = null;
        Token valueToken = null;
        // The depth on entry, restored if the pair fails after pushing its list.
        int stackSize = workingListStack.size();
        
        try
        {
            CSVNode workingNode = new CSVNode();
            
            {
                switch (LA(1)) {
                    case KEY: {
                        keyToken = LT(1);
                        match(KEY);
                        workingNode.setKey( keyToken.getText() );
                        
                        {
                            switch (LA(1)) {
                                case ARRAY_KEY: {
                                    indexToken = LT(1);
                                    match(ARRAY_KEY);
                                    String indexStr = indexToken.getText();
                                   
                                    // non-primitive array element - output as 'key[index] = value'
                                    workingNode.markAsPrimitive(false);
                                    // The index text is converted with Integer.valueOf; text that
                                    // is not a decimal integer raises NumberFormatException, which
                                    // the RecognitionException handler does not catch.
                                    workingNode.setArrayIndex( Integer.valueOf(indexStr) );
                                    
                                    break;
                                }
                                case PAIR_SPLIT: {
                                    break;
                                }
                                default: {
                                    throw new NoViableAltException(LT(1), getFilename());
                                }
                            }
                        }
                        break;
                    }
                    case ARRAY_KEY: {
                        arrayKeyToken = LT(1);
                        match(ARRAY_KEY);
                        String indexStr = arrayKeyToken.getText();
                        workingNode.setArrayIndex( Integer.valueOf(indexStr) );
                        // The key becomes the normalized index, so text 07 gives index 7 and key
                        // 7.
                        workingNode.setKey( (Integer.valueOf(indexStr)).toString() );
                        
                        // mark node as primitive for output - '[index] = value'
                        workingNode.markAsPrimitive(true);
                        
                        break;
                    }
                    default: {
                        throw new NoViableAltException(LT(1), getFilename());
                    }
                }
            }
            match(PAIR_SPLIT);
            {
                switch (LA(1)) {
                    case STRING: {
                        valueToken = LT(1);
                        match(STRING);
                        workingNode.setSimpleValue( valueToken.getText() );
                        break;
                    }
                    case NULL_VALUE: {
                        match(NULL_VALUE);
                         // Both values stay null, which makes the writers print %NULL%.
                         workingNode.setSimpleValue( null );
                         workingNode.setListValue( null );
                        break;
                    }
                    case LIST_START: {
                        match(LIST_START);
                        CSVNodeList newList = new CSVNodeList();
                        // Pushed before reading the inner pairs so they append to newList rather
                        // than to the parent.
                        workingListStack.add(newList);
                        {
                            switch (LA(1)) {
                                case KEY:
                                case ARRAY_KEY: {
                                    csv();
                                    break;
                                }
                                // An empty list is accepted; the node still gets a list value and
                                // writes back as key=().
                                case LIST_END: {
                                    break;
                                }
                                default: {
                                    throw new NoViableAltException(LT(1), getFilename());
                                }
                            }
                        }
                        match(LIST_END);
                                              
                        // Popped after LIST_END so the node itself, appended below, lands in the
                        // parent list.
                        workingListStack.remove( workingListStack.size() - 1 );
                        workingNode.setListValue(newList);
                        
                        break;
                    }
                    default: {
                        throw new NoViableAltException(LT(1), getFilename());
                    }
                }
            }
            
            // The node is appended only once the whole pair has matched; a pair that fails partway
            // is dropped.
            CSVNodeList current = (CSVNodeList) workingListStack.getLast();
            current.append(workingNode);            
        }
        catch( RecognitionException ex )
        {
        	reportError(ex);
        	if( workingListStack.size() > stackSize )
        		workingListStack.removeLast();
        	consume();
            // Records the error and skips to _tokenSet_2, returning control to the csv loop, which
            // continues if a DELIM comes next.
            consumeUntil(_tokenSet_2);
        }
    }

    /**
     * Indexed by token type, matching the numbers in CSVParserTokenTypes; ANTLR uses these names
     * in its error messages.
     */
    public static final String[] _tokenNames = new String[] {
            "<0>",
            "EOF",
            "<2>",
            "NULL_TREE_LOOKAHEAD",
            "DELIM",
            "KEY",
            "ARRAY_KEY",
            "PAIR_SPLIT",
            "STRING",
            "NULL_VALUE",
            "LIST_START",
            "LIST_END",
            "WS",
            "COMMENT",
            "ML_COMMENT"
    };

    /**
     * These bit sets are the stop sets passed to consumeUntil during error recovery; each long
     * holds 64 token-type bits.
     */
    private static final long[] mk_tokenSet_0() {
        long[] data = { 2L, 0L };
        return data;
    }

    public static final BitSet _tokenSet_0 = new BitSet(mk_tokenSet_0());

    private static final long[] mk_tokenSet_1() {
        long[] data = { 2050L, 0L };
        return data;
    }

    public static final BitSet _tokenSet_1 = new BitSet(mk_tokenSet_1());

    private static final long[] mk_tokenSet_2() {
        long[] data = { 2066L, 0L };
        return data;
    }

    public static final BitSet _tokenSet_2 = new BitSet(mk_tokenSet_2());

}
