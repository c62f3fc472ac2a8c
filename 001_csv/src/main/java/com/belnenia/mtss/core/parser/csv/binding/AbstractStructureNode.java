/*
 * Shared base for mapping and structure nodes of the CSV binding configuration. It keeps the child
 * value, collection and structure nodes in the order they were added, and indexes each kind by its
 * name and by its bean field. Each add method checks both indexes first and only then records the
 * child in the ordered list and both maps, so a rejected child leaves the node unchanged.
 * BeanToCSVConverter walks getNested to emit CSV fields in that order, and the lookup methods give
 * access by name or field.
 */
package com.belnenia.mtss.core.parser.csv.binding;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class AbstractStructureNode {

    /**
     * Every added child of all three kinds, in insertion order; this order decides the order of
     * the CSV output.
     */
    protected List nested;
    /**
     * Each kind has its own pair of maps, so uniqueness is only enforced within a kind: a value
     * and a structure may share a name or a field.
     */
    private Map valueByTagName;
    private Map valueByField;
    private Map collectionByTagName;
    private Map collectionByField;
    private Map structureByTagName;
    private Map structureByField;

    protected AbstractStructureNode() {
        nested = new LinkedList();
        
        valueByTagName = new HashMap();
        valueByField = new HashMap();

        collectionByTagName = new HashMap();
        collectionByField = new HashMap();

        structureByTagName = new HashMap();
        structureByField = new HashMap();
    }

    /**
     * Names and fields may be null, since HashMap accepts a null key; a second value whose name or
     * field is also null then counts as a duplicate.
     */
    public void addValue (ValueNode valueNode) {
        if (valueByTagName.containsKey (valueNode.getName())) {
            throw new BindingConfigException(new StringBuffer()
                .append("duplicated value entry under mapping/structure node: ")
                .append (this)
                .append (", name=")
                .append (valueNode.getName())
                .toString());
        }

        if (valueByField.containsKey (valueNode.getField())) {
            throw new BindingConfigException(new StringBuffer()
                    .append("duplicated field value mapping under mapping/structure node: ")
                    .append (this)
                    .append (", field=")
                    .append (valueNode.getField())
                    .toString());
        }

        nested.add (valueNode);
        valueByTagName.put (valueNode.getName(), valueNode);
        valueByField.put (valueNode.getField(), valueNode);
    }

    public ValueNode getValueByTagName (String tagName) {
        return (ValueNode)valueByTagName.get (tagName);
    }

    public ValueNode getValueByField (String field) {
        return (ValueNode)valueByField.get (field);
    }

    public void addCollection (CollectionNode collectionNode) {
        // The collection index is keyed by getName(), and getCollectionByTagName looks up that
        // same key.
        if (collectionByTagName.containsKey (collectionNode.getName())) {
            throw new BindingConfigException(new StringBuffer()
                .append("duplicated collection item type under mapping/structure node: ")
                .append (this)
                .append (", item type=")
                .append (collectionNode.getName())
                .toString());
        }

        if (collectionByField.containsKey (collectionNode.getField())) {
            throw new BindingConfigException(new StringBuffer()
                    .append("duplicated field collection mapping under mapping/structure node: ")
                    .append (this)
                    .append (", field=")
                    .append (collectionNode.getField())
                    .toString());
        }

        nested.add (collectionNode);
        collectionByTagName.put (collectionNode.getName(), collectionNode);
        collectionByField.put (collectionNode.getField(), collectionNode);
    }

    public CollectionNode getCollectionByTagName (String name) {
        return (CollectionNode)collectionByTagName.get (name);
    }

    public CollectionNode getCollectionByField (String field) {
        return (CollectionNode)collectionByField.get (field);
    }

    public void addStructure (StructureNode structureNode) {
        if (structureByTagName.containsKey (structureNode.getName())) {
            throw new BindingConfigException(new StringBuffer()
                .append("duplicated structure name under mapping/structure node: ")
                .append (this)
                .append (", name=")
                .append (structureNode.getName())
                .toString());
        }

        if (structureByField.containsKey (structureNode.getField())) {
            throw new BindingConfigException(new StringBuffer()
                    .append("duplicated structure field under mapping/structure node: ")
                    .append (this)
                    .append (", field=")
                    .append (structureNode.getField())
                    .toString());
        }

        nested.add (structureNode);
        structureByTagName.put (structureNode.getName(), structureNode);
        structureByField.put (structureNode.getField(), structureNode);
    }

    public StructureNode getStructureByTagName (String tagName) {
        return (StructureNode)structureByTagName.get (tagName);
    }

    public StructureNode getStructureByField (String field) {
        return (StructureNode)structureByField.get (field);
    }

    /**
     * Returns the list itself, not a copy; adding to it directly would bypass the duplicate checks
     * and leave the name and field indexes out of step.
     */
    public List getNested() {
        return nested;
    }
}
