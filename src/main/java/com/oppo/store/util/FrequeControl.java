/*
 * Fixed-window rate limiter: configure sets the limit and resets the window, then tryAcquire
 * grants calls until the current window's count reaches the limit.
 */
package com.oppo.store.util;

public class FrequeControl {
	// 时间（秒）内最多允许调用的次数
	private int maxCount = 0;
	// 观察的多少秒长的一个时间
	private int intervalSeconds = 0;
	// 已经被调度的次数
	private int count = 0;
	// 当前计时窗口的开始时间，0表示尚未开始
	private long lastTime = 0l;

	public boolean tryAcquire() {
		long currentTime = System.currentTimeMillis();
		// For example, with configure(3, 10) calls 1 to 3 return true and the 4th returns false
		// until more than 10000 ms have passed since the window start. Before configure, maxCount
		// is 0, so every call fails.
		if (lastTime == 0l || currentTime - lastTime > intervalSeconds * 1000) {
			// 第一次访问时间以及超过时间间隔后，重置计数时间以及访问次数
			lastTime = currentTime;
			count = 0;
		}

		if (count >= maxCount) {
			return false;
		} else {
			count++;
			return true;
		}

	}

	/**
	 * 频率控制
	 * @param maxCount 最大允许访问次数
	 * @param intervalSeconds 监控时间范围
	 */
	public void configure(int maxCount, int intervalSeconds) {
		this.maxCount = maxCount;
		this.intervalSeconds = intervalSeconds;
		count = 0;
		lastTime = 0;
	}
}
