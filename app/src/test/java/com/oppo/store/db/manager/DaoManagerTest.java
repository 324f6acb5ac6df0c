/*
 * Runs DaoManager against the ConfigBean table, clearing it with deleteAll first so rows from
 * other tests don't count. Null and empty inputs report false. Updating with a new bean of the
 * same tab name leaves two rows, with the home row holding the new config.
 */
package com.oppo.store.db.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import com.oppo.store.db.entity.ConfigBean;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaoManagerTest {

    @Test
    public void configRowsAreStoredReplacedAndCleared() {
        Context context = RuntimeEnvironment.getApplication();
        DaoManager dao = DaoManager.getInstance(context);
        dao.deleteAll(ConfigBean.class);

        assertFalse(dao.insert(null));
        assertTrue(dao.insert(new ConfigBean("home", "{\"v\":1}")));
        // The batch holds one real bean and one null; the null entry does not make the transaction
        // report false.
        List<Object> batch = new ArrayList<>(Arrays.asList(new ConfigBean("cart", "a"), null));
        assertTrue(dao.insertInTransaction(batch));
        assertFalse(dao.insertInTransaction(new ArrayList<>()));

        ConfigBean home = new ConfigBean("home", "{\"v\":2}");
        dao.update(home);
        List<ConfigBean> rows = dao.loadAll(ConfigBean.class);
        // Two rows: home from the single insert and cart from the batch; the update added none.
        assertEquals(2, rows.size());
        for (ConfigBean row : rows) {
            if ("home".equals(row.getConfigTabName())) {
                assertEquals("{\"v\":2}", row.getConfig());
            }
        }
        dao.deleteAll(ConfigBean.class);
        assertEquals(0, dao.loadAll(ConfigBean.class).size());
    }
}
