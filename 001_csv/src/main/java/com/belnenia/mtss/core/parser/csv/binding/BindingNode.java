/*
 * Root of one parsed binding configuration; it keeps its mappings in document order and indexes
 * them by mapping name.
 */
package com.belnenia.mtss.core.parser.csv.binding;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BindingNode {

    private List mappings;
    private Map byTagName;

    // not used
    private Map byClassnameNested;

    public BindingNode() {
        mappings = new LinkedList();
        byTagName = new HashMap();
    }

    /**
     * Mapping names must be unique within one binding, a null name included. Class names may
     * repeat, and BeanToCSVConverter then needs a finder to choose between the mappings.
     */
    public void addMapping (MappingNode mappingNode) {
        if (byTagName.containsKey (mappingNode.getName())) {
            throw new BindingConfigException(new StringBuffer()
                .append("duplicated mapping name :")
                .append (mappingNode.getName())
                .toString());
        }

        mappings.add (mappingNode);
        byTagName.put (mappingNode.getName(), mappingNode);
    }

    public MappingNode getMappingByTagName (String tagName) {
        return (MappingNode)byTagName.get (tagName);
    }

    /**
     * Returns the list itself, not a copy.
     */
    public List getMappings() {
        return mappings;
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        buf.append ("BindingNode { mappings=");
        buf.append (mappings);
        buf.append (" }");
        return buf.toString();
    }
}
