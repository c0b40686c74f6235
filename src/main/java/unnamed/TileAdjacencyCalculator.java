/*
 * Finds tile ids around a tile in the direction of a given point. getTileIds gets the tile's
 * center from TileCenterResolver and computes the bearing from that center to the point. It then
 * picks three bearings that span the quarter of the compass containing that bearing. Along each of
 * those bearings it projects a point a fixed distance from the center, and it encodes each
 * projected point to a tile id with TileIdEncoder.
 */
package unnamed;

public class TileAdjacencyCalculator {
    public Long tileId;
    public GeoPoint point;

    public TileAdjacencyCalculator(Long tileId, GeoPoint point) {
        this.tileId = tileId;
        this.point = point;
    }

    public Long[] getTileIds() {
        GeoPoint centerPoint = TileCenterResolver.centerOf(this.tileId);
        GeoPoint target = this.point;
        double centerLon = centerPoint.lon;
        double targetLon = target.lon;
        double centerLatRad = Math.toRadians(centerPoint.lat);
        double targetLatRad = Math.toRadians(target.lat);
        double deltaLonRad = Math.toRadians(targetLon - centerLon);
        // initial bearing from the tile center towards the point, normalized to [0, 360)
        double angleDegree = (Math.toDegrees(Math.atan2(Math.sin(deltaLonRad) * Math.cos(targetLatRad),
                Math.cos(centerLatRad) * Math.sin(targetLatRad)
                - Math.sin(centerLatRad) * Math.cos(targetLatRad) * Math.cos(deltaLonRad))) + 360.0) % 360.0;

        double[] degreeNeighbor;
        if (angleDegree < 0 || angleDegree > 360) {
            Logger2.info("TileIdPrediction", "illegal degree, return null");
            degreeNeighbor = new double[0];
        } else if (0 <= angleDegree && angleDegree < 90) {
            degreeNeighbor =  new double[]{0, 45, 90};
        } else if (90 <= angleDegree && angleDegree < 180) {
            degreeNeighbor =  new double[]{90, 135, 180};
        } else if (180 <= angleDegree && angleDegree < 270) {
            degreeNeighbor =  new double[]{180, 225, 270};
        } else {
            degreeNeighbor =  new double[]{270, 315, 360};
        }

        GeoPoint[] adjacency = new GeoPoint[degreeNeighbor.length];
        for (int i = 0; i < degreeNeighbor.length; i++) {
            // A and B are the center's longitude and latitude, which are the same on every pass;
            // only the bearing changes between passes.
            double A = centerPoint.lon;
            double B = centerPoint.lat;
            // destination 500 m along the bearing, Vincenty's direct formula on the WGS-84 ellipsoid
            double bearingRad = Math.toRadians(degreeNeighbor[i]);
            double sinBearing = Math.sin(bearingRad);
            double cosBearing = Math.cos(bearingRad);
            double tanU1 = Math.tan(Math.toRadians(B)) * 0.996647189336;
            double cosU1 = 1.0 / Math.sqrt(tanU1 * tanU1 + 1.0);
            double sinU1 = tanU1 * cosU1;
            double sigma1 = Math.atan2(tanU1, cosBearing);
            double sinAlpha = cosU1 * sinBearing;
            double sinSqAlpha = sinAlpha * sinAlpha;
            double cosSqAlpha = 1.0 - sinSqAlpha;
            double uSq = 2.723316066819453E11 * cosSqAlpha / 4.0408299984087055E13;
            double coefB = uSq / 1024.0 * (uSq * ((74.0 - 47.0 * uSq) * uSq + -128.0) + 256.0);
            // First estimate of the angular distance: the 500 metres divided by the scaled radius
            // term. The loop below refines this estimate.
            double sigmaStart = 500.0
                    / ((uSq / 16384.0 * (((320.0 - 175.0 * uSq) * uSq + -768.0) * uSq + 4096.0) + 1.0) * 6.3567523142E06);
            double cosSigma = 0.0;
            double sinSigma = 0.0;
            double cos2SigmaM = 0.0;
            double sigma = sigmaStart;
            // previousSigma starts at 2π, so the first test passes and the body runs at least
            // once. The loop stops when an update moves sigma by at most 1e-12 radians.
            for (double previousSigma = 6.283185307179586; Math.abs(sigma - previousSigma) > 1e-12;
                    previousSigma = sigma, sigma = sigmaStart + coefB * sinSigma * (cos2SigmaM + coefB
                    / 4.0 * ((2.0 * cos2SigmaM * cos2SigmaM + -1.0) * cosSigma
                    - coefB / 6.0 * cos2SigmaM * (sinSigma * 4.0 * sinSigma + -3.0)
                    * (4.0 * cos2SigmaM * cos2SigmaM + -3.0)))) {
                // These three terms are recomputed from the current sigma before the update in the
                // loop header uses them.
                cos2SigmaM = Math.cos(sigma1 * 2.0 + sigma);
                sinSigma = Math.sin(sigma);
                cosSigma = Math.cos(sigma);
            }
            double sinU1SinSigma = sinU1 * sinSigma;
            double cosU1CosSigma = cosU1 * cosSigma;
            double latTerm = sinU1SinSigma - cosU1CosSigma * cosBearing;
            double destLatRad = Math.atan2(sinU1 * cosSigma + cosU1 * sinSigma * cosBearing,
                    Math.sqrt(sinSqAlpha + latTerm * latTerm) * 0.996647189336);
            double lambda = Math.atan2(sinSigma * sinBearing, cosU1CosSigma - sinU1SinSigma * cosBearing);
            double coefC = 0.0002095506665 * cosSqAlpha * ((4.0 - cosSqAlpha * 3.0) * 0.003352810664 + 4.0);
            // lambda is the longitude change on the auxiliary sphere. Subtracting the correction
            // term gives the change on the ellipsoid, which is converted to degrees and added to
            // the center's longitude.
            double destLon = A + Math.toDegrees(lambda - (1.0 - coefC) * 0.003352810664 * sinAlpha
                    * (sigma + sinSigma * coefC * (cos2SigmaM + coefC * cosSigma * (2.0 * cos2SigmaM * cos2SigmaM + -1.0))));
            double destLat = Math.toDegrees(destLatRad);
            adjacency[i] = new GeoPoint(destLat, destLon);
        }

        Long[] adjacencyTileIds = new Long[adjacency.length];
        for (int i = 0; i < adjacency.length; i++) {
            // Each projected point is encoded with longitude first and the fixed argument 15, and
            // the results keep the bearing order of degreeNeighbor.
            adjacencyTileIds[i] = TileIdEncoder.encode(adjacency[i].lon, adjacency[i].lat, 15);
        }

        return adjacencyTileIds;
    }
}
