/*
 * Turns a Java bean into CSV text by following the binding configuration. The constructor groups
 * every mapping from the given configurations by its class name. buildCSV looks up the mapping for
 * the bean's runtime class, and registered MappingFinder instances choose when one class has
 * several mappings. fillNodeList then walks the mapping's children in configuration order: values
 * become leaf nodes, structures recurse into the referenced bean, and collections produce indexed
 * item nodes, all collected into a CSVNodeList tree that CSVBuilder renders. Finders must be added
 * before buildCSV is called for classes that have more than one mapping.
 */
package com.belnenia.mtss.core.parser.csv.binding;

import com.belnenia.mtss.core.parser.csv.CSVBuilder;
import com.belnenia.mtss.core.parser.csv.CSVNode;
import com.belnenia.mtss.core.parser.csv.CSVNodeList;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;

public class BeanToCSVConverter {

    /**
     * Maps a class name to a LinkedList of MappingNode, in the order the configurations and their
     * mappings were given; a class listed in two mappings gets a list of two.
     */
    private Map mappingClass2MappingNodes;
    /**
     * Registration order is kept, and an equal finder added twice is kept once.
     */
    private Collection mappingFinders;

    public BeanToCSVConverter(BindingNode config) {
        this (new BindingNode[] {config});
    }

    public BeanToCSVConverter(BindingNode[] configs) {
        mappingClass2MappingNodes = new HashMap();
        mappingFinders = new LinkedHashSet();

        if (configs == null) {
            throw new IllegalArgumentException("configs is null");
        }

        BindingNode bindingNode = null;
        List mappings = null;
        MappingNode mappingNode = null;
        LinkedList nodes = null;

        // Mappings from all configurations are merged; mapping names only have to be unique within
        // one BindingNode, so two configurations may both map the same class.
        for (int i=0; i<configs.length; i++) {
            bindingNode = configs[i];
            mappings = bindingNode.getMappings();
            for (Iterator it=mappings.iterator(); it.hasNext();) {
                mappingNode = (MappingNode)it.next();

                // class name -> mapping nodes
                nodes = (LinkedList)mappingClass2MappingNodes.get(
                        mappingNode.getClassname());

                if (nodes == null) {
                    nodes = new LinkedList();
                    mappingClass2MappingNodes.put (
                            mappingNode.getClassname(), nodes);
                }
                nodes.add (mappingNode);
            }
        }
    }

    public void addMappingFinder (MappingFinder finder) {
        mappingFinders.add (finder);
    }

    /**
     * Example: with one mapping for the class, it is returned without consulting any finder. With
     * two, each finder is asked in registration order and the first non-null answer wins. With no
     * finders or no answer the result is null, as it is for an unknown class.
     */
    private MappingNode findMappingNode (String className, Object bean) {
        if (!mappingClass2MappingNodes.containsKey(className)) {
            return null;
        }

        LinkedList nodes = (LinkedList)mappingClass2MappingNodes.get(
                className);

        if (nodes.size() == 1) {
            return (MappingNode)nodes.get(0);
        } else {
            MappingFinder finder = null;
            MappingNode found = null;

            for (Iterator it=mappingFinders.iterator(); it.hasNext();) {
                finder = (MappingFinder)it.next();
                
                found = finder.findMapping (nodes, bean);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
    }

    public String buildCSV(Object bean) throws BindingConfigException,
        InvocationTargetException, NoSuchMethodException,
        IllegalAccessException {
        if (bean == null) {
            throw new IllegalArgumentException ("bean cannot be null");
        }

        // Step 1. find out mapping node.
        String classname = bean.getClass().getName();
        MappingNode mappingNode = findMappingNode (classname, bean);

        if (mappingNode == null) {
            throw new BindingConfigException(new StringBuffer()
                    .append("no mapping defined for class: ")
                    .append (classname).toString());
        }

        // Step 2. put CSVNode into CSVNodeList.
        
        // Step 2-1. new root list.
        CSVNodeList rootList = new CSVNodeList();
        
        // Step 2-2. create the list which contains the content of the bean.
        CSVNodeList valueList = new CSVNodeList();
        // The result always has a single top-level node named after the mapping, whose value is
        // the list of the bean's own fields.
        CSVNode root = new CSVNode(mappingNode.getName(), valueList);
        rootList.append(root);
        
        // Step 2-3. fill CSVNodeList with fillValue/Structure/Collection()
        fillNodeList(valueList, mappingNode, bean);

        // Step 3. use CSVBuilder to build csv.
        return CSVBuilder.getInstance().getCSV(rootList);
    }

    /**
     * Walks the nested nodes in configuration order and appends one CSV node per nested node to
     * valueList. Structures and collections call back into this method for their beans, so the
     * recursion depth follows the nesting of the configuration.
     */
    private void fillNodeList (CSVNodeList valueList,
            AbstractStructureNode mapping, Object bean)
        throws InvocationTargetException, BindingConfigException,
        NoSuchMethodException, IllegalAccessException {
        List nestedList = mapping.getNested();
        Iterator it = nestedList.iterator();
        Object nestedObj = null;

        while (it.hasNext()) {
            nestedObj = it.next();

            if (nestedObj instanceof ValueNode) {
                fillValue (valueList, mapping, bean, (ValueNode)nestedObj);
            } else if (nestedObj instanceof StructureNode) {
                fillStructure(valueList, mapping, bean,
                        (StructureNode)nestedObj);
            } else if (nestedObj instanceof CollectionNode) {
                fillCollection(valueList, mapping, bean,
                        (CollectionNode)nestedObj);
            } else {
                throw new IllegalStateException(new StringBuffer()
                    .append("cannot handle ")
                    .append (nestedObj.getClass().getName())
                    .append (" instance")
                    .toString());
            }
        }
    }

    private void fillValue (CSVNodeList valueList,
            AbstractStructureNode mapping, Object bean,
            ValueNode valueNode) throws InvocationTargetException,
            NoSuchMethodException, IllegalAccessException {
        String field = valueNode.getField();
        // BeanUtils reads the property through its getter and converts it to a String with the
        // registered converters.
        String value = BeanUtils.getSimpleProperty (bean, field);
        CSVNode result = new CSVNode(valueNode.getName(), value);
        valueList.append (result);
    }

    private void fillStructure (CSVNodeList valueList,
            AbstractStructureNode mapping, Object bean,
            StructureNode structureNode) throws
            InvocationTargetException, BindingConfigException,
            NoSuchMethodException, IllegalAccessException {
        String field = structureNode.getField();
        CSVNodeList childList = new CSVNodeList();

        Object nestedObj = PropertyUtils.getSimpleProperty(bean, field);
        CSVNode result = null;

        // A null property still produces a node, with a null simple value, so the field keeps its
        // position in the output.
        if (nestedObj == null) {
            result = new CSVNode(structureNode.getName());
            result.setSimpleValue(null);
        } else {
            // fill child list
            fillNodeList(childList, structureNode, nestedObj);

            // fill structure CSV node and set value
            result = new CSVNode(structureNode.getName(), childList);
        }

        // append parent list
        valueList.append (result);
    }

    private void fillCollection (CSVNodeList valueList,
            AbstractStructureNode mapping, Object bean,
            CollectionNode collectionNode) throws
            InvocationTargetException, NoSuchMethodException,
            IllegalAccessException, BindingConfigException {
        String field = collectionNode.getField();
        Object nestedObj = PropertyUtils.getSimpleProperty(bean, field);

        if (nestedObj != null && !(nestedObj instanceof Collection)) {
            throw new BindingConfigException(new StringBuffer()
                .append ("Property ")
                .append (field)
                .append (" of ")
                .append (bean.getClass().getName())
                .append (" is not a Collection")
                .toString());
        }

        // A null collection gives a node with a null value, whereas an empty one falls through and
        // gives a node holding an empty child list.
        if (nestedObj == null) {
            CSVNode emptyNode = new CSVNode(collectionNode.getName());
            emptyNode.setSimpleValue(null);
            valueList.append(emptyNode);
            return;
        }

        Collection nestedCol = (Collection)nestedObj;

        String itemType = collectionNode.getItemType();
        CSVNodeList childList = new CSVNodeList();

        // Primitive-style items become leaf nodes with indexes 0, 1, 2 and so on; a null item
        // keeps its index but gets a null value and is not marked primitive.
        if (PrimitiveTypesSupport.getInstance().isSupported(itemType)) {
            int index = 0;
            Object value = null;
            for (Iterator it=nestedCol.iterator(); it.hasNext(); ) {
                value = it.next();
                CSVNode itemNode = new CSVNode();

                if (value != null) {
                    String valueStr = ConvertUtils.convert(value);
                    itemNode.markAsPrimitive(true);
                    itemNode.setSimpleValue (valueStr);
                } else {
                    itemNode.setSimpleValue (null);
                }

                itemNode.setArrayIndex (index++);
                childList.append (itemNode);
            }
        } else {
            // complex item type, find mapping.
            if (nestedCol.isEmpty() == false) {
                // The mapping is resolved once, from the configured item type and the first item,
                // and then reused for every item, so finders see only the first element.
                Object item = nestedCol.iterator().next();
                MappingNode mappingNode = findMappingNode(itemType, item);

                if (mappingNode == null) {
                    throw new BindingConfigException(new StringBuffer()
                        .append("item type: ")
                        .append (itemType)
                        .append (" mapping is not defined")
                        .toString());
                }

                String arrayKey = mappingNode.getName();
                int index = 0;
                for (Iterator it=nestedCol.iterator(); it.hasNext(); ) {
                    Object nestedBean = it.next();
                    CSVNode itemNode = new CSVNode();
                    
                    if (nestedBean != null) {
                        CSVNodeList nestedBeanList = new CSVNodeList();
                        fillNodeList(nestedBeanList, mappingNode, nestedBean);
                        itemNode.setListValue(nestedBeanList);
                    } else {
                        // null item
                        itemNode.setSimpleValue(null);
                    }
                    
                    
                    itemNode.markAsPrimitive(false);
                    itemNode.setArrayIndex(index++);
                    // Every complex item carries the mapping name as its key and its position as
                    // its index; for a list of three beans that is indexes 0, 1 and 2 under the
                    // same key.
                    itemNode.setKey(arrayKey);
                    childList.append(itemNode);
                }
            }
        }

        // fill collection CSV node and set value
        CSVNode result = new CSVNode(collectionNode.getName(), childList);

        // append parent list
        valueList.append (result);
    }
}
