/*
 * Sends text to the backend translation endpoint and hands back the raw response body as a string,
 * leaving any parsing of the answer to the caller.
 */
package com.privitec.controller.calls;

import com.privitec.app.net.Urls;
import com.privitec.controller.util.JsonBuilder;

import java.io.IOException;
import java.net.URISyntaxException;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;

public class CallsTranslation extends CallsCommon
{
    /**
     * Get translation
     *
     * @param text text to translate
     * @param to   language to translate
     *
     * @return API answer
     * @throws IOException
     * @throws URISyntaxException
     * @throws JSONException
     */
    public static String get_Translation( String text, String to ) throws IOException, URISyntaxException, JSONException
    {
        // The body is a JSON object with the keys "text" and "to", posted with the JSON media type
        // inherited from CallsCommon. The URL is the HTTPS prefix plus the version-two base and
        // the translate path.
        Request request = new Request.Builder()
                .url( Urls.HTTPS + Urls.getBASE_V2() + "translators/api/translate" )
                .post( 	RequestBody.create(
                                new JsonBuilder()
                                        .put( "text", text )
                                        .put( "to", to )
                                        .toString(), JSON ) )
                .build();

        return execute( request )
                .body()
                .string();
    }
}
