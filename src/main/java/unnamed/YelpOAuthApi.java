package unnamed;

import org.scribe.builder.api.DefaultApi10a;
import org.scribe.model.Token;

/**
 * Scribe API description for the Yelp v2 API. Yelp hands out the consumer and token pairs in its
 * developer console, so there is no request-token, authorization or access-token step: the service
 * is used only to sign requests, and these endpoints are never asked for.
 */
public class YelpOAuthApi extends DefaultApi10a {

    @Override
    public String getRequestTokenEndpoint() {
        return null;
    }

    @Override
    public String getAccessTokenEndpoint() {
        return null;
    }

    @Override
    public String getAuthorizationUrl(Token requestToken) {
        return null;
    }
}
