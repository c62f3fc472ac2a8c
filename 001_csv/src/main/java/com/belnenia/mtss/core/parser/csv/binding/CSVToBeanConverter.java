/*
 * Builds a populated JavaBean from one CSV text by parsing it into a tree of CSVNodes and walking
 * that tree against binding configuration. The constructor indexes every MappingNode from the
 * given configs by class name and by mapping name. buildObject picks the mapping named by the root
 * key, instantiates its class reflectively and hands the root's children to fillFields. fillFields
 * routes each child to fillSimpleValue or fillListValue, which reaches fillStructure,
 * fillPrimitiveCollection or recurses into fillFields for each bean in a collection. A
 * BindingValidator notification comes before every property write.
 */
package com.belnenia.mtss.core.parser.csv.binding;

import com.belnenia.mtss.core.parser.csv.CSVFormatException;
import com.belnenia.mtss.core.parser.csv.CSVLexer;
import com.belnenia.mtss.core.parser.csv.CSVNode;
import com.belnenia.mtss.core.parser.csv.CSVNodeList;
import com.belnenia.mtss.core.parser.csv.CSVParser;

import java.beans.PropertyDescriptor;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.PropertyUtils;

public class CSVToBeanConverter {
	/**
	 * Keyed by MappingNode class name; used to find the mapping that binds each item of a
	 * non-primitive collection.
	 */
	private Map mappingClass2MappingNode = new HashMap();
	/**
	 * Keyed by mapping name; buildObject looks the root key up here.
	 */
	private Map mappingName2MappingNode = new HashMap();

	public CSVToBeanConverter(BindingNode config) {
		this(new BindingNode[] { config });
	}

	/**
	 * Configs are read in array order and later entries overwrite earlier ones, so a repeated
	 * mapping name or class name resolves to the last mapping declared.
	 */
	public CSVToBeanConverter(BindingNode[] configs) {
		if (configs == null)
			throw new IllegalArgumentException("configs is null");
		for (int i = 0; i < configs.length; i++) {
			List mappings = configs[i].getMappings();
			Iterator it = mappings.iterator();
			while (it.hasNext()) {
				MappingNode mn = (MappingNode) it.next();
				this.mappingClass2MappingNode.put(mn.getClassname(), mn);
				this.mappingName2MappingNode.put(mn.getName(), mn);
			}
		}
	}

	private MappingNode findMappingNodeByClassName(String className) {
		return (MappingNode) this.mappingClass2MappingNode.get(className);
	}

	private MappingNode findMappingNodeByTagName(String tagName) {
		return (MappingNode) this.mappingName2MappingNode.get(tagName);
	}

	/**
	 * The root must exist, have a non-empty key and a list value, and that key must name a known
	 * mapping. Example: a root keyed "order" with a list value selects mapping "order", creates
	 * its class, fills it from the list and returns it tagged "order".
	 */
	public CSVBean buildObject(String csv) throws CSVFormatException, BindingConfigException, ClassNotFoundException,
			IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
		CSVNodeList rootList = null;
		// A CSVFormatException raised for parser errors passes through unchanged; any other
		// exception from the lexer or parser is wrapped with the input text.
		try {
			CSVParser parser = new CSVParser(new CSVLexer(new StringReader(csv)));
			rootList = parser.getNodeList();
			// The parser records syntax errors instead of throwing, so they are checked here and
			// attached to the exception.
			if (parser.hasErrors()) {
				CSVFormatException fe = new CSVFormatException("Syntax error: " + csv, null);
				fe.setErrors(parser.getErrors());
				throw fe;
			}
		} catch (Exception e1) {
			if (e1 instanceof CSVFormatException)
				throw (CSVFormatException) e1;
			throw new CSVFormatException("Unable to parse the given csv: " + csv, e1);
		}
		// Only the first top-level node is bound; any later top-level nodes are ignored.
		CSVNode rootNode = rootList.getNodeAt(0);
		if (rootNode == null)
			throw new BindingConfigException("Unable to locate the root node");
		String mappingName = rootNode.getKey();
		if (mappingName == null || mappingName.length() == 0)
			throw new BindingConfigException("Root node key is null or empty");
		if (!rootNode.hasListValue())
			throw new BindingConfigException("Root node does not have list value");
		MappingNode mappingNode = this.findMappingNodeByTagName(mappingName);
		if (mappingNode == null)
			throw new IllegalArgumentException("Not a recognized mapping name: " + mappingName);
		String className = mappingNode.getClassname();
		// The mapped class needs a public no-argument constructor.
		Object bean = Class.forName(className).newInstance();
		this.fillFields(mappingNode, bean, rootNode.getListValue().iterator());
		CSVBean result = new CSVBean(mappingName, bean);
		return result;
	}

	/**
	 * beanMapping is either a MappingNode or a StructureNode, and the iterator covers the sibling
	 * nodes of one level.
	 */
	private void fillFields(AbstractStructureNode beanMapping, Object bean, Iterator csvNodeIterator)
			throws IllegalAccessException, NoSuchMethodException, InvocationTargetException, InstantiationException,
			ClassNotFoundException {
		while (csvNodeIterator.hasNext()) {
			CSVNode node = (CSVNode) csvNodeIterator.next();
			if (node.isArrayElement()) {
				continue; // skip child node under list node
			}
			if (node.hasListValue())
				this.fillListValue(beanMapping, bean, node.getKey(), node.getListValue());
			else
				// simple value type
				this.fillSimpleValue(beanMapping, bean, node.getKey(), node.getSimpleValue());
		}
	}

	/**
	 * A key with no ValueNode is reported on standard error and skipped rather than failing the
	 * bind. A null value string leaves the property untouched and sends no validator notification.
	 */
	private void fillSimpleValue(AbstractStructureNode beanMapping, Object bean, String csvKey, String valueStr)
			throws IllegalAccessException, InvocationTargetException {
		ValueNode valueNode = beanMapping.getValueByTagName(csvKey);
		if (valueNode == null) {
			System.err.println("CSVToBeanConverter.fillSimpleValue(): unable to find mapping for csv key=" + csvKey
					+ ", value string=" + valueStr);
			return;
		}
		String beanField = valueNode.getField();
		if (valueStr != null) {
			BindingValidator.getInstance().notifySetProperty(bean, beanField);
			//INFO: BeanUtils could automatically interpret primitive value string to target class property
			BeanUtils.copyProperty(bean, beanField, valueStr);
		}
	}

	//TODO better logging
	private void fillListValue(AbstractStructureNode beanMapping, Object bean, String csvKey, CSVNodeList listValue)
			throws IllegalAccessException, NoSuchMethodException, InvocationTargetException, InstantiationException,
			ClassNotFoundException {
		// A key naming a StructureNode binds a nested object and wins over a CollectionNode with
		// the same key; a key matching neither is reported on standard error and skipped.
		if (beanMapping.getStructureByTagName(csvKey) != null) {
			StructureNode structure = beanMapping.getStructureByTagName(csvKey);
			this.fillStructure(bean, structure, listValue);
		} else if (beanMapping.getCollectionByTagName(csvKey) != null) {
			CollectionNode collection = beanMapping.getCollectionByTagName(csvKey);
			String itemType = collection.getItemType();
			// Item types known to PrimitiveTypesSupport are converted from strings; any other item
			// type must be the class name of a registered mapping, which binds each element.
			if (PrimitiveTypesSupport.getInstance().isSupported(itemType))
				this.fillPrimitiveCollection(bean, collection.getField(), itemType, listValue);
			else {
				MappingNode itemMap = this.findMappingNodeByClassName(itemType);
				if (itemMap == null)
					throw new IllegalStateException("unable to find the mapping from item type: " + itemType);
				Collection resultCol = new LinkedList();
				Iterator it = listValue.iterator();
				while (it.hasNext()) {
					CSVNode node = (CSVNode) it.next();
					// A scalar element is allowed only when its value is null, which adds a null
					// entry so later elements keep their positions.
					if (!node.hasListValue()) {
						if(node.getSimpleValue() == null)
							resultCol.add(null);
						else
							throw new IllegalStateException("complex structure collection node must have list values or null value");
						continue;
					}
					// Bean elements keep list order, unlike primitive collections, which are
					// sorted by array index.
					Object complexBean = Class.forName(itemType).newInstance();
					this.fillFields(itemMap, complexBean, node.getListValue().iterator());
					resultCol.add(complexBean);
				}
				BindingValidator.getInstance().notifySetProperty(bean, collection.getField());
				// The property receives a LinkedList, so its declared type must accept one.
				PropertyUtils.setProperty(bean, collection.getField(), resultCol);
			}
		} else
			System.err.println("CSVToBeanConverter.fillListValue(): unable to find list mapping for csv key=" + csvKey);
	}

	/**
	 * The nested object's class is the property's declared type, so that type needs a public
	 * no-argument constructor; the object is filled completely before it is set on the parent.
	 */
	private void fillStructure(Object bean, StructureNode structure, CSVNodeList listValue)
			throws InvocationTargetException, NoSuchMethodException, IllegalAccessException, InstantiationException,
			ClassNotFoundException {
		String field = structure.getField();
		PropertyDescriptor pd = PropertyUtils.getPropertyDescriptor(bean, field);
		Class fieldType = pd.getPropertyType();
		Object fieldBean = fieldType.newInstance();
		this.fillFields(structure, fieldBean, listValue.iterator());
		BindingValidator.getInstance().notifySetProperty(bean, field);
		PropertyUtils.setProperty(bean, field, fieldBean);
	}

	/**
	 * Gathers elements into a TreeMap by array index, so the result follows index order whatever
	 * the input order, then converts each string to the item type. Example: [2]="7" and [0]="5"
	 * with an integer item type give (5, 7). Gaps are not filled: indices 0 and 3 give two
	 * entries. Null values stay null.
	 */
	private void fillPrimitiveCollection(Object bean, String field, String itemType, CSVNodeList listValue)
			throws InvocationTargetException, NoSuchMethodException, IllegalAccessException {
		TreeMap m = new TreeMap();
		Iterator it = listValue.iterator();
		while (it.hasNext()) {
			CSVNode node = (CSVNode) it.next();
			if (!node.isPrimitive())
				throw new IllegalStateException("non-primitive node under primitive node list");
			// -1 marks a node without an array index
			if (node.getArrayIndex() == -1)
				throw new IllegalStateException("non array node under array node list");
			Integer k = new Integer(node.getArrayIndex());
			// Two elements with the same index would overwrite each other in the map, so this is
			// rejected.
			if (m.containsKey(k))
				throw new IllegalStateException("duplicated array node index: " + k);
			m.put(k, node.getSimpleValue());
		}
		Collection c = new LinkedList();
		Class itemTypeClass = PrimitiveTypesSupport.getInstance().getType(itemType);
		it = m.values().iterator();
		while (it.hasNext()) {
			String valueStr = (String) it.next();
			if (valueStr != null) {
				Object converted = ConvertUtils.convert(valueStr, itemTypeClass);
				c.add(converted);
			} else
				c.add(null);
		}
		BindingValidator.getInstance().notifySetProperty(bean, field);
		PropertyUtils.setProperty(bean, field, c);
	}
}
