/*
 * Supplies tile bytes for CityTileCallback by passing each get to a TileGenerator built from width
 * and height; get rebuilds the generator if the public field was set to null.
 */
package unnamed;

import com.huawei.riemann.common.api.location.CityTileCallback;

public class CityTileProvider implements CityTileCallback {

    public int width;
    public int height;

    public TileGenerator generator;

    public CityTileProvider(int width, int height) {
        this.width = width;
        this.height = height;
        generator = new TileGenerator(width, height);
    }

    @Override
    public byte[] get(long zoomLevelMaxZoomLevel) {
        if (generator == null) {
            generator = new TileGenerator(width, height);
        }
        return generator.getTile(zoomLevelMaxZoomLevel);
    }

}
