/*
 * Tests outOfChina on points abroad and inside, including one at the bounds' north-east extreme.
 * It then converts a Beijing WGS-84 point with transformLatLng and bounds the resulting shift on
 * both axes.
 */
package com.heytap.store.platform.location;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.heytap.store.platform.location.base.entity.LocationInfo;
import org.junit.Test;

public class CoordinateConverterUtilTest {

    @Test
    public void chinaPointsShiftNorthEastAndBoundaryIsInside() {
        assertTrue(CoordinateConverterUtil.outOfChina(48.85, 2.35));
        assertTrue(CoordinateConverterUtil.outOfChina(-33.9, 151.2));
        assertFalse(CoordinateConverterUtil.outOfChina(39.9, 116.4));
        // A point exactly at the bounds' limits counts as inside, so the limits are not excluded.
        assertFalse(CoordinateConverterUtil.outOfChina(55.8271, 137.8347));

        LocationInfo wgs = new LocationInfo();
        wgs.setLatitude(39.908692);
        wgs.setLongitude(116.397477);
        LocationInfo gcj = CoordinateConverterUtil.transformLatLng(wgs);
        double dLat = gcj.getLatitude() - wgs.getLatitude();
        double dLng = gcj.getLongitude() - wgs.getLongitude();
        // Ranges are used rather than exact values. Both shifts must be positive, so swapped axes
        // or a flipped sign fail, while tiny floating-point differences still pass.
        assertTrue("lat shift " + dLat, dLat > 0.0010 && dLat < 0.0018);
        assertTrue("lng shift " + dLng, dLng > 0.0055 && dLng < 0.0070);
    }
}
