package com.bririnix.Activities;

import com.bririnix.util.ApiConfig;
import com.bririnix.xmlparser.ApiConnection;
import com.google.android.gms.maps.model.LatLng;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A route between two points from the directions service at ApiConfig.MAPS_API (its XML reply:
 * DirectionsResponse, status, route, leg, step with start_location and end_location), and the
 * points along it.
 */
public class GMapV2Direction {

    /** The reply as a document, or null when there is no origin or the call fails. */
    public Document getDocument(LatLng start, LatLng end, String mode) {
        if (start == null || end == null) {
            return null;
        }
        String url = ApiConfig.MAPS_API + "maps/api/directions/xml?origin=" + start.latitude + "," + start.longitude
                + "&destination=" + end.latitude + "," + end.longitude + "&sensor=false&units=metric&mode=" + mode;
        try (InputStream in = new ApiConnection().makeGetConnection(url)) {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Each step's start and the last step's end; throws when the reply holds no route. */
    public ArrayList<LatLng> getDirection(Document doc) {
        String status = doc.getElementsByTagName("status").item(0).getTextContent();
        if (!"OK".equals(status)) {
            throw new IllegalStateException("no route: " + status);
        }
        NodeList steps = doc.getElementsByTagName("step");
        ArrayList<LatLng> points = new ArrayList<LatLng>();
        for (int i = 0; i < steps.getLength(); i++) {
            Element step = (Element) steps.item(i);
            points.add(point(step, "start_location"));
            if (i == steps.getLength() - 1) {
                points.add(point(step, "end_location"));
            }
        }
        return points;
    }

    private LatLng point(Element step, String name) {
        Element location = (Element) step.getElementsByTagName(name).item(0);
        return new LatLng(Double.parseDouble(location.getElementsByTagName("lat").item(0).getTextContent()),
                Double.parseDouble(location.getElementsByTagName("lng").item(0).getTextContent()));
    }
}
