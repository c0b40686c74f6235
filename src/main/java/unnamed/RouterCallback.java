package unnamed;

import com.huawei.location.router.RouterResponse;

/**
 * Callback receiving a {@link RouterResponse}.
 */
public interface RouterCallback {

    /**
     * Called with a RouterResponse; onSuccess below carries no data.
     */
    void onResponse(RouterResponse response);

    void onSuccess();

}
