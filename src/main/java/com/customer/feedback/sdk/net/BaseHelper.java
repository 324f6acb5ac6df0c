/*
 * Text helpers for the network code: readStream turns a response stream into one string, and
 * parseParams turns a delimited key=value string into a JSONObject.
 */
package com.customer.feedback.sdk.net;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class BaseHelper {

    public static String readStream(InputStream inputStream) {

        BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder sb = new StringBuilder();
        String readLine;

        try {
            // readLine drops line terminators, so a multi-line body comes back as its lines joined
            // with nothing between them; a read error returns null, and the stream is closed
            // either way.
            while ((readLine = br.readLine()) != null) {
                sb.append(readLine);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                inputStream.close();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return sb.toString();
    }

    
    public static JSONObject parseParams(String params, String seperate) {
        JSONObject json = new JSONObject();
        try {
            // seperate is a regex for String.split. Each value is everything after the piece's
            // first '=', so "a=b=c" gives a → "b=c". A piece with no '=' makes substring throw,
            // which ends parsing and keeps the keys added so far.
            String data[] = params.split(seperate);
            for (int i = 0; i < data.length; i++) {
                String temp[] = data[i].split("=");
                json.put(temp[0], data[i].substring(temp[0].length() + 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
