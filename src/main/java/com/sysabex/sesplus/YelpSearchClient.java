/*
 * Sends OAuth-signed GET requests to Yelp's v2 phone and business search endpoints using the
 * Scribe library. The constructor builds the OAuth service from the consumer key and secret and
 * keeps the access token; each search method builds a request on the base address from yelpUrl,
 * adds its query parameters, signs the request with that token, sends it and returns the raw
 * response body. Sending is synchronous, so these methods block the calling thread until the
 * response arrives.
 */
package com.sysabex.sesplus;

import android.content.Context;

import org.scribe.builder.ServiceBuilder;
import org.scribe.model.OAuthRequest;
import org.scribe.oauth.OAuthService;
import org.scribe.model.Token;
import org.scribe.model.Verb;

import unnamed.YelpOAuthApi;

public class YelpSearchClient {
    public OAuthService client;
    public Token oAuthToken;

    public YelpSearchClient(final String consumerKey, final String consumerSecret, final String tokenKey, final String tokenSecret) {
        client = new ServiceBuilder()
            .provider(YelpOAuthApi.class)
            .apiKey(consumerKey)
            .apiSecret(consumerSecret)
            .build();

        oAuthToken = new Token(tokenKey, tokenSecret);
    }

    /**
     * Reads the four credentials from string resources and passes them in the constructor's order.
     */
    public static YelpSearchClient create(final Context context) {
        return new YelpSearchClient(
            context.getString(R.string.yelpApiConsumerKey),
            context.getString(R.string.yelpApiConsumerSecret),
            context.getString(R.string.yelpApiToken),
            context.getString(R.string.yelpApiTokenSecret));
    }

    /** Yelp's address, or the one the system property "sesplus.yelp" names. */
    public static String yelpUrl() {
        return System.getProperty("sesplus.yelp", "https://api.yelp.com/");
    }

    public String searchByPhone(final String phoneNum, final String cc) {
        // The base address ends with "/", so the path is appended without a leading slash, and an
        // address set through the property needs the same trailing "/".
        OAuthRequest request = new OAuthRequest(Verb.GET, yelpUrl() + "v2/phone_search");
        request.addQuerystringParameter("phone", phoneNum);
        request.addQuerystringParameter("cc", cc);

        // Signing comes after all query parameters are added, because the OAuth signature covers
        // them.
        client.signRequest(oAuthToken, request);
        return request.send().getBody();
    }

    public String searchByCoordinates(final String term, final double latitude, final double longitude) {
        OAuthRequest request = new OAuthRequest(Verb.GET, yelpUrl() + "v2/search");
        request.addQuerystringParameter("term", term);
        // Example: latitude 41.0 and longitude 29.0 give "41.0,29.0", using Java's default
        // double-to-text conversion.
        request.addQuerystringParameter("ll", latitude + "," + longitude);

        client.signRequest(oAuthToken, request);
        return request.send().getBody();
    }

    public String searchByTermAndLocation(final String term, final String location) {
        OAuthRequest request = new OAuthRequest(Verb.GET, yelpUrl() + "v2/search");
        request.addQuerystringParameter("term", term);
        // location is free text for the place to search near, unlike the coordinate pair used by
        // searchByCoordinates.
        request.addQuerystringParameter("location", location);

        client.signRequest(oAuthToken, request);
        return request.send().getBody();
    }
}
