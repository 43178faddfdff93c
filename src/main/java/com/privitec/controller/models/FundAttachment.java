/*
 * Describes one attached file: fromJson fills it from a JSON object, the constants name document
 * type ids and accepted MIME types, and getTypeIds lists the known type ids.
 */
package com.privitec.controller.models;

import com.privitec.controller.parser.JsonSerializable;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FundAttachment implements JsonSerializable<FundAttachment> {
    public static final int IDENTIFICATION_DOCUMENT = 1;
    public static final int IDENTIFICATION_DOCUMENT_BACK = 9;
    public static final int PROOF_OF_ADDRESS = 2;
    public static final int PROOF_OF_PROFFESION = 8;
    public static final int TAX_RETURN_DOCUMENT = 5;


    public static final String MIME_PDF = "application/pdf";
    public static final String MIME_PNG = "image/png";
    public static final String MIME_GIF = "image/gif";
    public static final String MIME_JPEG = "image/jpeg";
    public static final String MIME_PJPEG = "image/pjpeg";
    public static final String MIME_XPNG = "image/x-png";

    public int fileId;
    public String name;
    public int typeId;
    public String typeName;
    public int length;
    public String contentType;
    public String added;
    public int status;

    public String filePath;

    /**
     * Returns a new fixed-size list on each call, so add or remove throw
     * UnsupportedOperationException. The order is not numeric: 1, 9, 2, 5, 8.
     */
    public static List<Integer> getTypeIds() {
        return Arrays.asList(
                new Integer[]{IDENTIFICATION_DOCUMENT, IDENTIFICATION_DOCUMENT_BACK,
                        PROOF_OF_ADDRESS, TAX_RETURN_DOCUMENT, PROOF_OF_PROFFESION});
    }

    /**
     * Each key is required and read with a get call, so a missing one throws JSONException;
     * filePath is not set here and stays null unless a caller sets it.
     */
    @Override
    public FundAttachment fromJson(JSONObject jsonObject) throws JSONException {
        fileId = jsonObject.getInt("FileId");
        name = jsonObject.getString("Name");
        typeId = jsonObject.getInt("TypeId");
        typeName = jsonObject.getString("TypeName");
        length = jsonObject.getInt("Length");
        contentType = jsonObject.getString("ContentType");
        added = jsonObject.getString("Added");
        status = jsonObject.getInt("Status");

        return this;
    }

    /**
     * Always returns null, so this type is not written out to JSON by this method.
     */
    @Override
    public JSONObject toJson() throws JSONException {
        return null;
    }
}
