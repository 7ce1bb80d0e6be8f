package com.bririnix.background.service;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.bririnix.xmlparser.ApiConnection;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reports an action taken on a recommendation (a call made, a link or the details opened, the
 * directions asked) by a GET of the given url; the reply is only logged.
 */
public class SendOutGoingCallStatusTask extends AsyncTask<Void, Void, Void> {
    String url;
    Context context;

    public SendOutGoingCallStatusTask(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        InputStream reply = new ApiConnection().makeGetConnection(url);
        try {
            if (reply != null) {
                reply.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.v("LOG_TAG", "Action report " + url + " answered " + ApiConnection.statuscode);
        return null;
    }
}
