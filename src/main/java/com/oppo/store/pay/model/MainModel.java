/*
 * Gathers the main screen's network calls and its tab icon handling. Most fetch methods get a
 * service from RetrofitManager, run the call on Schedulers.io() and deliver to the caller's
 * subscriber on the main thread. Tab icons start in loadTabImages, which downloads two images per
 * tab and scales each through createDrawable. That step writes the bitmap file and records its
 * name through saveTabIconName in the MainTabIconEntity table. Later, loadTabIcons rebuilds
 * ImgEntity objects from those rows, and clearTabIcons empties the table.
 */
package com.oppo.store.pay.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.heytap.store.base.core.http.HttpResultSubscriber;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.RiskControlUtil;
import com.heytap.store.base.core.util.file.FileUtils;
import com.heytap.store.platform.imageloader.DownloadListener;
import com.heytap.store.platform.imageloader.ImageLoader;
import com.heytap.store.platform.tools.ContextGetterUtils;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.http.RetrofitManager;
import com.oppo.store.ContextGetter;
import com.oppo.store.api.StoreApiService;
import com.oppo.store.bean.BottomNavigationEntity;
import com.oppo.store.bean.HotWordResponse;
import com.oppo.store.db.entity.main.MainTabIconEntity;
import com.oppo.store.db.manager.DaoManager;
import com.heytap.store.homemodule.data.HomeResponseData;
import com.oppo.store.http.api.ServerApiService;
import com.oppo.store.protobuf.Banners;
import com.oppo.store.protobuf.Icons;
import com.oppo.store.protobuf.Operation;
import com.oppo.store.protobuf.TypeCount;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MainModel {
   /**
    * Same value that fetchAnnounce passes as a literal to getAnnounce.
    */
   private static final String ANNOUNCE_TYPE = "010005";
   /**
    * Same value that fetchTopTabs passes as a literal to getBottomTab.
    */
   private static final String BOTTOM_TAB_TYPE = "010004";
   /**
    * Matches the suffix loadTabImages gives createDrawable for the selected icon, so its saved
    * name looks like Tab2ClickImg.
    */
   public static final String CLICK_IMG_KEY = "ClickImg";
   public static final String CLICK_URL_KEY = "click_url";
   /**
    * Suffix for the plain icon; saveTabIconName looks for this text in a name to choose between
    * defaultName and clickName.
    */
   public static final String DEFAULT_IMG_KEY = "DefaultImg";
   private static final String TAG = "MainModel";
   /**
    * URL_KEY and CLICK_URL_KEY are the values stored under "key" in the maps loadTabImages emits
    * for the default and click images.
    */
   public static final String URL_KEY = "url";
   /**
    * Set true by the download callbacks in loadTabImages; whichever callback finishes second sees
    * the other flag set and starts the zip. These are instance fields, so every loadTabImages call
    * on this object reads and writes the same pair.
    */
   private boolean clickReady;
   private boolean defaultReady;

   public MainModel() {
      this.clickReady = false;
      this.defaultReady = false;
   }

   /**
    * Scales the bitmap to a 24 dp target in pixels and wraps it in a BitmapDrawable. When save is
    * true, it also writes the scaled bitmap as "Tab" + tabIndex + suffix and records that name for
    * tab tabIndex. For example, tabIndex 2 with suffix DefaultImg gives Tab2DefaultImg, stored as
    * Tab2DefaultImg.png in defaultName.
    */
   private Drawable createDrawable(Bitmap bitmap, int tabIndex, String suffix, boolean save) {
      int size = 24;
      LogUtils logUtils = LogUtils.INSTANCE;
      StringBuilder logBuilder = new StringBuilder();
      logBuilder.append("createDrawable: drawable.height:");
      logBuilder.append(size);
      logBuilder.append("  drawable.width:");
      logBuilder.append(size);
      logUtils.log("MainModel", logBuilder.toString());
      int width = bitmap.getWidth();
      int height = bitmap.getHeight();
      Matrix matrix = new Matrix();
      // Both sides are 24, so the target is square; since width and height get separate factors, a
      // non-square source is stretched to fit.
      int minSize = Math.min(size, size);
      Context context = ContextGetter.getContext();
      float scaleSize = (float)minSize;
      // Each factor is target pixels over source pixels. If dip2px gives 72 for a 144 by 96
      // bitmap, x scales by 0.5 and y by 0.75, so both sides end at 72.
      matrix.postScale((float)DisplayUtil.dip2px(context, scaleSize) / (float)width, (float)DisplayUtil.dip2px(ContextGetter.getContext(), scaleSize) / (float)height);
      // The final true turns on filtering for the resize.
      Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
      if (save) {
         StringBuilder nameBuilder = new StringBuilder();
         nameBuilder.append("Tab");
         nameBuilder.append(tabIndex);
         nameBuilder.append(suffix);
         String fileName = nameBuilder.toString();
         // The name is recorded only after saveBitmap reports success, so a failed write leaves
         // the table unchanged.
         if (FileUtils.saveBitmap(scaled, fileName)) {
            this.saveTabIconName((long)tabIndex, fileName);
         }
      }

      return new BitmapDrawable(scaled);
   }

   /**
    * Runs the cart-count request on Schedulers.io() and delivers the result to the subscriber on
    * the main thread.
    */
   private void requestCartCount(String token, final HttpResultSubscriber<TypeCount> subscriber) {
      if (token.isEmpty()) {
         token = "";
      }

      RetrofitManager.getInstance().getService(ServerApiService.class).getCartCount(token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
   }

   /**
    * Upserts the row whose id is the tab index, on Schedulers.io(). It loads the row, then sets
    * defaultName when name contains DefaultImg and clickName otherwise, appending .png. It then
    * updates the existing row or inserts a new one. Errors reach the empty onError and are
    * dropped; success is only logged.
    */
   private void saveTabIconName(final long id, final String name) {
      Observable.create(new ObservableOnSubscribe<Boolean>() {
         @Override
         public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
            AbstractDao dao = DaoManager.getDaoSession(ContextGetter.getContext()).getMainTabIconEntityDao();
            MainTabIconEntity entity = (MainTabIconEntity)dao.load(id);
            if (entity != null) {
               if (name.contains("DefaultImg")) {
                  StringBuilder defaultBuilder = new StringBuilder();
                  defaultBuilder.append(name);
                  defaultBuilder.append(".png");
                  entity.defaultName = defaultBuilder.toString();
               } else {
                  StringBuilder clickBuilder = new StringBuilder();
                  clickBuilder.append(name);
                  clickBuilder.append(".png");
                  entity.clickName = clickBuilder.toString();
               }

               dao.update(entity);
               emitter.onNext(Boolean.TRUE);
            } else {
               // A new row gets only the one name; the other stays unset until the matching image
               // for that tab is saved.
               MainTabIconEntity newEntity = new MainTabIconEntity();
               newEntity.id = id;
               if (name.contains("DefaultImg")) {
                  StringBuilder defaultBuilder = new StringBuilder();
                  defaultBuilder.append(name);
                  defaultBuilder.append(".png");
                  newEntity.defaultName = defaultBuilder.toString();
               } else {
                  StringBuilder clickBuilder = new StringBuilder();
                  clickBuilder.append(name);
                  clickBuilder.append(".png");
                  newEntity.clickName = clickBuilder.toString();
               }

               dao.insert(newEntity);
               emitter.onNext(Boolean.TRUE);
            }
         }
      }).subscribeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
         @Override
         public void onComplete() {
         }

         @Override
         public void onError(Throwable e) {
         }

         @Override
         public void onNext(Boolean saved) {
            if (saved) {
               LogUtils logUtils = LogUtils.INSTANCE;
               StringBuilder logBuilder = new StringBuilder();
               logBuilder.append("onNext: ");
               logBuilder.append(id);
               logBuilder.append(" 名字:");
               logBuilder.append(name);
               logUtils.log("MainModel", logBuilder.toString());
            }

         }

         @Override
         public void onSubscribe(Disposable disposable) {
         }
      });
   }

   /**
    * Tells the server the birthday announcement was closed; the empty onSuccess ignores the
    * result.
    */
   public void reportBirthdayAnnounceClosed() {
      RetrofitManager.getInstance().getService(ServerApiService.class).reportUserBirthdayAnnounceClosed().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpResultSubscriber<String>() {
         @Override
         protected void onSuccess(String result) {
         }
      });
   }

   /**
    * Deletes every tab icon row on Schedulers.io(); the bitmap files are not touched here. The
    * no-argument subscribe() sends any error to RxJavaPlugins' global handler.
    */
   public void clearTabIcons() {
      Observable.create(new ObservableOnSubscribe<Boolean>() {
         @Override
         public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
            AbstractDao dao = DaoManager.getDaoSession(ContextGetter.getContext()).getMainTabIconEntityDao();
            if (dao != null) {
               dao.deleteAll();
            }

         }
      }).subscribeOn(Schedulers.io()).subscribe();
   }

   // Each download marks its image ready; whichever finishes second zips both images into one ImgEntity.
   @SuppressLint("CheckResult")
   public void loadTabImages(String defaultUrl, String clickUrl, final int tabIndex, final Observer<ImgEntity> observer) {
      // One-element arrays let both anonymous listeners read and replace the same Observables and
      // failure flag, which captured locals alone could not be reassigned to do.
      final Observable<Map<String, Object>>[] defaultObservable = new Observable[1];
      final Observable<Map<String, Object>>[] clickObservable = new Observable[1];
      final boolean[] failed = new boolean[1];
      ImageLoader.download(defaultUrl, new DownloadListener() {
         private ImgEntity buildImgEntity(int index, Map<String, Object> defaultMap, Map<String, Object> clickMap) throws Exception {
            ImgEntity entity = new ImgEntity();
            entity.setDefaultDrawable((Drawable)defaultMap.get("drawable"));
            entity.setClickDrawable((Drawable)clickMap.get("drawable"));
            entity.setTabId(index);
            return entity;
         }

         // Emits one map without completing; the zipped stream ends through the click source's
         // onComplete instead.
         private void emitDefaultImage(File file, int index, ObservableEmitter<Map<String, Object>> emitter) throws Exception {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            HashMap<String, Object> map = new HashMap<>();
            map.put("key", "url");
            map.put("drawable", createDrawable(bitmap, index, "DefaultImg", true));
            emitter.onNext(map);
         }

         @Override
         public void onFailure(@Nullable Throwable e) {
            // Only the first failure reaches observer, as an error on the main thread; a later
            // failure from the other download is ignored. A null throwable is replaced so onError
            // always receives one.
            if (!failed[0]) {
               failed[0] = true;
               Observable.<ImgEntity>error(e != null ? e : new IllegalStateException("Tab image download failed")).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            }
         }

         @Override
         public void onReady(@Nullable File file) {
            defaultReady = true;
            // Deferred: decoding and scaling happen only when the zipped Observable is subscribed,
            // on Schedulers.io().
            defaultObservable[0] = Observable.create(emitter -> emitDefaultImage(file, tabIndex, emitter));
            // Example: if the click image finished first, clickReady is already true and both
            // Observables are set, so this call zips. Otherwise the click callback does the zip
            // when it finishes.
            if (clickReady) {
               Observable<Map<String, Object>> first = defaultObservable[0];
               if (first != null) {
                  Observable<Map<String, Object>> second = clickObservable[0];
                  if (second != null) {
                     // zip pairs the single map from each source, and buildImgEntity puts each
                     // map's drawable entry into one ImgEntity for tabIndex.
                     Observable<ImgEntity> zipped = Observable.zip(first, second, (defaultMap, clickMap) -> buildImgEntity(tabIndex, defaultMap, clickMap));
                     // subscribeOn(Schedulers.io()) is where the deferred emitters, and so the
                     // decoding, scaling and file writes, actually run.
                     zipped.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
                  }
               }
            }

         }
      });
      ImageLoader.download(clickUrl, new DownloadListener() {
         private ImgEntity buildImgEntity(int index, Map<String, Object> defaultMap, Map<String, Object> clickMap) throws Exception {
            ImgEntity entity = new ImgEntity();
            entity.setDefaultDrawable((Drawable)defaultMap.get("drawable"));
            entity.setClickDrawable((Drawable)clickMap.get("drawable"));
            entity.setTabId(index);
            return entity;
         }

         private void emitClickImage(File file, int index, ObservableEmitter<Map<String, Object>> emitter) throws Exception {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            HashMap<String, Object> map = new HashMap<>();
            map.put("key", "click_url");
            map.put("drawable", createDrawable(bitmap, index, "ClickImg", true));
            emitter.onNext(map);
            // Since the default source never completes, this completion is what lets the zipped
            // Observable complete after emitting its one pair.
            emitter.onComplete();
         }

         @Override
         public void onFailure(@Nullable Throwable e) {
            if (!failed[0]) {
               failed[0] = true;
               Observable.<ImgEntity>error(e != null ? e : new IllegalStateException("Tab image download failed")).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            }
         }

         @Override
         public void onReady(@Nullable File file) {
            clickReady = true;
            clickObservable[0] = Observable.create(emitter -> emitClickImage(file, tabIndex, emitter));
            // Mirrors the default callback: it zips only when the default image is already ready
            // and its Observable exists.
            if (defaultReady && defaultObservable[0] != null) {
               Observable.zip(defaultObservable[0], clickObservable[0], (defaultMap, clickMap) -> buildImgEntity(tabIndex, defaultMap, clickMap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
            }

         }
      });
   }

   public void fetchAnnounce(HttpResultSubscriber<Banners> subscriber) {
      // Announcement request for type 010005, the ANNOUNCE_TYPE value; results arrive on the main
      // thread.
      RetrofitManager.getInstance().getService(ServerApiService.class).getAnnounce("010005").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
   }

   public void fetchBottomNavigation(HttpResultSubscriber<BottomNavigationEntity> subscriber) {
      // Uses StoreApiService rather than ServerApiService, with the same io-then-main threading.
      RetrofitManager.getInstance().getService(StoreApiService.class).getBottomNavigation().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
   }

   public void fetchCalendarDescription(HttpResultSubscriber<Icons> subscriber) {
      RetrofitManager.getInstance().getService(ServerApiService.class).getCalendarDescription().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
   }

   /**
    * Gets a risk-control token first, then requests the cart count. On failure, the request still
    * goes out with an empty token, so a token error does not stop it.
    */
   public void fetchCartCount(final HttpResultSubscriber<TypeCount> subscriber) {
      RiskControlUtil.getToken(ContextGetterUtils.INSTANCE.getContext(), new RiskControlUtil.IRiskResultCallback() {
         @Override
         public void onFail(int code, @NotNull String message) {
            requestCartCount("", subscriber);
         }

         @Override
         public void onSuccess(@NotNull String token) {
            requestCartCount(token, subscriber);
         }
      });
   }

   public void fetchHomeData(HttpResultSubscriber<HomeResponseData> subscriber) {
      RetrofitManager.getInstance().getService(StoreApiService.class).getHomeData().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
   }

   public void fetchHomeLayout(HttpResultSubscriber<HomeResponseData> subscriber) {
      // Same threading as fetchHomeData, but calls getHomeLayout; both return the same
      // HomeResponseData type.
      RetrofitManager.getInstance().getService(StoreApiService.class).getHomeLayout().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
   }

   public void fetchHotWords(HttpResultSubscriber<HotWordResponse> subscriber) {
      // subscribeOn still moves the request itself to Schedulers.io(), whatever its position in the
      // chain; results arrive on the main thread.
      RetrofitManager.getInstance().getService(ServerApiService.class).getHotWord(1).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(subscriber);
   }

   /**
    * Icons of the bottom tabs (010004): each detail's url is the plain icon and clickUrl the selected
    * one, fields that only the service part's fuller Icons schema holds.
    */
   public void fetchTopTabs(HttpResultSubscriber<com.heytap.store.business.service.data.protobuf.Icons> subscriber) {
      RetrofitManager.getInstance().getService(ServerApiService.class).getBottomTab("010004").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
   }

   /**
    * Rebuilds one ImgEntity per stored row on Schedulers.io() and emits each on the main thread. A
    * missing bitmap leaves that drawable null instead of skipping the row. An empty table emits
    * nothing, and no onComplete is sent.
    */
   public void loadTabIcons(Observer<ImgEntity> observer) {
      Observable.create(new ObservableOnSubscribe<ImgEntity>() {
         @Override
         public void subscribe(ObservableEmitter<ImgEntity> emitter) throws Exception {
            AbstractDao dao = DaoManager.getDaoSession(ContextGetter.getContext()).getMainTabIconEntityDao();
            List list = dao.loadAll();
            if (list != null && list.size() > 0) {
               for(int index = 0; index < list.size(); ++index) {
                  MainTabIconEntity entity = (MainTabIconEntity)list.get(index);
                  if (entity != null) {
                     String defaultName = entity.getDefaultName();
                     String clickName = entity.getClickName();
                     Bitmap defaultBitmap = FileUtils.readTabIconBitmap(defaultName, 0, 0);
                     Bitmap clickBitmap = FileUtils.readTabIconBitmap(clickName, 0, 0);
                     ImgEntity imgEntity = new ImgEntity();
                     if (defaultBitmap != null) {
                        imgEntity.setDefaultDrawable(new BitmapDrawable(defaultBitmap));
                     }

                     if (clickBitmap != null) {
                        imgEntity.setClickDrawable(new BitmapDrawable(clickBitmap));
                     }

                     // The row id is a Long holding the tab index it was saved under; intValue()
                     // narrows it back to the int tabId.
                     imgEntity.setTabId(entity.id.intValue());
                     emitter.onNext(imgEntity);
                  }
               }
            }

         }
      }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   /**
    * Fire-and-forget. The response is only logged, and there is no observeOn, so onNext runs on
    * the Schedulers.io() thread.
    */
   public void reportPushTask() {
      LogUtils logUtils = LogUtils.INSTANCE;
      logUtils.log("MainModel", "pushTask: 推送接口调用");
      RetrofitManager.getInstance().getService(ServerApiService.class).pushTask().subscribeOn(Schedulers.io()).subscribe(new Observer<Operation>() {
         @Override
         public void onComplete() {
         }

         @Override
         public void onError(Throwable e) {
         }

         @Override
         public void onNext(Operation operation) {
            // Logs code, errorMessage and msg only when the response, its meta and meta's code are
            // present; other responses are dropped, as are errors in the empty onError.
            if (operation != null && operation.meta != null && operation.meta.code != null) {
               LogUtils logger = LogUtils.INSTANCE;
               StringBuilder logBuilder = new StringBuilder();
               logBuilder.append("pushTask: 推送接口调用");
               logBuilder.append("code:");
               logBuilder.append(operation.meta.code);
               logger.log("MainModel", logBuilder.toString());
               logBuilder = new StringBuilder();
               logBuilder.append("pushTask: 推送接口调用");
               logBuilder.append("errorMessage:");
               logBuilder.append(operation.meta.errorMessage);
               logger.log("MainModel", logBuilder.toString());
               logBuilder = new StringBuilder();
               logBuilder.append("pushTask: 推送接口调用");
               logBuilder.append("msg:");
               logBuilder.append(operation.msg);
               logger.log("MainModel", logBuilder.toString());
            }

         }

         @Override
         public void onSubscribe(Disposable disposable) {
         }
      });
   }
}
