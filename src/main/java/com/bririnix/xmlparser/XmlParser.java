package com.bririnix.xmlparser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParser {

	/**
	 * Builds an XMLObject tree from the stream, which it closes, and returns the root element,
	 * or null if the document has no elements. Throws IOException when the stream is null.
	 */
	@SuppressWarnings("unchecked")
	public static XMLObject parseXml(InputStream is) throws IOException,
			XmlPullParserException {
		if (is == null) {
			throw new IOException("Inputstream is null from the server");
		}
		// The stream is closed once it is read, also when parsing fails.
		try {
		XMLObject currObj = null;
		String value = null;
		XmlPullParserFactory pullParserFactory=null;
		XmlPullParser parser=null;
		HashMap<String, XMLObject> hashMap=new HashMap<String, XMLObject>();
		Stack<XMLObject> objects=new Stack<XMLObject>();
		Stack stack=null;
		pullParserFactory = XmlPullParserFactory.newInstance();
		pullParserFactory.setNamespaceAware(true);
		parser = pullParserFactory.newPullParser();
		// InputStreamReader without a charset decodes with the platform default encoding.
		parser.setInput(new InputStreamReader(is));
		
		int eventType=parser.getEventType();
		
		while (eventType!=XmlPullParser.END_DOCUMENT){
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				stack=new Stack<String>();
				break;
				
			case XmlPullParser.START_TAG:
				String name = parser.getName();
				currObj = new XMLObject();
				currObj.setName(name);
				// The stack of open tag names tracks nesting. Its top is the parent of the next
				// element to close.
				stack.push(name);
				int attCount = parser.getAttributeCount();
				if (attCount > 0) {
					HashMap param = new HashMap(attCount);
					for (int i = 0; i < attCount; i++) {
						String aName = parser.getAttributeName(i);
						String aValue = parser.getAttributeValue(i);
						param.put(aName, aValue);
					}
					currObj.setParams(param);
				}
				// Objects are also kept by tag name, where a later element with the same name
				// replaces the earlier entry, so open elements are tracked on the object stack.
				hashMap.put(name, currObj);
				objects.push(currObj);
				break;
			case XmlPullParser.TEXT:
				// Only the last text event before an end tag is kept, so whitespace between
				// children can become a parent's value.
				value = parser.getText();
				break;
			case XmlPullParser.END_TAG:
				String ename=parser.getName();
				String pop=(String) stack.pop();
				// An empty stack means the root just closed, and currObj becomes the result.
				if(stack.size()==0){
					// closing the root element
					currObj=objects.pop();
					currObj.setValue(value);
					hashMap.put(pop, currObj);
				}
				else{
					// attach the closed element to its parent
					String sec=(String) stack.get(stack.size()-1);
					if(hashMap.containsKey(ename)){
						XMLObject end=objects.pop();
						hashMap.remove(ename);
						end.setValue(value);
						XMLObject second=objects.peek();
						List list=second.getChilds();
						if(list==null){
							list=new ArrayList();
						}
						list.add(end);
						second.setChilds(list);
						hashMap.put(sec, second);
					}
				}
				// Cleared so an element closed right after a child does not reuse that child's
				// text.
				value=null;
				break;
			default:
				break;
			}
			
			eventType=parser.next();
		}
		return currObj;
		} finally {
			is.close();
		}
	}

}
