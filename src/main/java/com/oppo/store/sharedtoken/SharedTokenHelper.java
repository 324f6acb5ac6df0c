/*
 * Detects share tokens in the clipboard and turns them into a share dialog. A regex rule is
 * fetched from the model and cached in tokenRule, and clipboard text that fully matches it is sent
 * to the model for SharedInfo. A match is shown as a TokenDialog through PopupManager at highest
 * priority, and the clipboard is then emptied. checkClipboardOnResume suspends the popup queue and
 * its branches resume it, retrying every 500 ms while the rule is still loading. parseClipboard
 * builds a single Rx chain and reports the outcome through IClipboardContentListener, while
 * copyTokenToClipboard fetches a token and writes it to the clipboard.
 */
package com.oppo.store.sharedtoken;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.http.HttpResultSubscriber;
import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.NullObjectUtil;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.sharedtoken.entity.SharedInfo;
import com.oppo.store.sharedtoken.model.Model;
import com.oppo.store.sharedtoken.model.SharedModel;
import com.oppo.store.sharedtoken.widget.TokenDialog;
import com.oppo.store.util.popupcontroller.PopupManager;
import com.oppo.store.util.popupcontroller.PopupParam;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class SharedTokenHelper
{

	public static final String TAG = SharedTokenHelper.class.getSimpleName();
	private static SharedTokenHelper instance;

	/**
	 * One model shared by every instance; all rule, share-info and token requests go through it.
	 */
	private static Model model = new SharedModel();

	/**
	 * Starts empty, not null; checkClipboardOnResume loads it while it is still empty. With an
	 * empty pattern, only empty content matches.
	 */
	private String tokenRule = "";
	/**
	 * Set in doFinally, so it becomes true on success and on error alike. A rule that is still
	 * empty then stops the retries.
	 */
	private boolean ruleLoaded = false;

	/**
	 * Holds the most recent retry posted by handleClipboardContent; each retry replaces the
	 * previous one.
	 */
	private Runnable pendingClipboardTask = null;

	private SharedTokenHelper()
	{

	}

	/**
	 * Lazily creates the single instance under the class lock, so all callers share one tokenRule
	 * and ruleLoaded.
	 */
	public static SharedTokenHelper getInstance()
	{
		if (instance == null)
		{
			synchronized (SharedTokenHelper.class)
			{
				if (instance == null)
				{
					instance = new SharedTokenHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * Fetches the rule on the io scheduler. Only onSuccess stores it, so a failed request leaves
	 * tokenRule empty while doFinally still sets ruleLoaded.
	 */
	private void loadTokenRule()
	{
		model.getTokenRule()
			.subscribeOn(Schedulers.io())
			.doFinally(this::markRuleLoaded)
			.subscribe(new HttpResultSubscriber<String>()
			{
				@Override
				protected void onSuccess(String s)
				{
					LogUtils.INSTANCE.log(TAG, "token rule is : " + s);
					tokenRule = s;
				}
			});

	}

	/**
	 * Pattern.matches needs the whole string to match: a rule of \d+ accepts "123" but rejects
	 * "a123". Null content or a null rule gives false, and a malformed rule throws
	 * PatternSyntaxException.
	 */
	private boolean matchesTokenRule(String content)
	{
		if (content != null && tokenRule != null)
		{
			return Pattern.matches(tokenRule, content);
		}
		return false;
	}

	private Observable<String> fetchTokenRule()
	{
		return model.getTokenRule()
			.subscribeOn(Schedulers.io());
	}

	/**
	 * Emits tokenRule as it is when subscribed, so the parseClipboard chains start from the cached
	 * value.
	 */
	private Observable<String> createTokenRuleObservable()
	{
		return Observable.create(this::emitTokenRule);
	}

	private void markRuleLoaded() throws Exception
	{
		ruleLoaded = true;
	}

	/**
	 * Runs from doFinally of the share-info load, so the suspended popup queue resumes after
	 * success, failure or an empty result.
	 */
	private static void dismissPopup() throws Exception
	{
		PopupManager.getInstance()
			.resume();
	}

	private static void emitIsEmpty(String text, ObservableEmitter<Boolean> emitter) throws Exception
	{
		emitter.onNext(TextUtils.isEmpty(text));
		emitter.onComplete();
	}

	/**
	 * Observable.timer waits 500 ms on the computation scheduler, then reads the clipboard; the
	 * tick value is ignored.
	 */
	private Observable<String> delayedClipboardObservable(Activity t)
	{
		return Observable.timer(500, TimeUnit.MILLISECONDS)
			.map(aLong -> readDelayedClipboard(t, aLong));
	}

	private Observable<String> clipboardObservable(Activity t)
	{
		return Observable.create(emitter -> emitClipboard(t, emitter));
	}

	/**
	 * Reports success only when the shown dialog is dismissed.
	 */
	private static void onDialogDismiss(IClipboardContentListener callback, DialogInterface dialog)
	{
		if (callback != null)
		{
			callback.onResult(true);
		}
	}

	public interface IClipboardContentListener
	{
		void onResult(boolean isSuccess);
	}


	/**
	 * Returns the clipboard text only if it matches the rule; otherwise returns "", including when
	 * the activity is null.
	 */
	private String readDelayedClipboard(Activity t, Long aLong) throws Exception
	{
		LogUtils.INSTANCE.log(TAG, "apply 当前线程: " + Thread.currentThread()
			.getName());
		String content = "";
		if(t!=null){
			content = DeviceInfoUtil.getClipboardContent(t);

			//校验当前剪切板的内容是否Token规则相匹配

			boolean checkRegular = matchesTokenRule(content);
			if(checkRegular){
				return content;
			}
			return "";
		}
		return content;
	}

	/**
	 * Emits exactly one string, either the matching clipboard text or "", then completes.
	 */
	private void emitClipboard(Activity t, ObservableEmitter<String> emitter) throws Exception
	{
		LogUtils.INSTANCE.log(TAG, "apply 当前线程: " + Thread.currentThread()
			.getName());
		String content = "";
		if (t != null)
		{
			content = DeviceInfoUtil.getClipboardContent(t);

			//校验当前剪贴板的内容是否符合规则
			boolean checkRegular = matchesTokenRule(content);
			if (!checkRegular)
			{
				content = "";
			}
		}

		emitter.onNext(content);
		emitter.onComplete();
	}

	/**
	 * The parameter receives the cached rule. When it is empty, the rule is fetched from the
	 * model; otherwise the cached value is emitted again.
	 */
	private ObservableSource<String> selectTokenSource(String error) throws Exception
	{
		if (TextUtils.isEmpty(error))
		{
			return fetchTokenRule();
		}
		return createTokenRuleObservable();
	}

	/**
	 * Stores the rule before reading the clipboard so matchesTokenRule sees it. When
	 * DeviceInfoUtil.hasQ() is true, the read is delayed by 500 ms.
	 */
	private ObservableSource<String> resolveClipboardSource(Activity t, String rule) throws Exception
	{
		tokenRule = rule;
		if (DeviceInfoUtil.hasQ())
		{
			return delayedClipboardObservable(t);
		}
		return clipboardObservable(t);
	}

	/**
	 * Empty content yields a Boolean instead of SharedInfo, which makes the subscriber report
	 * false without a network call.
	 */
	private ObservableSource<?> parseTokenText(String content) throws Exception
	{
		LogUtils.INSTANCE.log(TAG, "apply 剪切的内容: " + content);
		if (TextUtils.isEmpty(content))
		{
			return isClipboardEmpty(content);
		}
		return model.loadSharedInfo(content);
	}

	/**
	 * Reads the clipboard on the calling thread before the chain starts. The one-element array
	 * lets parseClipboardToken blank the text inside the lambda.
	 */
	private void parseClipboardLegacy(Activity activity, IClipboardContentListener callback)
	{
		final String[] contentArr = {DeviceInfoUtil.getClipboardContent(activity)};
		createTokenRuleObservable()
			.flatMap(
				this::selectFallbackSource)
			.flatMap(
				rule -> parseClipboardToken(contentArr, rule))
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new HttpResultSubscriber<Object>()
			{
				@Override
				protected void onSuccess(Object object)
				{
					// The callback hears true before the dialog is shown, unlike the newer path,
					// which waits for dismissal.
					if (object instanceof SharedInfo)
					{
						if (callback != null)
						{
							callback.onResult(true);
						}
						SharedInfo band = (SharedInfo) object;
						// Empties the clipboard, so the next check reads empty content instead of
						// the same token.
						DeviceInfoUtil.copyText(activity, "");
						LogUtils.INSTANCE.log(TAG, band.getLink());
						TokenDialog dialog = new TokenDialog(activity, band);
						PopupParam param = new PopupParam(activity, dialog, PopupManager.PRIORITY_HIGHEST);
						PopupManager.getInstance()
							.show(param);
					}
					else
					{
						if (callback != null)
						{
							callback.onResult(false);
						}
					}
				}

				@Override
				protected void onFailure(Throwable e)
				{
					super.onFailure(e);
					if (callback != null)
					{
						callback.onResult(false);
					}
				}
			});
	}

	private ObservableSource<String> selectFallbackSource(String error) throws Exception
	{
		if (TextUtils.isEmpty(error))
		{
			return fetchTokenRule();
		}
		return createTokenRuleObservable();
	}

	/**
	 * Non-matching text is replaced with "" but is still passed to loadSharedInfo.
	 */
	private ObservableSource<?> parseClipboardToken(String[] contentArr, String rule) throws Exception
	{
		tokenRule = rule;
		if (!matchesTokenRule(contentArr[0]))
		{
			contentArr[0] = "";
		}
		return model.loadSharedInfo(contentArr[0]);
	}

	private void emitTokenRule(ObservableEmitter<String> emitter) throws Exception
	{
		emitter.onNext(tokenRule);
		emitter.onComplete();
	}

	/**
	 * Suspends popups first, and every branch leads to a resume, either here or in
	 * handleClipboardContent. An empty rule resets ruleLoaded and starts a fresh load, so the
	 * retry loop waits for this request.
	 */
	public void checkClipboardOnResume(Activity activity)
	{
		Handler mHandler = null;
		if (activity != null)
		{
			mHandler = new Handler(activity.getMainLooper());
		}
		PopupManager.getInstance()
			.suspend(false);

		if (TextUtils.isEmpty(tokenRule))
		{
			ruleLoaded = false;

			loadTokenRule();
		}

		if (DeviceInfoUtil.hasQ())
		{
			// mHandler is non-null whenever activity is, so the else branch runs only for a null
			// activity.
			if (activity != null && mHandler != null)
			{
				mHandler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						String content = DeviceInfoUtil.getClipboardContent(activity);

						handleClipboardContent(activity, content);
					}
				}, 500);
			}
			else
			{
				PopupManager.getInstance()
					.resume();
			}
		}
		else
		{
			if (activity != null)
			{
				String content = DeviceInfoUtil.getClipboardContent(activity);
				handleClipboardContent(activity, content);
			}
			else
			{
				PopupManager.getInstance()
					.resume();
			}
		}
	}

	/**
	 * Checks run in order: null content, missing rule, rule mismatch, then the load. Each branch
	 * that shows nothing resumes the popup queue.
	 */
	private void handleClipboardContent(Activity activity, String content)
	{
		LogUtils.INSTANCE.log(TAG, "clip content is " + content);

		if (content == null)
		{
			PopupManager.getInstance()
				.resume();
			return;
		}

		// While the rule is empty and still loading, this method reposts itself every 500 ms. If
		// the load ends after 1.2 s, retries at 0.5 s and 1.0 s wait again and the 1.5 s retry
		// proceeds. If the load ends with an empty rule, the queue is resumed and the retries
		// stop.
		if (TextUtils.isEmpty(tokenRule))
		{
			if (ruleLoaded)
			{
				PopupManager.getInstance()
					.resume();
			}
			else
			{
				Handler mHandler = new Handler(activity.getMainLooper());

				pendingClipboardTask = new Runnable()
				{
					@Override
					public void run()
					{
						// If the activity finished while waiting, the popup queue is resumed
						// instead of parsing.
						if (!activity.isFinishing())
						{
							handleClipboardContent(activity, content);
						}
						else
						{
							LogUtils.INSTANCE.log(TAG, "activty has exit when waiting to parse token");
							PopupManager.getInstance()
								.resume();
						}
					}
				};

				mHandler.postDelayed(pendingClipboardTask, 500);
			}

			return;
		}

		if (!matchesTokenRule(content))
		{
			PopupManager.getInstance()
				.resume();
			LogUtils.INSTANCE.log(TAG, "content don not match token rule");
			return;
		}

		//内容符合条件才处理
		if (activity != null && !content.isEmpty())
		{
			// The load runs on io and results arrive on the main thread. doFinally resumes the
			// queue whether a dialog is shown or not.
			model.loadSharedInfo(content)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doFinally(SharedTokenHelper::dismissPopup)
				.subscribe(new HttpResultSubscriber<SharedInfo>()
				{
					@Override
					protected void onSuccess(SharedInfo sharedInfo)
					{
						// A null result shows nothing; the queue is still resumed by doFinally.
						if (NullObjectUtil.isNull(sharedInfo))
						{
							return;
						}
						DeviceInfoUtil.copyText(activity, "");//清空剪贴板
						LogUtils.INSTANCE.log(TAG, sharedInfo.getLink());
						TokenDialog dialog = new TokenDialog(activity, sharedInfo);
						PopupParam param = new PopupParam(activity, dialog, PopupManager.PRIORITY_HIGHEST);
						PopupManager.getInstance()
							.show(param);
					}
				});
		}
		else
		{
			PopupManager.getInstance()
				.resume();
		}
	}

	//---------------这是处理token粘贴板的入口

	public void parseClipboard(Activity activity, IClipboardContentListener callback)
	{
		// Below API level 28, the legacy path reads the clipboard up front. Exceptions thrown
		// while building it are reported instead of propagating.
		if (Build.VERSION.SDK_INT < 28)
		{
			try
			{
				parseClipboardLegacy(activity, callback);
			}
			catch (Exception e)
			{
				DataReportUtilKt.reportException(e);
			}
		}
		else
		{
			// The chain goes cached or fetched rule, then filtered clipboard text, then SharedInfo
			// or a Boolean for empty text.
			createTokenRuleObservable()
				.flatMap(
					this::selectTokenSource)
				.flatMap(
					rule -> resolveClipboardSource(activity, rule))
				.flatMap(
					this::parseTokenText)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new HttpResultSubscriber<Object>()
				{
					/**
					 * 拿到token弹框后处理
					 */
					@Override
					protected void onSuccess(Object object)
					{
						if (object instanceof SharedInfo)
						{
							SharedInfo band = (SharedInfo) object;
							DeviceInfoUtil.copyText(activity, "");
							LogUtils.INSTANCE.log(TAG, band.getLink());
							TokenDialog dialog = new TokenDialog(activity, band);
							PopupParam param = new PopupParam(activity, dialog, PopupManager.PRIORITY_HIGHEST);
							// Success reaches the callback only through the dismiss listener,
							// after the user closes the dialog.
							PopupManager.getInstance()
								.showWithDismissListener(param,dialog1 -> onDialogDismiss(callback,dialog1));
						}
						else
						{
							if (callback != null)
							{
								callback.onResult(false);
							}
						}
					}

					@Override
					protected void onFailure(Throwable e)
					{
						super.onFailure(e);
						if (callback != null)
						{
							callback.onResult(false);
						}
					}
				});
		}
	}

	/**
	 * Emits true for null or empty content, then completes.
	 */
	public Observable<Boolean> isClipboardEmpty(String content)
	{
		return Observable.create(emitter -> emitIsEmpty(content, emitter));
	}

	public void copyTokenToClipboard(Activity activity, String token)
	{
		// The unbraced if covers the whole chain, so a null activity triggers no request.
		if (activity != null)
			model.loadShareToken(token)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new HttpResultSubscriber<String>()
				{
					@Override
					protected void onSuccess(String s)
					{
						// A null token leaves the clipboard unchanged.
						if (NullObjectUtil.isNull(s))
						{
							return;
						}
						DeviceInfoUtil.copyText(activity, s);
					}
				});
	}


}
