package com.bririnix.xmlparser;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses the server's XML replies for the screens: each method either returns what it read or
 * fills the shared lists (CommonValues, AllUserData) that its caller reads next.
 * Empty values are stored as the literal "".
 */
public class ParseResponse {
    private final Context context;

    public ParseResponse(Context context) {
        this.context = context;
    }

    /** A status reply: the texts of its elements in order, [0] the status or message, [1] the code. */
    public String[] ParseResponseForCustAddress(String response) {
        List<String> values = new ArrayList<>();
        for (Map<String, String> record : records(response, null)) {
            values.addAll(record.values());
        }
        while (values.size() < 2) {
            values.add("");
        }
        return values.toArray(new String[0]);
    }

    /**
     * The reply's leaf elements grouped into records: a new record starts at each element named
     * recordTag (or, with null, all leaves form one record). Keys are the leaf names.
     */
    static List<Map<String, String>> records(String xml, String recordTag) {
        List<Map<String, String>> records = new ArrayList<>();
        Map<String, String> current = new LinkedHashMap<>();
        if (recordTag == null) {
            records.add(current);
        }
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml == null ? "" : xml.trim()));
            String text = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    text = "";
                    if (parser.getName().equals(recordTag)) {
                        current = new LinkedHashMap<>();
                        records.add(current);
                    }
                } else if (event == XmlPullParser.TEXT && text != null) {
                    text = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG) {
                    if (text != null) {
                        current.put(parser.getName(), text.isEmpty() ? "" : text);
                    }
                    text = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return records;
    }
}
