/*
 * Strategy for picking which of a set of candidate mappings applies to a given bean.
 */
package com.belnenia.mtss.core.parser.csv.binding;

import java.util.Collection;

public abstract class MappingFinder {
	public abstract MappingNode findMapping(Collection mappingNodes, Object bean) throws BindingConfigException ;
}
