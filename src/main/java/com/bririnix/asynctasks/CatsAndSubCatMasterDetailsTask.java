/*
 * Downloads the category master list in the background and rebuilds the local master-data table
 * from it. It then hands the parsed list to MasterData on the main thread. Each child of the XML
 * root is one row; its child elements are read into a name-to-value map, which feeds both a
 * MasterData object and a table insert. A non-200 status or any exception returns null, and
 * onPostExecute then leaves the held list as it was.
 */
package com.bririnix.asynctasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.bririnix.data.MasterData;
import com.bririnix.db.MasterDataAdapter;
import com.bririnix.util.ApiConfig;
import com.bririnix.xmlparser.ApiConnection;
import com.bririnix.xmlparser.XMLObject;
import com.bririnix.xmlparser.XmlParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fetches the category and sub-category master list (rest/cats/mastercats), stores it in the
 * master-data table, where the map's filter list finds its titles, and keeps it in MasterData.
 */
public class CatsAndSubCatMasterDetailsTask extends AsyncTask<Void, Void, ArrayList<MasterData>> {
    Context context;

    public CatsAndSubCatMasterDetailsTask(Context context) {
        this.context = context;
    }

    @Override
    protected ArrayList<MasterData> doInBackground(Void... params) {
        // The device number and token come from the login preferences and go into the query. An
        // empty string is sent when either is missing.
        SharedPreferences prefs = context.getSharedPreferences("login_prefs", Context.MODE_PRIVATE);
        InputStream in = null;
        MasterDataAdapter db = null;
        try {
            in = new ApiConnection().makeGetConnection(ApiConfig.BASE_API + "rest/cats/mastercats?mobileorimeino="
                    + prefs.getString("imeino", "") + "&token=" + prefs.getString("token", ""));
            // The status is read from ApiConnection's static statuscode right after the call. On a
            // non-200 status the stored table is left untouched.
            if (!ApiConnection.statuscode.equals("200")) {
                return null;
            }
            ArrayList<MasterData> list = new ArrayList<MasterData>();
            XMLObject root = XmlParser.parseXml(in);
            db = new MasterDataAdapter(context).open();
            // The old rows are deleted before any new row is parsed. An exception after this point
            // leaves only the rows inserted so far.
            db.deleteAllMessages();
            for (XMLObject pojo : root.getChilds() == null ? new ArrayList<XMLObject>() : root.getChilds()) {
                HashMap<String, String> cat = new HashMap<String, String>();
                for (XMLObject field : pojo.getChilds()) {
                    // A field with no value is kept as "". A field missing from the row gives null
                    // from the map.
                    cat.put(field.getName(), field.getValue() == null ? "" : field.getValue());
                }
                MasterData data = new MasterData();
                data.setCategoryID(cat.get("catid"));
                data.setCategoryName(cat.get("catname"));
                data.setCategorySerialNum(cat.get("catserialnumber"));
                data.setCatMarker(cat.get("catmarker"));
                data.setSubCatId(cat.get("subcatid"));
                data.setSubCatName(cat.get("subcatname"));
                data.setSubCatSerialNumber(cat.get("subcatserialnumber"));
                data.setSubCatMarker(cat.get("subcatmarker"));
                // parseBoolean gives true only for "true", in any case. Null, "" or "1" give
                // false.
                data.setCatNew(Boolean.parseBoolean(cat.get("catnew")));
                data.setCatogeryAloneNew(Boolean.parseBoolean(cat.get("catalonenew")));
                list.add(data);
                db.insertMasterData(cat.get("catid"), cat.get("catname"), cat.get("catserialnumber"), cat.get("catmarker"),
                        cat.get("subcatid"), cat.get("subcatname"), cat.get("subcatserialnumber"), cat.get("subcatmarker"),
                        cat.get("catnew"), cat.get("catalonenew"));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block runs on every return, including the non-200 one, so the table and
            // stream are closed either way.
            if (db != null) {
                db.close();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    protected void onPostExecute(ArrayList<MasterData> list) {
        if (list != null) {
            new MasterData().setMasterList(list);
        }
    }
}
