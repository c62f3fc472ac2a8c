/*
 * Top-level binding entry. The converter matches its name against the root CSV key and
 * instantiates its class name for the root bean or for collection items, while the inherited
 * lookups describe how that bean's fields are bound.
 */
package com.belnenia.mtss.core.parser.csv.binding;

public class MappingNode extends AbstractStructureNode {
	private String name;
	private String clazz;

	public void setAttributes(String name, String clazz) {
		this.name = name;
		this.clazz = clazz;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setClassname(String clazz) {
		this.clazz = clazz;
	}

	public String getName() {
		return name;
	}

	public String getClassname() {
		return clazz;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("MappingNode { name=");
		buf.append(this.name);
		buf.append(", class=");
		buf.append(this.clazz);
		buf.append(", nested=");
		buf.append(this.nested);
		buf.append("}");
		return buf.toString();
	}
}
