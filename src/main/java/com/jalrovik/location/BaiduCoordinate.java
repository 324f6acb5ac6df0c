/*
 * Converts between longitude/latitude pairs and MC x/y values using one banded polynomial. A band
 * is picked from a descending threshold table, its ten coefficients are applied by
 * convertWithCoefficients, and the input signs are put back afterwards. fromBaiduMc picks its band
 * from the magnitude of y against MC_BAND_LIMITS and renames the x/y result keys to lng/lat.
 * toBaiduMc first wraps longitude and clamps latitude, then picks its band from LAT_BANDS. Row i
 * of each coefficient table belongs to entry i of its band table, so the tables must keep the same
 * length and order.
 */
package com.jalrovik.location;

import java.util.HashMap;
import java.util.Map;

public class BaiduCoordinate {

    public static final String LNG_KEY = "lng";

    public static final String LAT_KEY = "lat";

    /**
     * Keys of the map that convertWithCoefficients returns; fromBaiduMc replaces them with LNG_KEY
     * and LAT_KEY before returning.
     */
    public static final String X_KEY = "x";

    public static final String Y_KEY = "y";

    /**
     * Descending lower bounds on the magnitude of y for fromBaiduMc; the first bound not above it
     * wins, and the trailing 0 catches every non-negative magnitude. Example: a magnitude of
     * 6,000,000 fails 12890594.86 and 8362377.87 and matches 5591021 at index 2.
     */
    private static Double[] MC_BAND_LIMITS = new Double[] { 12890594.86, 8362377.87, 5591021d, 3481989.83,
            1678043.12, 0d };

    /**
     * Descending lower bounds in degrees for toBaiduMc, matched by index to the rows of
     * LNGLAT_TO_MC_COEFFS.
     */
    private static Double[] LAT_BANDS = new Double[] { 75d, 60d, 45d, 30d, 15d, 0d };

    /**
     * MC 转换 latitude
     */
    private static Double[][] MC_TO_LNGLAT_COEFFS = new Double[][] { new Double[] { 1.410526172116255e-8,
            0.00000898305509648872, -1.9939833816331, 200.9824383106796, -187.2403703815547, 91.6087516669843,
            -23.38765649603339, 2.57121317296198, -0.03801003308653, 1.73379812E7 },
            new Double[] { -7.435856389565537e-9, 0.000008983055097726239, -0.78625201886289, 96.32687599759846,
                    -1.85204757529826, -59.36935905485877, 47.40033549296737, -16.50741931063887, 2.28786674699375,
                    1.026014486E7 },
            new Double[] { -3.030883460898826e-8, 0.00000898305509983578, 0.30071316287616, 59.74293618442277,
                    7.357984074871, -25.38371002664745, 13.45380521110908, -3.29883767235584, 0.32710905363475,
                    6.85681737E6 },
            new Double[] { -1.981981304930552e-8, 0.000008983055099779535, 0.03278182852591, 40.31678527705744,
                    0.65659298677277, -4.44255534477492, 0.85341911805263, 0.12923347998204, -0.04625736007561,
                    4.48277706E6 },
            new Double[] { 3.09191371068437e-9, 0.000008983055096812155, 6.995724062e-5, 23.10934304144901,
                    -0.00023663490511, -0.6321817810242, -0.00663494467273, 0.03430082397953, -0.00466043876332,
                    2.5551644E6 },
            new Double[] { 2.890871144776878e-9, 0.000008983055095805407, -3.068298e-8, 7.47137025468032,
                    -0.00000353937994, -0.02145144861037, -0.00001234426596, 0.00010322952773, -0.00000323890364,
                    826088.5 } };

    /**
     * latitude 转换 MC
     */
    private static Double[][] LNGLAT_TO_MC_COEFFS = new Double[][] {
            new Double[] { -0.0015702102444, 111320.7020616939, 1704480524535203d, -10338987376042340d,
                    26112667856603880d, -35149669176653700d, 26595700718403920d, -10725012454188240d,
                    1800819912950474d, 82.5 },
            new Double[] { 0.0008277824516172526, 111320.7020463578, 647795574.6671607, -4082003173.641316,
                    10774905663.51142, -15171875531.51559, 12053065338.62167, -5124939663.577472, 913311935.9512032,
                    67.5 },
            new Double[] { 0.00337398766765, 111320.7020202162, 4481351.045890365, -23393751.19931662, 79682215.47186455,
                    -115964993.2797253, 97236711.15602145, -43661946.33752821, 8477230.501135234, 52.5 },
            new Double[] { 0.00220636496208, 111320.7020209128, 51751.86112841131, 3796837.749470245,
                    992013.7397791013, -1221952.21711287, 1340652.697009075, -620943.6990984312, 144416.9293806241, 37.5 },
            new Double[] { -0.0003441963504368392, 111320.7020576856, 278.2353980772752, 2485758.690035394,
                    6070.750963243378, 54821.18345352118, 9540.606633304236, -2710.55326746645, 1405.483844121726,
                    22.5 },
            new Double[] { -0.0003218135878613132, 111320.7020701615, 0.00369383431289, 823725.6402795718,
                    0.46104986909093, 2351.343141331292, 1.58060784298199, 8.77738589078284, 0.37238884252424, 7.45 } };

    private static Map<String, Double> toBaiduMc(Double lng, Double lat) {
        // Normalised first, so the band lookup and the polynomial only ever see longitude in
        // [-180, 180] and latitude in [-74, 74].
        lng = wrapLongitude(lng, -180, 180);
        lat = clampValue(lat, -74, 74);
        Double[] coeff = null;
        for (int i = 0; i < LAT_BANDS.length; i++) {
            if (lat >= LAT_BANDS[i]) {
                coeff = LNGLAT_TO_MC_COEFFS[i];
                break;
            }
        }
        // southern latitudes are matched against the negated bands
        if (coeff == null) {
            for (int i = LAT_BANDS.length - 1; i >= 0; i--) {
                if (lat <= -LAT_BANDS[i]) {
                    coeff = LNGLAT_TO_MC_COEFFS[i];
                    break;
                }
            }
        }
        return convertWithCoefficients(lng, lat, coeff);
    }

    /**
     * Takes the x value as lng and the y value as lat, and returns a new map keyed by LNG_KEY and
     * LAT_KEY.
     */
    public static Map<String, Double> fromBaiduMc(Double lng, Double lat) {
        // Only the band lookup uses the magnitude of y; the signs are kept so that
        // convertWithCoefficients restores them in the result.
        Double absLat = Math.abs(lat);
        Double[] coeff = null;
        for (int i = 0; i < MC_BAND_LIMITS.length; i++) {
            if (absLat >= MC_BAND_LIMITS[i]) {
                coeff = MC_TO_LNGLAT_COEFFS[i];
                break;
            }
        }
        // With y = 6,000,000 the row at index 2 is used, and its last entry, 6.85681737E6, divides
        // the magnitude of y before the polynomial is evaluated.
        Map<String, Double> finalResult = convertWithCoefficients(lng, lat, coeff);
        finalResult.put(LNG_KEY, finalResult.get(X_KEY));
        finalResult.remove(X_KEY);
        finalResult.put(LAT_KEY, finalResult.get(Y_KEY));
        finalResult.remove(Y_KEY);
        return finalResult;
    }

    /**
     * Evaluates one band. Output x is linear in the magnitude of lng, using entries 0 and 1.
     * Output y is a degree-six polynomial, using entries 2 to 8, in the magnitude of lat divided
     * by entry 9. A null coeff, which occurs only when no band matched, throws
     * NullPointerException.
     */
    private static Map<String, Double> convertWithCoefficients(Double lng, Double lat, Double[] coeff) {
        Double temp = coeff[0] + coeff[1] * Math.abs(lng);
        Double factor = Math.abs(lat) / coeff[9];
        Double finalX = temp;
        Double finalY = coeff[2]
                + coeff[3] * factor
                + coeff[4] * factor * factor
                + coeff[5] * factor * factor * factor
                + coeff[6] * factor * factor * factor * factor
                + coeff[7] * factor * factor * factor * factor * factor
                + coeff[8] * factor * factor * factor * factor * factor * factor;
        // Signs come from the inputs, and zero counts as positive, so an lng of 0 gives a
        // non-negative x.
        finalX *= (lng < 0 ? -1 : 1);
        finalY *= (lat < 0 ? -1 : 1);

        Map<String, Double> finalResult = new HashMap<String, Double>();
        finalResult.put(X_KEY, finalX);
        finalResult.put(Y_KEY, finalY);
        return finalResult;
    }

    /**
     * Shifts by the span max - min until the value is inside. With -180 and 180 the span is 360,
     * so 190 becomes -170 and -200 becomes 160. The bounds themselves stay unchanged because both
     * tests are strict.
     */
    private static Double wrapLongitude(Double lng, Integer min, Integer max) {
        while (lng > max) {
            lng -= max - min;
        }
        while  (lng < min) {
            lng += max - min;
        }
        return lng;
    }

    /**
     * A null bound is skipped. Example: 80 with bounds -74 and 74 becomes 74, and -90 becomes -74.
     */
    private static Double clampValue(Double val, Integer min, Integer max) {
        if (min != null) {
            val = Math.max(val, min);
        }
        if (max != null) {
            val = Math.min(val, max);
        }
        return val;
    }

}
