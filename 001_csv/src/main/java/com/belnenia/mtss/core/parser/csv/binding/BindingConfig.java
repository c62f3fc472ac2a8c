/*
 * Parses an XML binding configuration into a tree of BindingNode, MappingNode, StructureNode,
 * ValueNode and CollectionNode objects. readConfig runs a SAX parse with a handler that pushes a
 * node for each opening tag. At the matching closing tag the handler pops that node and attaches
 * it to the node now on top of the stack. Children therefore reach their parent in document order,
 * and the duplicate checks of the add methods run as the document is read. The parse methods are
 * synchronized on the shared instance.
 */
package com.belnenia.mtss.core.parser.csv.binding;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BindingConfig {
    private static BindingConfig instance;

    private BindingConfig() {}

    /**
     * Lazily creates the single shared instance on the first call.
     */
    public static BindingConfig getInstance() {
        if (instance == null) {
            instance = new BindingConfig();
        }

        return instance;
    }

    /**
     * The stream is closed in finally, whether parsing succeeds or throws.
     */
    public synchronized BindingNode readConfig (File configFile)
        throws IOException, SAXException, ParserConfigurationException {
        FileInputStream fileIns = new FileInputStream (configFile);
        try {
            return readConfig (fileIns);
        } finally {
            fileIns.close();
        }
    }

    public synchronized BindingNode readConfig (InputStream configIns)
        throws IOException, SAXException, ParserConfigurationException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // do not resolve external entities or DTDs
        factory.setFeature ("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
        factory.setFeature ("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        // The features are set on the factory before the parser is created, because the parser
        // takes its configuration from the factory at that point.
        SAXParser parser = factory.newSAXParser();
        BindingConfigHandler resultHandler = new BindingConfigHandler(this);
        parser.parse (configIns, resultHandler);
        // A normal return means a binding element was closed: any other root element ends with a
        // peek on an empty stack, which throws.
        return resultHandler.getResult();
    }

    /**
     * A new handler is made for each parse and holds the node stack, so no parse state outlives
     * one readConfig call.
     */
    private static class BindingConfigHandler extends DefaultHandler {
        private Stack nodeStack;
        private BindingNode result;

        private final BindingConfig config;

        public BindingConfigHandler (BindingConfig config) {
            super();
            this.config = config;
            nodeStack = new Stack();
        }

        public BindingNode getResult() {
            return result;
        }

        public void startElement (String uri, String localName, 
                String qName, Attributes attributes) {
            // Tags are matched on the qualified name, so a namespace prefix would make a tag
            // unknown.
            if (qName.equals("binding")) {
                BindingNode bindingNode = new BindingNode();
                nodeStack.push (bindingNode);
            } 
            
            else if (qName.equals("mapping")) {
                MappingNode mappingNode = new MappingNode();
                mappingNode.setAttributes (attributes.getValue("name"),
                    attributes.getValue("class"));
                nodeStack.push (mappingNode);
            } 
            
            else if (qName.equals("structure")) {
                StructureNode structureNode = new StructureNode();
                structureNode.setAttributes (attributes.getValue("name"),
                    attributes.getValue("field"));
                nodeStack.push (structureNode);
            }
            
            else if (qName.equals("value")) {
                ValueNode valueNode = new ValueNode();
                // Attributes.getValue returns null for an absent attribute, so a missing name or
                // field is stored as null and later indexed under a null key.
                valueNode.setName (attributes.getValue("name"));
                valueNode.setField (attributes.getValue("field"));
                nodeStack.push (valueNode);
            }
            
            else if (qName.equals("collection")) {
                CollectionNode collectionNode = new CollectionNode();
                collectionNode.setAttributes (attributes.getValue("field"),
                    attributes.getValue("item-type"),
                    attributes.getValue("name"));
                nodeStack.push (collectionNode);
            } 
            
            
            else {
                // Any unrecognised tag aborts the parse; the exception propagates out of
                // parser.parse and readConfig.
                throw new IllegalStateException (new StringBuffer()
                    .append("unknown tag name: ")
                    .append (qName).toString());
            }
        }

        public void endElement (String uri, String localName, String qName) {
            Object popped = nodeStack.pop();

            // bindingNode.
            if (popped instanceof BindingNode) {
                // If several binding elements are closed, the last one becomes the result.
                result = (BindingNode)popped;
            }
            
            // mappingNode.
            else if (popped instanceof MappingNode) {
                // Children are attached only when they close, and the parent type is checked here,
                // so a misplaced tag fails at its closing tag. If the mapping is the outermost
                // element, the stack is empty and peek throws EmptyStackException instead.
                Object peeked = nodeStack.peek();
                if (peeked instanceof BindingNode) {
                    ((BindingNode)peeked).addMapping ((MappingNode)popped) ;
                } else {
                    throw new IllegalStateException ("mapping node must be under"
                        + " binding node");
                }
            }
            
            // structureNode.
            else if (popped instanceof StructureNode) {
                Object peeked = nodeStack.peek();
                if (peeked instanceof MappingNode) {
                    ((MappingNode)peeked).addStructure ((StructureNode)popped);
                } else if (peeked instanceof StructureNode) {
                    ((StructureNode)peeked).addStructure((StructureNode)popped);
                } else {
                    throw new IllegalStateException ("structure node must be "
                        + "under mapping or structure node");
                }
            }
            
            
            // valueNode.
            else if (popped instanceof ValueNode) {
                Object peeked = nodeStack.peek();
                if (peeked instanceof MappingNode) {
                    ((MappingNode)peeked).addValue ((ValueNode)popped);
                } else if (peeked instanceof StructureNode) {
                    ((StructureNode)peeked).addValue ((ValueNode)popped);
                } else {
                    throw new IllegalStateException ("value node must be under"
                        + " mapping or structure node.");
                }
            }
            
            
            // collectionNode.
            else if (popped instanceof CollectionNode) {
                Object peeked = nodeStack.peek();
                if (peeked instanceof MappingNode) {
                    ((MappingNode)peeked).addCollection ((CollectionNode)popped);
                } else if (peeked instanceof StructureNode) {
                    ((StructureNode)peeked).addCollection(
                        (CollectionNode)popped);
                } else {
                    throw new IllegalStateException ("collection node must"
                        + " be under mapping or structure node");                    
                }
            } 
            
            
            // unknown.
            else {
                // Reached only if the stack holds something other than the five node types, which
                // startElement never pushes.
                throw new IllegalStateException(new StringBuffer()
                    .append("unknown popped instance: ")
                    .append (popped).toString());
            }
        }

    }
}
