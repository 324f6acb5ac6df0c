package com.heytap.browser.jsapi.static_file.db;

import android.content.Context;
import android.util.Log;

import com.heytap.browser.jsapi.ApiLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry points; each call fetches the shared database through getInstance.
 */
public class StaticFileDbHelper {

    private static final String TAG = "staticFileDbHelper";

    public static String getStaticFileJson(Context context) {
        List<StaticFile> list = BrowserInnerDatabase.getInstance(context).getStaticFileDao().getAll();
        // Output shape, e.g. [{"module":"news","sign":"ab12"}]. JSONObject.put with a null value
        // drops the key, so a row whose md5 is null yields no "sign".
        JSONArray jsonArray = new JSONArray();
        for (StaticFile data : list) {
            JSONObject object = new JSONObject();
            try {
                object.put("module", data.moduleName);
                object.put("sign", data.md5);
                jsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        ApiLog.log(TAG, String.format("static_file table data size %s json %s", list.size(), jsonArray.toString()));
        return jsonArray.toString();
    }

    public static void saveStaticFile(Context context, String version, String moduleName, String filePath, String md5) {
        StaticFile data = new StaticFile();
        // Throws NumberFormatException for non-numeric or null text, before any database access.
        data.versionCode = Integer.parseInt(version);
        data.moduleName = moduleName;
        data.filePath = filePath;
        data.md5 = md5;
        StaticFileDao staticFileDao = BrowserInnerDatabase.getInstance(context).getStaticFileDao();
        int changeVersion = -1;
        long queryModuleAndMd5;
        List<StaticFile> list = staticFileDao.getAll();

        for (StaticFile staticFile : list) {
            // Calls equals on moduleName and md5, so both must be non-null once the table has
            // rows. An exact match means the file is already recorded, and nothing is written.
            if (moduleName.equals(staticFile.moduleName) && md5.equals(staticFile.md5)) {
                Log.d(TAG, String.format("return table is data size %s", list.size()));
                return;
            }
            if (moduleName.equals(staticFile.moduleName)) {
                // Updates every row of that module at once, so changeVersion holds the count from
                // the last call.
                changeVersion = staticFileDao.updateVersionAndMd5(version, md5, moduleName);
            }
        }

        // After an update the module's row already carries the new md5, so this lookup finds it
        // and skips the insert. Example: the table holds (news, 1, a) and save(news, "2", b) is
        // called. The row becomes (news, 2, b), the lookup returns its id, and no insert happens.
        // An unknown module returns 0 and is inserted.
        queryModuleAndMd5 = staticFileDao.findIdByModuleAndMd5(moduleName, md5);
        if (queryModuleAndMd5 == 0) {
            staticFileDao.insert(data);
        }
        Log.d(TAG, String.format("table is data size %s update %s queryModuleAndMd5 %s", list.size(),
                changeVersion, queryModuleAndMd5));

    }

}
