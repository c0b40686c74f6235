package com.sysabex.sesplus;

import android.content.Context;

import unnamed.YelpOAuthApi;
import unnamed.d17;
import unnamed.f45;
import unnamed.g45;
import unnamed.oy7;
import unnamed.tj8;

/**
 * Built once with the consumer key and secret for YelpOAuthApi. The token pair is reused for every
 * request.
 */
public class YelpSearchClient {
    public g45 client;
    public oy7 oAuthToken;

    public YelpSearchClient(final String consumerKey, final String consumerSecret, final String tokenKey, final String tokenSecret) {
        client = new d17()
            .i(YelpOAuthApi.class)
            .a(consumerKey)
            .b(consumerSecret)
            .c();

        oAuthToken = new oy7(tokenKey, tokenSecret);
    }

    /**
     * Keys and secrets come from string resources.
     */
    public static YelpSearchClient create(final Context context) {
        return new YelpSearchClient(
            context.getString(R.string.yelpApiConsumerKey),
            context.getString(R.string.yelpApiConsumerSecret),
            context.getString(R.string.yelpApiToken),
            context.getString(R.string.yelpApiTokenSecret));
    }

    public String searchByPhone(final String phoneNum, final String cc) {
        f45 request = new f45(tj8.GET, "https://api.yelp.com/v2/phone_search");
        // Phone and country code are sent exactly as passed in.
        request.g("phone", phoneNum);
        request.g("cc", cc);

        client.c(oAuthToken, request);
        return request.t().a();
    }

    public String searchByCoordinates(final String term, final double latitude, final double longitude) {
        f45 request = new f45(tj8.GET, "https://api.yelp.com/v2/search");
        request.g("term", term);
        // For example, 41.0082 and 28.9784 give "41.0082,28.9784". Magnitudes below 0.001 render
        // in E notation, such as "1.0E-4".
        request.g("ll", latitude + "," + longitude);

        client.c(oAuthToken, request);
        return request.t().a();
    }

    public String searchByTermAndLocation(final String term, final String location) {
        f45 request = new f45(tj8.GET, "https://api.yelp.com/v2/search");
        request.g("term", term);
        request.g("location", location);

        client.c(oAuthToken, request);
        return request.t().a();
    }
}
