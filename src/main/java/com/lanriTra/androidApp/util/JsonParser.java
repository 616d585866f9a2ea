package com.lanriTra.androidApp.util;

import com.lanriTra.androidApp.model.AppConstants;

import java.net.ConnectException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Talks to the app's web service: AppConstants.WEBSERVICE_URL, or the URL the system property
 * webservice.url names.
 */
public class JsonParser {

    /**
     * POSTs the pairs form-encoded and returns the answer parsed; a refused connection throws
     * HttpHostConnectException.
     */
    public JSONObject getJsonObject(ArrayList<NameValuePair> nameValuePairs) throws Exception {
        HttpPost httpPost = new HttpPost(System.getProperty("webservice.url", AppConstants.WEBSERVICE_URL));
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            HttpResponse httpResponse = httpClient.execute(httpPost);
            return new JSONObject(EntityUtils.toString(httpResponse.getEntity(), "UTF-8"));
        } catch (ConnectException e) {
            // this client's connection operator throws the plain exception
            throw new HttpHostConnectException(e, URIUtils.extractHost(httpPost.getURI()));
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }
}
