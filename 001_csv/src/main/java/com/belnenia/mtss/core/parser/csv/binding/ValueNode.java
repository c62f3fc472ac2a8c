/*
 * Maps one CSV key (name) with a scalar value to the bean property (field) that receives it; the
 * converter finds it by key and writes the converted string into that property.
 */
package com.belnenia.mtss.core.parser.csv.binding;

public class ValueNode {
	private String name;
	private String field;

	public void setName(String name) {
		this.name = name;
	}

	public void setField(String field) {
		this.field = field;
	}

	public String getName() {
		return name;
	}

	public String getField() {
		return field;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("ValueNode { name=");
		buf.append(this.name);
		buf.append(", field=");
		buf.append(this.field);
		buf.append(" }");
		return buf.toString();
	}
}
