/*
 * Gson model for a response that carries a status, a message, a count and two untyped values.
 * Every field is marked @Expose, so Gson still reads and writes it when built with
 * excludeFieldsWithoutExposeAnnotation. Each @SerializedName gives a JSON key equal to the field
 * name. The two Object fields take whatever JSON shape arrives: Gson fills them with maps, lists,
 * strings, doubles or booleans, so callers must check the runtime type before casting.
 */
package com.bririnix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Barcode {

    @SerializedName("currUserAllPreferencesCatSubcatSerialNos")
    @Expose
    private Object currUserAllPreferencesCatSubcatSerialNos;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("numUserprefs")
    @Expose
    private Integer numUserprefs;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("userPrefsStr")
    @Expose
    private Object userPrefsStr;

    /**
     * 
     * @return
     *     The currUserAllPreferencesCatSubcatSerialNos
     */
    public Object getCurrUserAllPreferencesCatSubcatSerialNos() {
        return currUserAllPreferencesCatSubcatSerialNos;
    }

    /**
     * 
     * @param currUserAllPreferencesCatSubcatSerialNos
     *     The currUserAllPreferencesCatSubcatSerialNos
     */
    public void setCurrUserAllPreferencesCatSubcatSerialNos(Object currUserAllPreferencesCatSubcatSerialNos) {
        this.currUserAllPreferencesCatSubcatSerialNos = currUserAllPreferencesCatSubcatSerialNos;
    }

    /**
     * 
     * @return
     *     The message
     */
    public String getMessage() {
        return message;
    }

    /**
     * 
     * @param message
     *     The message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 
     * @return
     *     The numUserprefs
     */
    public Integer getNumUserprefs() {
        // Because the field is boxed, this returns null rather than zero when the response lacks
        // the "numUserprefs" key.
        return numUserprefs;
    }

    /**
     * 
     * @param numUserprefs
     *     The numUserprefs
     */
    public void setNumUserprefs(Integer numUserprefs) {
        this.numUserprefs = numUserprefs;
    }

    /**
     * 
     * @return
     *     The status
     */
    public String getStatus() {
        return status;
    }

    /**
     * 
     * @param status
     *     The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * 
     * @return
     *     The userPrefsStr
     */
    public Object getUserPrefsStr() {
        // Returns the value in whatever form Gson built it. A JSON number here comes back as a
        // Double, not an Integer.
        return userPrefsStr;
    }

    /**
     * 
     * @param userPrefsStr
     *     The userPrefsStr
     */
    public void setUserPrefsStr(Object userPrefsStr) {
        this.userPrefsStr = userPrefsStr;
    }

}
