/*
 * Adds one event record to the XML file whose path is held in SplashScreen.fileName, then rewrites
 * that whole file. The method works only when the file already exists. An empty file gets a new
 * document with an eventPojoes root. A file with content is parsed, and the record is appended
 * under its existing root. Each string argument becomes the text of one child element, named by
 * the constants below. The document is then serialized with indentation and replaces the file's
 * contents.
 */
package com.bririnix.xmlparser;

import android.content.Context;

import com.bririnix.Activities.SplashScreen;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

public class WriteXml {
	/**
	 * These constants are the element names written into the file. Renaming one changes the format
	 * of new records, while records already on disk keep the old name.
	 */
	public static final String EVENT_LAT_LNG = "evntlatlong";	
	public static final String DETAIL_URL = "detailsUrl";
	public static final String DASH_SUM = "dashboardSummary";
	public static final String MARKER = "marker";
	public static final String THUMBNAIL_FILE_NAME = "thumbnailFileName";
	public static final String DISTANCE = "distance";
	public static final String PHONE_NO = "phoneNo";
	public static final String LIKES = "likes";
	public static final String IMAGE_FILE_NAME = "imageFileName";
	public static final String EVENT_FULL_DETAIL = "eventFullDetails";
	public static final String EVENT_DETAIL = "eventDetails";
	public static final String EVENT_ID = "eventid";
	public static final String IDENTIFICATION = "isSaved";
	public static final String EVENT_POJO = "eventPojo";

	/**
	 * The record's elements are written in a fixed order: dashboardSummary, detailsUrl, marker,
	 * distance, eventDetails, eventFullDetails, eventid, evntlatlong, imageFileName, phoneNo,
	 * thumbnailFileName, likes, isSaved. The checked exceptions come from reading, parsing,
	 * transforming and writing the file.
	 */
	public void saveRecomInXml(Context mContext, String eventLatLong, String dashboardSummary,
			String detailsUrl, String distance, String evntDetails, String evntFullDetails, String eventId,
			String evntLatLong, String imageFileName, String phoneNo, String thumbnailFileName, String isSaved, String marker, String likes) throws IOException, ParserConfigurationException, TransformerException, SAXException {
		// DOM objects for creating our XML
		Document docDoc = null;

		// An empty document is built first. It is kept when the file is empty and replaced by the
		// parsed one otherwise.
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = dbf.newDocumentBuilder();
		docDoc = db.newDocument();

		Node root = null;
		Node nodeMetaData = null;

		// If the file does not exist, the whole body is skipped and the method returns without
		// writing anything.
		File file = new File(SplashScreen.fileName);
		if (file.exists()) {
			FileReader fileReader = new FileReader(SplashScreen.fileName);
			BufferedReader bufferedReader = new BufferedReader(fileReader);
			String line = null;
			// Only the first line is read, to tell an empty file from one with content. The
			// finally block closes the reader even if readLine throws.
			try {
				line = bufferedReader.readLine();
			} finally {
				bufferedReader.close();
			}
			// Only a zero-length file yields null here. A file that starts with a blank line still
			// goes to the parser and must hold a well-formed document, or parse throws
			// SAXException.
			if (line != null) {
				// Parse XML document using DOM Parser
				docDoc = db.parse(file);
				
				// File exists
				root = docDoc.getDocumentElement();
				String upperNode = root.getNodeName();
				System.out.println("Upper Node = " + upperNode);
				// New records go under whatever root element the file has. Its name is only
				// printed and never checked.
				nodeMetaData = root;
			} else {
				// File is new
				root = docDoc.createElement("eventPojoes");
				docDoc.appendChild(root);
				nodeMetaData = root;
			}
			
			// Each call appends one new eventPojo element without looking for an existing one, so
			// saving the same event twice leaves two records.
			Node eventPojoNode = docDoc.createElement(EVENT_POJO);
			nodeMetaData.appendChild(eventPojoNode);

			
			// Each field follows the same three steps: create the element, attach it to the
			// record, then add its text as a child.
			Node dashboardSummaryNode = docDoc.createElement(DASH_SUM);
			eventPojoNode.appendChild(dashboardSummaryNode);

			Text dashboardSummaryTxtNode = docDoc.createTextNode(dashboardSummary);

			dashboardSummaryNode.appendChild(dashboardSummaryTxtNode);

			Node detailsUrlNode = docDoc.createElement(DETAIL_URL);
			eventPojoNode.appendChild(detailsUrlNode);

			Text detailsUrlTxtNode = docDoc.createTextNode(detailsUrl);

			detailsUrlNode.appendChild(detailsUrlTxtNode);

			Node markerNode = docDoc.createElement(MARKER);
			eventPojoNode.appendChild(markerNode);

			Text markerTxtNode = docDoc.createTextNode(marker);

			markerNode.appendChild(markerTxtNode);

			Node distanceNode = docDoc.createElement(DISTANCE);
			eventPojoNode.appendChild(distanceNode);

			Text distanceTxtNode = docDoc.createTextNode(distance);

			distanceNode.appendChild(distanceTxtNode);

			Node evenNode = docDoc.createElement(EVENT_DETAIL);
			eventPojoNode.appendChild(evenNode);

			Text evenTxtNode = docDoc.createTextNode(evntDetails);

			evenNode.appendChild(evenTxtNode);

			Node evenFullNode = docDoc.createElement(EVENT_FULL_DETAIL);
			eventPojoNode.appendChild(evenFullNode);

			Text evenFullTxtNode = docDoc.createTextNode(evntFullDetails);

			evenFullNode.appendChild(evenFullTxtNode);

			Node eventIdNode = docDoc.createElement(EVENT_ID);
			eventPojoNode.appendChild(eventIdNode);

			Text eventIdTxtNode = docDoc.createTextNode(eventId);

			eventIdNode.appendChild(eventIdTxtNode);

			Node eventLatLongNode = docDoc.createElement(EVENT_LAT_LNG);
			eventPojoNode.appendChild(eventLatLongNode);

			Text eventLatLongTxtNode = docDoc.createTextNode(evntLatLong);

			eventLatLongNode.appendChild(eventLatLongTxtNode);

			Node imageFileNmNode = docDoc.createElement(IMAGE_FILE_NAME);
			eventPojoNode.appendChild(imageFileNmNode);

			Text imageFileNmTxtNode = docDoc.createTextNode(imageFileName);

			imageFileNmNode.appendChild(imageFileNmTxtNode);

			Node phoneNoNode = docDoc.createElement(PHONE_NO);
			eventPojoNode.appendChild(phoneNoNode);

			Text phoneNoTxtNode = docDoc.createTextNode(phoneNo);

			phoneNoNode.appendChild(phoneNoTxtNode);
			
			Node thumbnailFileNmNode = docDoc.createElement(THUMBNAIL_FILE_NAME);
			eventPojoNode.appendChild(thumbnailFileNmNode);

			Text thumbnailfileNmTxtNode = docDoc.createTextNode(thumbnailFileName);

			thumbnailFileNmNode.appendChild(thumbnailfileNmTxtNode);

			Node likesNode = docDoc.createElement(LIKES);
			eventPojoNode.appendChild(likesNode);

			Text likesTxtNode = docDoc.createTextNode(likes);

			likesNode.appendChild(likesTxtNode);

			Node isSavedNode = docDoc.createElement(IDENTIFICATION);
			eventPojoNode.appendChild(isSavedNode);

			Text isSavedTxtNode = docDoc.createTextNode(isSaved);

			isSavedNode.appendChild(isSavedTxtNode);

			// Initialize a new instance of Transformer
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// Indentation is switched on so the rewritten file has one element per line, not one
			// long line.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");

			// The document is serialized to a string first, so a TransformerException is thrown
			// before the file is opened for writing.
			StringWriter sw = new StringWriter();
			StreamResult sr = new StreamResult(sw);
			DOMSource source = new DOMSource(docDoc);
			transformer.transform(source, sr);
			String xml = sw.toString();
			// Passing false truncates the file, so the written string holds the full document,
			// with old and new records, not just the new one.
			FileWriter fstream = new FileWriter(file, false);
			BufferedWriter out = new BufferedWriter(fstream);
			out.write(xml);
			out.flush();
			out.close();
		}
	}

}
