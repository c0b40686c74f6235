/*
 * Gson type token; subclassing captures List<FB> as the generic type for deserialization.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.huawei.location.tiles.store.FB;

import java.util.List;

public class TileListToken extends TypeToken<List<FB>> {
    public TileListToken(TileStore owner) {
    }
}
