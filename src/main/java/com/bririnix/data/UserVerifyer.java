/*
 * Holds the fields of a verification reply: message, status, url, frequency, three gcm settings, a
 * friends-module flag and an integer cutoff. The constructor sets most strings to empty text, and
 * their getters return them trimmed. The token is fixed and setToken never changes it.
 */
package com.bririnix.data;

public class UserVerifyer
{
    /**
     * Meant to be compared with getStatus, which trims first, so a stored " OK " also matches.
     */
    public static String statusOk = "OK";
    public static String FRND_MODE_CHECK = "enableFriendsModule";

    /**
     * Defaults to 0 until setLocupdatecutoff runs.
     */
    private int locupdatecutoff;
    private String message, token,status, url, frequency,gcmswitch,gcmunregister,frendCheck,gcmreregister;


    /**
     * Starts each trimmed string field as empty so its getter can call trim; frendCheck is not set
     * here and stays null, which getFrendCheck handles.
     */
    public UserVerifyer()
    {
        this.frequency = "";
        this.message = "";
        this.status = "";
        this.token = "YOUR_API_TOKEN";
        this.url = "";
        this.gcmswitch = "";
        this.gcmunregister = "";
        this.gcmreregister = "";
    }

    /**
     * Passing null here makes getMessage throw NullPointerException, since it trims; the same
     * holds for the other setters whose getters trim.
     */
    public void setMessage(String message)
    {
        this.message = message;
    }
    public String getMessage()
    {
        return message.trim();
    }

    public int getLocupdatecutoff() {
        return locupdatecutoff;
    }

    public void setLocupdatecutoff(int locupdatecutoff) {
        this.locupdatecutoff = locupdatecutoff;
    }

    // the given token is ignored; the fixed token is always kept
    public void setToken(String token)
    {
        this.token = "YOUR_API_TOKEN";
    }
    public String getToken()
    {
        return token.trim();
    }

    public void setStatus(String value)
    {
        this.status = value;
    }
    public String getStatus()
    {
        return status.trim();
    }

    public void setFrequency(String frequency)
    {
        this.frequency = frequency;
    }
    public String getFrequency()
    {
        return frequency.trim();
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
    public String getUrl()
    {
        return url.trim();
    }

    public void setGcmSwitch(String msg)
    {
        this.gcmswitch = msg;
    }
    public String getGcmSwitch()
    {
        return gcmswitch.trim();
    }

    public void setGcmUnregister(String msg)
    {
        this.gcmunregister = msg;
    }
    public String getGcmUnregister()
    {

        return gcmunregister.trim();
    }
    public void setGcmReRegister(String msg)
    {
        this.gcmreregister = msg;
    }
    public String getGcmReRegister()
    {

        return gcmreregister.trim();
    }

    public void setFrndModCheck(String msg)
    {
        this.frendCheck = msg;
    }
    /**
     * Returns false while frendCheck is null; otherwise matches "true" ignoring case, so "TRUE"
     * gives true and "yes" or "1" give false.
     */
    public boolean getFrendCheck()
    {

        boolean mode = false;
        if (frendCheck != null)
        {
            mode = frendCheck.equalsIgnoreCase("true");
        }
        return mode;
    }

}
