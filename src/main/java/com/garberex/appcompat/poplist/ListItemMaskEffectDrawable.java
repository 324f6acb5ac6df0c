/*
 * Pairs two mask-effect drawables so that d() and j() called on either one also run on its
 * partner. The drawable built without an owner creates its mirror in the constructor, each keeps a
 * reference to the other, and private helpers call the superclass versions directly.
 */
package com.garberex.appcompat.poplist;

import android.content.Context;

import com.garberex.appcompat.state.COUIMaskEffectDrawable;

public class ListItemMaskEffectDrawable extends COUIMaskEffectDrawable {
	public ListItemMaskEffectDrawable mirrorDrawable = null;
	public ListItemMaskEffectDrawable ownerDrawable = null;

	public ListItemMaskEffectDrawable(Context context, int viewType, ListItemMaskEffectDrawable owner) {
		super(context, viewType);
		// A drawable without an owner creates its paired mirror drawable
		if (owner == null) {
			mirrorDrawable = new ListItemMaskEffectDrawable(context, viewType, this);
		} else {
			ownerDrawable = owner;
		}
		H(false);
		C(false);
	}

	/**
	 * Calls the superclass method directly so the partner's override is not entered again; routing
	 * through d() here would bounce between the pair without end.
	 */
	private void applyDrawState() {
		super.d();
	}

	private void applyJumpState() {
		super.j();
	}

	public ListItemMaskEffectDrawable getMirrorDrawable() {
		return mirrorDrawable;
	}

	// Applies the change to this drawable and to its paired drawable
	@Override
	public void d() {
		if (mirrorDrawable != null) mirrorDrawable.applyDrawState();
		if (ownerDrawable != null) ownerDrawable.applyDrawState();
		applyDrawState();
	}

	@Override
	public void j() {
		if (mirrorDrawable != null) mirrorDrawable.applyJumpState();
		if (ownerDrawable != null) ownerDrawable.applyJumpState();
		applyJumpState();
	}
}
