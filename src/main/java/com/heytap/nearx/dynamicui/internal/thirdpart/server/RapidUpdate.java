/*
 * Singleton that chooses the update engine and loads resource files from a local folder into
 * RapidPool. loadEngine picks the hot-reload engine, found by reflection, when it is enabled and
 * available, and RapidUpdateEngine otherwise; getEngine loads the default lazily. updateFromPath
 * walks the folder, reads every file into a RapidFile and hands the list to RapidPool, while the
 * updating flag turns away overlapping calls.
 */
package com.heytap.nearx.dynamicui.internal.thirdpart.server;

import com.heytap.nearx.dynamicui.internal.assist.utils.FileUtil;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidPool;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidPool.RapidFile;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RapidUpdate {

  /**
   * Set under the instance lock in updateFromPath and cleared on every exit path after that, so a
   * second caller returns early while a load is running.
   */
  private volatile boolean updating = false;
  private IRapidUpdateEngine engine;
  List<RapidFile> files = null;
  List<String> fileNames = null;

  private interface ILoadCallback {

    void onLoaded(boolean success);
  }

  private static final class SingletonHolder {

    private static final RapidUpdate instance = new RapidUpdate();
  }

  private RapidUpdate() {
  }

  public static RapidUpdate getInstance() {
    return SingletonHolder.instance;
  }

  /**
   * 扫描目录下的所有文件并读取其内容
   */
  private ArrayList<RapidFile> scanFiles(File file) {
    // A missing or non-directory root gives an empty list, so callers never receive null.
    ArrayList<RapidFile> result = new ArrayList<>();
    if (file == null || !file.exists() || !file.isDirectory()) {
      return result;
    }
    // 放入待处理的文件夹
    List<File> dirList = new LinkedList<>();
    dirList.add(file);
    File temp_file;
    // Folders are queued and processed first-in first-out, so files in shallower folders come
    // before deeper ones; empty or unlistable folders are skipped.
    while (!dirList.isEmpty()) {
      temp_file = dirList.remove(0);
      if (!temp_file.exists())
        continue;
      File[] files = temp_file.listFiles();
      if (files == null || files.length == 0) {
        continue;
      }
      for (File f : files) {
        if (f.isDirectory()) {
          dirList.add(f);
        } else {
          RapidFile rapidFile = new RapidFile();
          rapidFile.content = FileUtil.readBytes(f);
          rapidFile.isLocal = true;
          // Only the bare file name is kept, so the folder the file sat in is lost.
          rapidFile.name = f.getName();
          result.add(rapidFile);
        }
      }
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  public void loadEngine(boolean isHotReloadEnabled) {
    IRapidUpdateEngine hotReloadEngine = null;
    try {
      Class clazz = Class.forName("com.heytap.nearx.dynamic.reload.HotReloadUpdateEngine");
      Method method = clazz.getDeclaredMethod("getInstance");
      // The static getInstance is invoked with a null receiver; any failure in finding or calling
      // it is swallowed and leaves hotReloadEngine null.
      hotReloadEngine = (IRapidUpdateEngine) method.invoke(null);
    } catch (Throwable t) {
    }
    this.engine = (isHotReloadEnabled && hotReloadEngine != null) ? hotReloadEngine : RapidUpdateEngine.getInstance();
  }

  public IRapidUpdateEngine getEngine() {
    // Double-checked, so the default engine is loaded only once when getEngine runs before
    // loadEngine.
    if (engine == null) {
      synchronized (this) {
        if (engine == null) {
          loadEngine(false);
        }
      }
    }
    return engine;
  }

  /**
   * 从指定文件夹加载资源
   */
  public void updateFromPath(final String path) {
    synchronized (this) {
      if (updating) {
        XLog.info("RAPID_ENGINE_NORMAL", "已在更新中，返回");
        return;
      }
      // Claimed inside the lock, so only one caller at a time gets past the check.
      updating = true;
    }
    try {
      final File folder = new File(path);
      if (!folder.isDirectory() || !folder.exists()) {
        updating = false;
        return;
      }
      ArrayList<RapidFile> rapidFiles = scanFiles(folder);
      RapidPool.getInstance().loadFiles(RapidEnv.getContext(), rapidFiles);
    } catch (Throwable t) {
      XLog.info("RAPID_ENGINE_NORMAL", "从指定文件夹加载资源失败: " + t);
    }

    updating = false;
  }
}
