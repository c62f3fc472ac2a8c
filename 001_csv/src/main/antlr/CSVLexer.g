/*
 * ANTLR 2 lexer for the CSV text that CSVParser reads, e.g.
 * order=(id='7', items=([0]='a', [1]='b'), note=%NULL%).
 * The rules stand in the order of CSVParserTokenTypes, so DELIM gets 4 and ML_COMMENT 14.
 * STRING gives its content without the quotes and with \' and \\ turned back into ' and \,
 * ARRAY_KEY gives the digits alone; WS and the comments are skipped and count the lines.
 */
header {
package com.belnenia.mtss.core.parser.csv;
}

class CSVLexer extends Lexer;

options {
    k = 2;
    charVocabulary = '\u0000'..'\uFFFE';
}

DELIM : ',' ;

KEY : ('a'..'z'|'A'..'Z'|'_'|'0'..'9')+ ;

ARRAY_KEY : '['! ('0'..'9')+ ']'! ;

PAIR_SPLIT : '=' ;

STRING
    : '\''!
      (   '\\'! ('\''|'\\')
      |   '\n' { newline(); }
      |   ~('\''|'\\'|'\n')
      )*
      '\''!
    ;

NULL_VALUE : "%NULL%" ;

LIST_START : '(' ;

LIST_END : ')' ;

WS
    : ( ' ' | '\t' | '\r' | '\n' { newline(); } )+
      { $setType(Token.SKIP); }
    ;

COMMENT
    : "//" (~'\n')*
      { $setType(Token.SKIP); }
    ;

ML_COMMENT
    : "/*"
      (   options { generateAmbigWarnings = false; }
      :   { LA(2) != '/' }? '*'
      |   '\n' { newline(); }
      |   ~('*'|'\n')
      )*
      "*/"
      { $setType(Token.SKIP); }
    ;
