/*
 * Binds a CSV key (name) holding a list value to a bean property (field) holding a nested object;
 * the inherited lookups describe that nested object's own fields.
 */
package com.belnenia.mtss.core.parser.csv.binding;

public class StructureNode extends AbstractStructureNode {
	private String name;
	private String field;

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getField() {
		return this.field;
	}

	/**
	 * The argument order is name then field, unlike CollectionNode, which takes field first.
	 */
	public void setAttributes(String name, String field) {
		this.name = name;
		this.field = field;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("StructureNode { name=");
		buf.append(this.name);
		buf.append(", field=");
		buf.append(this.field);
		buf.append(", nested=");
		buf.append(this.nested);
		buf.append("}");
		return buf.toString();
	}
}
