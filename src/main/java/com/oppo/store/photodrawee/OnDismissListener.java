package com.oppo.store.photodrawee;

/**
 * The container forwards each call to its own listener; drag prop is 1 at rest and falls as the
 * drag grows.
 */
interface OnDismissListener {

	/**
	 * Called when a single tap is confirmed on the pager.
	 */
	public void onDismissStart();

	/**
	 * Called when dragging, proportion value can be used for animate the scroller progress
	 * @param prop height proportion
	 */
	public void onDragProgress(float prop);

	/**
	 * Called when the instance should be dismiss.
	 */
	public void onDismiss();
}
