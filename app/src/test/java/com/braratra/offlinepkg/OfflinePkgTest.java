/*
 * Runs the offline-package repository and the default downloader under Robolectric, with a fake
 * HTTP engine set on the shared ServerContainer in place of any network. The first test seeds
 * resource records and files for two apps, fetches the config for app a, then deletes app a's
 * data, and checks which files are left. The second test gives the downloader a 404 and checks the
 * code and message it reports. setUp prepares the context holder and the container before each
 * test, and each test then sets its own engine.
 */
package com.braratra.offlinepkg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braratra.offlinepkg.db.OfflinePkgDatabase;
import com.braratra.offlinepkg.db.dao.OfflinePkgResRecordDao;
import com.braratra.offlinepkg.db.entity.OfflinePkgResRecord;
import com.braratra.offlinepkg.entity.DownloadBean;
import com.braratra.offlinepkg.repository.OfflinePkgRepository;
import com.braratra.offlinepkg.service.ServerContainer;
import com.braratra.offlinepkg.service.download.IDownloadCallback;
import com.braratra.offlinepkg.service.download.impl.DefaultDownloader;
import com.braratra.offlinepkg.service.http.IHttpResponse;
import com.braratra.offlinepkg.utils.ContextUtils;
import com.braratra.offlinepkg.utils.OfflinePkgResUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Config fetch keeps installed packages and wipes only the app's own files; a failed download reports its body. */
@RunWith(RobolectricTestRunner.class)
public class OfflinePkgTest {

    /**
     * Canned response: each bodyStream call opens a fresh stream over the UTF-8 bytes of the body,
     * so the body can be read more than once. contentLength counts characters, which matches the
     * byte count for ASCII bodies such as these. contentType and charset are null, the case the
     * second test's name refers to.
     */
    private static final class FakeResponse implements IHttpResponse {
        private final int code;
        private final String body;

        FakeResponse(int code, String body) {
            this.code = code;
            this.body = body;
        }

        @Override public int statusCode() { return code; }
        @Override public String statusMessage() { return "msg"; }
        @Override public InputStream bodyStream() { return new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)); }
        @Override public long contentLength() { return body.length(); }
        @Override public String contentType() { return null; }
        @Override public String charset() { return null; }
        @Override public Map<String, String> headers() { return Collections.emptyMap(); }
        @Override public String header(String name) { return null; }
        /**
         * These two delegate to DefaultImpls, where a Kotlin interface keeps its default method
         * bodies for Java callers.
         */
        @Override public boolean isSuccessful() { return IHttpResponse.DefaultImpls.isSuccessful(this); }
        @Override public String bodyString() throws IOException { return IHttpResponse.DefaultImpls.bodyString(this); }
        @Override public void close() { }
    }

    @Before
    public void setUp() {
        // Done before each test, ahead of any use of the path helpers, the database or the
        // container below.
        ContextUtils.init(RuntimeEnvironment.getApplication());
        ServerContainer.INSTANCE.initialize(false);
    }

    /**
     * Makes parent directories and an empty file; the results of mkdirs and createNewFile are
     * ignored, so a file that already exists is kept.
     */
    private static File touch(File file) throws IOException {
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    @Test
    public void fetchKeepsInstalledPackageAndDeleteAllWipesOnlyThatApp() throws Exception {
        String body = "{\"code\":200,\"data\":{\"pkgs\":[{\"pkgId\":1,\"version\":3,\"status\":0}]}}";
        // The engine answers every request on the calling thread, before returning, with a 200
        // whose config lists package 1 at version 3 with status 0.
        ServerContainer.INSTANCE.setHttpEngine((request, callback) -> callback.onResponse(request, new FakeResponse(200, body)), null);
        // The package id is appended to the base directory text, so package 1's resource sits
        // under base + 1; its zip carries version 3, the version the config reports. App b's
        // package 2 files below must outlive deleteAll("a").
        File ownRes = touch(new File(OfflinePkgResUtils.getPkgBaseDir() + 1, "a.js"));
        File ownZip = touch(OfflinePkgResUtils.getPkgFile("a", 1, 3));
        File otherRes = touch(new File(OfflinePkgResUtils.getPkgBaseDir() + 2, "b.js"));
        File otherZip = touch(OfflinePkgResUtils.getPkgFile("b", 2, 1));
        // One-slot arrays let the worker lambda hand results back, since captured locals must be
        // effectively final; beans ends up holding either the success list or the failure message.
        Object[] beans = new Object[1];
        Throwable[] error = new Throwable[1];
        // Room refuses queries on the main thread.
        Thread worker = new Thread(() -> {
            try {
                OfflinePkgResRecordDao dao = OfflinePkgDatabase.Companion.getDatabase().getResRecordDao();
                // Records for app a (package 1, version 3) and app b (package 2, version 1),
                // matching the files made above.
                dao.insertAll(Arrays.asList(
                        new OfflinePkgResRecord(0L, "a", 1, 3, "https://h/a.js", "a.js", "m", "js", "{}"),
                        new OfflinePkgResRecord(0L, "b", 2, 1, "https://h/b.js", "b.js", "m", "js", "{}")));
                OfflinePkgRepository repository = new OfflinePkgRepository();
                repository.fetchOfflinePkgConfig("a", "https://h/config", new OfflinePkgRepository.IOfflinePkgConfigCallback() {
                    @Override public void onSuccess(List<DownloadBean> downloadBeans) { beans[0] = downloadBeans; }
                    @Override public void onFailure(String errorMsg) { beans[0] = errorMsg; }
                });
                // Runs on the same thread right after the fetch, so it sees the records as the
                // fetch left them.
                repository.deleteAll("a");
            } catch (Throwable t) {
                error[0] = t;
            }
        });
        worker.start();
        // join waits for the worker and also makes its writes to beans and error visible to this
        // thread.
        worker.join();
        // The assertion message is the text of the caught throwable, so a failure shows the
        // worker's own error; with none, String.valueOf gives "null".
        assertNull(String.valueOf(error[0]), error[0]);
        // The installed package has the remote version, so nothing is downloaded again.
        assertEquals(Collections.emptyList(), beans[0]);
        // Both of app a's files go, the unpacked resource and the zip; both of app b's stay.
        assertFalse(ownRes.exists());
        assertFalse(ownZip.exists());
        assertTrue(otherRes.exists());
        assertTrue(otherZip.exists());
    }

    @Test
    public void failedDownloadWithoutCharsetReportsBody() throws Exception {
        // A 404 with a plain-text body and no charset or content type.
        ServerContainer.INSTANCE.setHttpEngine((request, callback) -> callback.onResponse(request, new FakeResponse(404, "not found")), null);
        Object[] result = new Object[2];
        // No worker thread here; the asserts below rely on the callback having run by the time
        // download returns, which the fake engine's same-thread answer allows.
        new DefaultDownloader().download("https://h/p.zip", new File(RuntimeEnvironment.getApplication().getFilesDir(), "p.zip").getPath(), new IDownloadCallback() {
            @Override public void onDownloadSuccess(File downloadFile) { result[0] = downloadFile; }
            @Override public void onDownloadFail(int errorCode, String errorMsg, Exception e) {
                result[0] = errorCode;
                result[1] = errorMsg;
            }
        });
        assertEquals(1005, result[0]);
        // The fake's status message "msg" does not appear; the message joins the status code with
        // the body text and ends in a newline.
        assertEquals("code:404, msg:not found\n", result[1]);
    }
}
