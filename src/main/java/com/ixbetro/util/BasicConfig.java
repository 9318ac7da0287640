/*
 * Parses a raw XML resource into an in-memory string map once, during construction, and then
 * answers lookups from that map with caller-supplied defaults. Constructors either take a resource
 * id or resolve one by name and type with getIdentifier, then call one of two loaders. The flat
 * loader reads every meta-data element in the document. The channel loader reads only the
 * meta-data inside one sdk element, chosen by name, with a "default" element as fallback.
 */
package com.ixbetro.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads key/value pairs from the {@code name} and {@code value} attributes of
 * {@code meta-data} elements in a raw XML resource.
 */
@SuppressWarnings("static-access")
public class BasicConfig {

	private Map<String, String> values = new HashMap<String, String>();

	public BasicConfig(Context context, int config_xml_id) {
		load(context, config_xml_id);
	}

	public BasicConfig(Context context, String config_xml_file, String path) {
		// getIdentifier returns 0 when no such resource exists; openRawResource then throws, the
		// loader's catch returns, and the map stays empty.
		int id = context.getResources().getIdentifier(config_xml_file, path,
				context.getPackageName());
		load(context, id);
	}

	public BasicConfig(Context context, String config_xml_file, String path,
			String qdName) {
		int id = context.getResources().getIdentifier(config_xml_file, path,
				context.getPackageName());
		load(context, id, qdName);
	}

	private static void close(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public String getString(String key, String defaultValue) {
		// containsKey is checked rather than null, so a key that is present with an empty value
		// returns that value, not the default.
		return values.containsKey(key) ? values.get(key) : defaultValue;
	}

	public int getInt(String key, int defaultValue) {
		String v = getString(key, String.valueOf(defaultValue));
		// The default is used only for a missing key; a stored value that is not an integer makes
		// parseInt throw NumberFormatException.
		return Integer.parseInt(v);
	}

	/**
	 * 多个渠道版本加载配置
	 * @param context
	 * @param config_xml_id
	 * @param qdName
	 */
	@SuppressWarnings("deprecation")
	private void load(Context context, int config_xml_id, String qdName) {
		Element root;
		Document doc = null;
		InputStream in = null;
		try {
			in = context.getResources().openRawResource(
					config_xml_id);
			DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();
			doc = docBuilder.parse(in);
		} catch (Exception e) {
			Log.e("Config", e.toString());
			e.printStackTrace();
			// Nothing was read: each key gives its default.
			return;
		} finally {
			close(in);
		}
		root = doc.getDocumentElement();
		NodeList sdkNodes = root.getElementsByTagName("sdk");
		Element defalutNode = null;
		// Example: sdk elements "default", "a", "b" with qdName "b" read only b's entries; with
		// qdName "c" they read only default's; if several are named "default", the last one seen
		// wins.
		for (int i = 0; i < sdkNodes.getLength(); i++) {

			Element node = (Element) sdkNodes.item(i);
			String sdkName = node.getAttribute("name");
			if(sdkName.equals("default")){
				defalutNode = node;
			}else if (qdName.equals(sdkName)) {
				// A channel match discards any default already seen, so the two sets are never
				// merged.
				defalutNode = null;
				readConfigValue(node);
				break;
			}
		}
		if(defalutNode != null){
			readConfigValue(defalutNode);
		}

	}

	private void readConfigValue(Element node){
		if(node != null){
			NodeList nodes;
			// Matches meta-data at any depth below the sdk element; for a repeated name the later
			// value overwrites the earlier one.
			nodes = node.getElementsByTagName("meta-data");
			for (int j = 0; j < nodes.getLength(); j++) {
				Element dataNode = (Element) nodes.item(j);
				values.put(
						dataNode.getAttribute("name"),
						dataNode.getAttribute("value")
						);
			}
		}
	}
	/**
	 * 读取raw资源中的配置信息
	 * 
	 * @param config_xml_id
	 */
	@SuppressWarnings("deprecation")
	private void load(Context context, int config_xml_id) {
		Element root;
		Document doc = null;
		InputStream in = null;
		try {
			in = context.getResources().openRawResource(
					config_xml_id);
			DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();
			doc = docBuilder.parse(in);
		} catch (Exception e) {
			Log.e("Config", e.toString());
			e.printStackTrace();
			// Nothing was read: each key gives its default.
			return;
		} finally {
			close(in);
		}
		root = doc.getDocumentElement();
		// Matches at any depth, so meta-data nested inside sdk elements is read too.
		NodeList nodes = root.getElementsByTagName("meta-data");
		for (int i = 0; i < nodes.getLength(); i++) {

			Element node = (Element) nodes.item(i);
			values.put(node.getAttribute("name"), node.getAttribute("value"));
		}

	}

}
