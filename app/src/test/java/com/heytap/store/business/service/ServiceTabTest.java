package com.heytap.store.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * The service tab (the main screen's 4th tab): it shows the official services that the server configures, once, under its
 * title 服务, and its list ends in a "no more" line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class, qualifiers = "h1600dp")
public class ServiceTabTest extends ServedTest {

    @Test
    public void showsTheOfficialServices() throws Exception {
        Activity main = StartedApp.startAndConsent();
        StartedApp.tap(main.getWindow().getDecorView(), "服务", false);
        List<String> shown = StartedApp.texts(main);
        System.out.println("[service] " + shown);
        assertTrue(shown.toString(), shown.contains("官方服务") && shown.contains("寄修服务"));
        assertEquals("服务", ((TextView) main.findViewById(StartedApp.id(main, "search_header_title"))).getText().toString());

        // The header shows once; the list ends in its "no more" line (its last row), not in a copy of the header.
        assertTrue(shown.toString(), Collections.frequency(shown, "激活电子保卡") == 1);
        View row = StartedApp.findText(main.getWindow().getDecorView(), "没有更多了", true);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView list = (RecyclerView) row.getParent();
        assertTrue(shown.toString(), row == list.getChildAt(list.getChildCount() - 1));
    }
}
