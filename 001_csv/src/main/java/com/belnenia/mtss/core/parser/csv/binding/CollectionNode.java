/*
 * Holds one collection binding: the CSV key (name) it matches, the bean property (field) that
 * receives the collection, and the item type, which is either a primitive type name or the class
 * name of another mapping.
 */
package com.belnenia.mtss.core.parser.csv.binding;

public class CollectionNode {
	private String field;
	private String itemType;
	private String name;

	/**
	 * Sets all three attributes at once; the argument order is field, itemType, name.
	 */
	public void setAttributes(String field, String itemType, String name) {
		this.field = field;
		this.itemType = itemType;
		this.name = name;
	}

	public void setField(String field) {
		this.field = field;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getField() {
		return field;
	}

	public String getItemType() {
		return itemType;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("CollectionNode { field=");
		buf.append(field);
		buf.append(", itemType=");
		buf.append(itemType);
		buf.append(", name=");
		buf.append(name);
		buf.append(" }");
		return buf.toString();
	}
}
