/*
 * Keeps, for each product id, the time it was last clicked, and mirrors these pairs into a
 * cache-directory file with one JSON record per line. Callers pass clicks to enqueue. drainQueue
 * hands one pending click at a time to saveClick, which runs on an io thread: it loads the file
 * into the map on first use, updates the map, then either appends one line or rewrites the file
 * with only the newest records. The writing flag is cleared in onComplete on the main thread, so
 * only one save runs at a time. getTimeById reads the map under the instance lock.
 */
package com.heytap.store.business.personal.own.utils;

import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.business.personal.own.data.entity.ProductClickEntity;
import com.heytap.store.platform.tools.ContextGetterUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONObject;

public class CaCheUtils {

    private static CaCheUtils instance;

    // 点击缓存的商品id和时间
    private Map<Long, Long> clickTimes = new LinkedHashMap<>();

    // 暂存的点击时间点
    private LinkedList<ProductClickEntity> pendingClicks=new LinkedList<>();

    // 缓存
    private String cachePath = "";
    private Integer keepCount = 200;                // 至少缓存的记录条数 (当需要缩小缓存文件的行数时，至少保留后面的keepCount条)
    private Integer maxWriteCount = 1000;           // 最大写入记录数 (超过这个记录数则需要去除最早的记录到keepCount的条数)
    /**
     * Tracks the line count of the file: loadCache counts every line it reads, including blank or
     * unparsable ones; each append adds one; after a rewrite it equals the number of kept records.
     */
    private Integer writeCount = 0;                 // 当前写入次数
    private boolean loaded = false;                 // 是否加载过
    private boolean writing = false;                // 是否在写文件

    /**
     * For example, id 12 and time 1700 give {"id":12,"time":1700} plus a newline, which is the
     * line format loadCache parses.
     */
    private String toJsonLine(Long id, Long time) {
        return "{\"id\":" + String.format("%1$s,\"time\":%2$s", id, time) + "}\n";
    }

    /**
     * The second null check inside the class lock stops two racing callers from both creating an
     * instance.
     */
    public static CaCheUtils getInstance() {
        if (null == instance) {
            synchronized (CaCheUtils.class) {
                if (null == instance) {
                    instance = new CaCheUtils();
                }
            }
        }
        return instance;
    }

    private CaCheUtils() {
        // Needs ContextGetterUtils to already hold a context when getInstance is first called.
        cachePath = ContextGetterUtils.INSTANCE.getContext().getCacheDir().toString() + "/own_click_cache_v1.dat";
    }

    private void saveClick(ProductClickEntity productClickEntity) {
        Observable.just(toJsonLine(productClickEntity.getId(), productClickEntity.getTime()))
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull String s) throws Exception {
                        // Loads earlier records before the first update, so a later full rewrite
                        // does not lose clicks saved in previous runs.
                        if (clickTimes.isEmpty()) {
                            loadCache();
                        }

                        synchronized (CaCheUtils.this) {
                            clickTimes.put(productClickEntity.getId(), productClickEntity.getTime());
                        }
                        // With a limit of 1000, the file grows to 1001 lines and the next save
                        // triggers the rewrite; the current click is already in the map by then,
                        // so it is kept.
                        if (writeCount > maxWriteCount) {
                            // 重置写入次数
                            writeCount = 0;
                            // 重写行的数量超过最大值，需要缩减缓存大小
                            StringBuffer buffer = new StringBuffer();
                            synchronized (CaCheUtils.this) {
                            try {
                                Map<Long, Long> newTimes = new LinkedHashMap<Long, Long>();
                                int limitCount = 0;
                                // For example, 350 ids give skipCount 150, so the oldest 150 are
                                // dropped and the last 200 are written. With 200 ids or fewer,
                                // skipCount is zero or negative and every entry is kept.
                                int skipCount = clickTimes.size() - keepCount;
                                for (Map.Entry<Long, Long> entry : clickTimes.entrySet()) {
                                    limitCount++;
                                    if (limitCount > skipCount) {
                                        writeCount++;
                                        buffer.append(CaCheUtils.this.toJsonLine(entry.getKey(), entry.getValue()));
                                        newTimes.put(entry.getKey(), entry.getValue());
                                    }
                                }
                                clickTimes.clear();
                                clickTimes.putAll(newTimes);

                            } catch (Exception exp) {
                                DataReportUtilKt.reportException(exp);
                                exp.printStackTrace();
                            }
                            }

                            // Passing append false replaces the whole file with the kept lines.
                            return writeToFile(buffer.toString(), false);
                        } else {
                            // 直接添加到缓存中
                            writeCount++;
                            // The same id can therefore appear on several lines; on reload, the
                            // later line overwrites the earlier one in the map.
                            return writeToFile(s, true);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Runs on the main thread after the save finishes, then starts the next
                        // queued click, so saves happen strictly one after another.
                        writing = false;
                        drainQueue();
                    }
                });
    }

    public synchronized Long getTimeById(Long id) {
        return clickTimes.get(id);
    }

    public synchronized Map<Long, Long> loadCache() {
        // loaded is set only once the file is found to exist, so a missing file is checked again
        // on the next call.
        if (!clickTimes.isEmpty() || loaded) {
            return clickTimes;
        }

        // Resets the counter so it ends up equal to the number of lines read.
        writeCount = 0;

        File file = new File(cachePath);
        if (!file.exists() || !file.isFile()) {
            return clickTimes;
        }

        loaded = true;

        BufferedReader reader = null;

        // 一行一行读取缓存记录
        try {
            reader = new BufferedReader(new FileReader(file));
            String line = null;
            while ((line = reader.readLine()) != null) {
                writeCount++;
                if (line.isEmpty()) {
                    continue;
                }
                try {
                    JSONObject json = new JSONObject(line);
                    Long id = json.optLong("id");
                    Long time = json.optLong("time");
                    // optLong yields 0 for a missing or non-numeric field, so such lines are
                    // skipped.
                    if (id != null && id != 0 && time != null && time != 0) {
                        clickTimes.put(id, time);
                    }
                } catch (Exception exp) {
                    DataReportUtilKt.reportException(exp);//上报异常信息
                    exp.printStackTrace();
                }
            }
        } catch (FileNotFoundException exp) {
            DataReportUtilKt.reportException(exp);//上报异常信息
            exp.printStackTrace();
        } catch (IOException exp) {
            DataReportUtilKt.reportException(exp);//上报异常信息
            exp.printStackTrace();
        } catch (Exception exp) {
            DataReportUtilKt.reportException(exp);//上报异常信息
            exp.printStackTrace();
        } finally {
            try {
                if (null != reader) {
                    reader.close();
                }
            } catch (IOException exp) {
                DataReportUtilKt.reportException(exp);//上报异常信息
                exp.printStackTrace();
            }
        }

        return clickTimes;
    }

    /**
     * Called from enqueue and from onComplete; it returns while a save is in flight and the
     * finishing save resumes the queue.
     */
    public void drainQueue() {
        //直接某一时刻只有一个在运行，其他的就不会出现线程竞争，不用线程池也不会出现并发异常
        if (writing) {
            return;
        }
        //防止写入完成onComplete清空了这个一个元素
        if (!pendingClicks.isEmpty()) {
            writing = true;
            // poll takes the oldest pending click, so clicks are saved in arrival order.
            saveClick(pendingClicks.poll());
        }
    }

    public void enqueue(ProductClickEntity productClickEntity) {
        pendingClicks.add(productClickEntity);
        drainQueue();
    }

    /**
     * Creates the parent directory and file if needed, then writes res; it returns true once the
     * write call succeeds and false if opening or writing throws an IOException.
     */
    public boolean writeToFile(String res, boolean append) {

        File file = new File(cachePath);

        File executorPath = file.getParentFile();
        if (!executorPath.exists()) {
            executorPath.mkdirs();
        }

        if (file.exists()) {
            // 文件已存在，直接写入
        } else {
            try {
                file.createNewFile();
            } catch (IOException exp) {
                DataReportUtilKt.reportException(exp);//上报异常信息
                exp.printStackTrace();
            }
        }

        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(file, append));
            bufferedWriter.write(res);
            return true;
        } catch (IOException exp) {
            DataReportUtilKt.reportException(exp);//上报异常信息
            exp.printStackTrace();
        } finally {
            try {
                if (null != bufferedWriter) {
                    bufferedWriter.close();
                }
            } catch (IOException exp) {
                DataReportUtilKt.reportException(exp);//上报异常信息
                exp.printStackTrace();
            }
        }

        return false;
    }
}
