/*
 * Checks how NumUtils splits a count into a number string and a unit read from resources. Below
 * 10000 the count stays as it is with an empty unit. From 10000 it is shown in ten-thousands, and
 * at the top of the int range in hundred-millions, rounded to one decimal with a trailing .0
 * dropped. Negative counts keep all their digits.
 */
package com.heytap.unified.comment.base.common.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import com.heytap.unified.comment.base.common.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumUtilsTest {

    @Test
    public void countsSwitchToTenThousandAndHundredMillionUnits() {
        Context ctx = RuntimeEnvironment.getApplication();
        // The unit strings come from the module's resources, so the expected text matches whatever
        // those resources hold.
        String wan = ctx.getString(R.string.unified_num_unit_10000);
        String yi = ctx.getString(R.string.unified_num_unit_100000000);

        NumUtils.NumText plain = NumUtils.INSTANCE.getNumAndUnit(9999, ctx);
        assertEquals("9999", plain.getNum());
        assertEquals("", plain.getUnit());
        NumUtils.NumText small = NumUtils.INSTANCE.getNumAndUnit(15500, ctx);
        // 15500 is 1.55 ten-thousands, rounded up to 1.6.
        assertEquals("1.6", small.getNum());
        assertEquals(wan, small.getUnit());
        // Exactly 10000 already switches to the ten-thousand unit and shows 1, not 1.0.
        assertEquals("1", NumUtils.INSTANCE.getNumAndUnit(10000, ctx).getNum());
        // 12345678 is 1234.5678 ten-thousands, shown as 1235 with no decimal at all.
        assertEquals("1235", NumUtils.INSTANCE.getNumAndUnit(12345678, ctx).getNum());
        NumUtils.NumText big = NumUtils.INSTANCE.getNumAndUnit(Integer.MAX_VALUE, ctx);
        // 2147483647 is 21.47483647 hundred-millions, rounded to 21.5.
        assertEquals("21.5", big.getNum());
        assertEquals(yi, big.getUnit());
        // A negative count is not divided: -20000 keeps its digits rather than becoming a
        // ten-thousand value.
        assertEquals("-20000", NumUtils.INSTANCE.getNumAndUnit(-20000, ctx).getNum());
    }
}
