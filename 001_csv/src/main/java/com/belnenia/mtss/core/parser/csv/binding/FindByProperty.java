/*
 * Chooses a MappingNode for a bean by reading one of its properties as a string. A mapping whose
 * name equals that value wins; failing that, the first mapping whose name fully matches the
 * default regular expression is returned.
 */
package com.belnenia.mtss.core.parser.csv.binding;

import java.util.Collection;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.apache.commons.beanutils.BeanUtils;

public class FindByProperty extends MappingFinder {
	private String propertyName;
	private Pattern defaultMappingNamePattern;
	public FindByProperty(String propertyName, String defaultMappingPattern) {
		this.propertyName = propertyName;
		this.defaultMappingNamePattern = Pattern.compile(defaultMappingPattern);
	}
	/**
	 * Returns null when the property value is null or no mapping matches; any reflection error,
	 * including a missing property, becomes a BindingConfigException.
	 */
	public MappingNode findMapping(Collection mappingNodes, Object bean) throws BindingConfigException {
		try {
			String value = BeanUtils.getSimpleProperty(bean, this.propertyName);
			if(value == null)
				return null;
			for(Iterator it=mappingNodes.iterator(); it.hasNext(); ) {
				MappingNode n = (MappingNode) it.next();
				if(value.equals(n.getName()))
					return n;
			}
			for(Iterator it=mappingNodes.iterator(); it.hasNext(); ) {
				MappingNode n = (MappingNode) it.next();
				// matches() requires the entire name to fit the pattern, not just part of it.
				if(this.defaultMappingNamePattern.matcher(n.getName()).matches())
					return n;
			}
			return null;
		} catch (Exception e1) {
			throw new BindingConfigException("unable to find the property: " + this.propertyName + " for bean " + bean, e1);
		}
	}
}
