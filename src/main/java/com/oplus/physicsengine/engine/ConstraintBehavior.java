/*
 * Keeps a body's position inside a rectangle, either by moving it directly (free mode) or by
 * pairing it with an assist body and a spring (all other modes). onStart registers the constraint
 * and clears the bound state, and onPrepare then runs activateAssist, which places the assist body
 * on the body and aims the spring at the clamped point. Each onUpdate recomputes the bound flags
 * from the body's position, and applyMode chooses a target for the current mode. applyTarget then
 * moves the body and assist body and re-aims the spring. Update and release share the flag, latch
 * and target fields, and onRelease removes the constraint and disables the assist body.
 */
package com.oplus.physicsengine.engine;

import android.graphics.RectF;

import com.oplus.physicsengine.common.Vector;
import com.oplus.physicsengine.dynamics.Body;
import com.oplus.physicsengine.dynamics.spring.Spring;
import com.oplus.physicsengine.dynamics.spring.SpringDef;

/**
 Behavior that keeps a body within its bounds, optionally through an assist body and a spring.
 */
public abstract class ConstraintBehavior extends BaseBehavior {

    /**
     * Used only by rope mode, which scales the body's velocity by this factor on each update while
     * it is outside the bounds.
     */
    private static final float HALF_FACTOR = 0.5f;
    private static final float DEFAULT_SPRING_STIFFNESS = 1.f;
    private static final float DEFAULT_SPRING_DAMPING = 0.4f;
    /**
     * Left and right exclude each other, as do top and bottom, so boundFlags holds at most one bit
     * per axis; a point left of and below the bounds gives BOUND_LEFT | BOUND_BOTTOM = 1 | 8 = 9.
     */
    static final int BOUND_NONE = 0B0;
    static final int BOUND_LEFT = 1 << 0;
    static final int BOUND_TOP = 1 << 1;
    static final int BOUND_RIGHT = 1 << 2;
    static final int BOUND_BOTTOM = 1 << 3;

    /**
     Free mode: the body is moved directly, without an assist body or spring.
     */
    public static final int MODE_FREE = 0;

    /**
     Spring mode: an assist body pulled by a spring follows the clamped target.
     Once an axis is outside the bounds, it stays bound.
     */
    public static final int MODE_SPRING = 1;

    /**
     Rope mode: when outside the bounds, the body's velocity is halved and its position is clamped.
     */
    public static final int MODE_ROPE = 2;

    /**
     Fixed mode: when outside the bounds, the body's velocity is reset and its position is clamped.
     */
    public static final int MODE_FIXED = 3;

    /**
     Stiff mode: like spring mode, but an axis is released again once the body is back within the bounds.
     */
    public static final int MODE_STIFF = 4;

    /**
     * Latched per-axis state: in spring mode it stays true until resetFlags, in stiff mode it
     * follows the current flags on every update.
     */
    protected boolean horizontalBound = false;

    protected boolean verticalBound = false;

    /**
     * targetX and targetY are the clamped position the spring is aimed at, which can differ from
     * the position the body is moved to.
     */
    protected float targetX = 0f;

    protected float targetY = 0f;

    /**
     * Local copy of the bounds; it stays an empty rectangle if no non-null, non-empty rect was
     * ever given.
     */
    protected final RectF bounds = new RectF();

    protected int mode;

    /**
     Bit flags of the bounds the body is currently outside of.
     */
    protected int boundFlags = BOUND_NONE;

    /**
     * setBounds runs before a body is attached, so it only copies the rect here and pushes it to
     * the body once one exists.
     */
    public ConstraintBehavior(int mode, RectF bounds) {
        this.mode = mode;
        setBounds(bounds);

        // initialize a default spring
        if (hasSpring()) {
            springDef = new SpringDef();
            springDef.stiffness = DEFAULT_SPRING_STIFFNESS;
            springDef.damping = DEFAULT_SPRING_DAMPING;
        }
    }

    private boolean isSpringMode() {
        return mode == MODE_SPRING;
    }

    private boolean isFixedMode() {
        return mode == MODE_FIXED;
    }

    /**
     * True for modes 1 to 4, false for MODE_FREE and for any value outside 0 to 4.
     */
    private boolean hasSpring() {
        return isSpringMode() || isFixedMode() || isRopeMode() || isStiffMode();
    }

    private boolean isFreeMode() {
        return mode == MODE_FREE;
    }

    private boolean isRopeMode() {
        return mode == MODE_ROPE;
    }

    private boolean isStiffMode() {
        return mode == MODE_STIFF;
    }

    @Override
    public int getBehaviorType() {
        return 1;
    }

    @Override
    public boolean isActive() {
        // Spring-based modes use the base rule; free mode reports active from isWithin on the
        // body's extent.
        return hasSpring() ? super.isActive() : isWithin(body.extent);
    }

    @Override
    protected void onUpdate() {
        if (body.bounds != null) {
            // Flags are refreshed before applyMode because every mode except free reads them.
            computeBoundFlags(body.getPosition().x, body.getPosition().y);
        }
        applyMode();
        super.onUpdate();
    }

    @Override
    protected void onPrepare() {
        super.onPrepare();
        activateAssist();
    }

    @Override
    public <T extends BaseBehavior> T onTouch(float x, float y) {
        if (body != null && hasSpring()) {
            // A mass of exactly 50 is replaced by the spring stiffness, so with the default spring
            // definition a touched body gets mass 1.
            if (body.massValue == 50.0f) {
                body.setMass(springDef.stiffness);
            }
        }
        return super.onTouch(x, y);
    }

    @Override
    protected boolean onRelease() {
        // The constraint is removed and the flags and latches are cleared, so the next start
        // begins with both axes unbound.
        body.removeConstraint(this);
        if (hasSpring()) {
            resetState();
            assistBody.setEnabled(false);
        }
        return super.onRelease();
    }

    @Override
    public void onStart() {
        super.onStart();
        body.addConstraint(this);
        if (hasSpring()) {
            resetState();
            resetBody(assistBody);
        }
    }

    @Override
    protected void createSpring(Body body) {
        if (hasSpring()) {
            super.createSpring(body);
        }
    }

    private void resetState() {
        onReset();
        resetFlags();
    }

    protected void activateAssist() {
        // Allow constraint environment to update relative data.
        if (body.updateConstraint(this)) {
            if (hasSpring()) {
                computeBoundFlags(body.getPosition().x, body.getPosition().y);
                // Must follow computeBoundFlags, since captureClamp reads the flags. For example,
                // with the left bound at 0 and the body at x = -20, the assist body starts at -20
                // while the spring target x is 0, so the spring pulls back inside.
                captureClamp();
                assistBody.setEnabled(true);
                assistBody.setVelocity(body.getVelocity());
                moveTo(assistBody, body.getPosition());
                syncSpring();
            }
        }
    }

    /**
     Capture the current horizontal/vertical bound state and the clamped target position.
     */
    protected void captureClamp() {

        // Capture the bound state per axis
        horizontalBound = isHorizontalBound();
        // Reads boundFlags as last computed, so calling this before computeBoundFlags latches
        // stale state.
        verticalBound = isVerticalBound();

        // Clamp the target to the bounds
        targetX = clampX(body.getPosition().x);
        targetY = clampY(body.getPosition().y);
    }

    private void syncSpring() {
        // The spring target is set only when isDefined accepts springDef.
        if (isDefined(springDef)) {
            spring.setTarget(targetX, targetY);
        }
    }

    @Override
    protected void initAssist() {
        // When the constructor got a null or empty rect, bounds is still the empty RectF and this
        // block is skipped, so the body receives no bounds here.
        if (null != bounds && !bounds.isEmpty()) {
            body.applyBounds(bounds);
            body.updateConstraint(this);
            // Use the spring stiffness as mass while the mass is still the default one
            if (hasSpring() && body.massValue == 50.0f) {
                body.setMass(springDef.stiffness);
            }
        }

        if (null != springDef) {
            // Create anchored physics body
            assistBody = findBody("Assist", assistBody);
            // Stores the assist body on the spring definition so that the definition refers to it.
            springDef.assistBody = assistBody;
        }
    }

    /**
     * Used by the spring, rope, fixed and stiff branches of applyMode as the position source for
     * latched axes.
     */
    protected Body assistBody;

    @Override
    protected void refreshAssist() {
        super.refreshAssist();
        if (null != assistBody) {
            // After the base refresh, the assist body is moved to the same target the body uses.
            moveTo(assistBody, targetHolder.target);
        }
    }

    protected void computeBoundFlags(float px, float py) {
        // Clear flags
        boundFlags = BOUND_NONE;
        // Empty bounds are skipped unless allowEmpty is set; flags were cleared first, so a
        // skipped check leaves BOUND_NONE.
        if (null == body.bounds || !allowEmpty && body.bounds.isEmpty()) {
            return;
        }

        // Calculate/Compare data
        if (px < body.bounds.left) {
            boundFlags |= BOUND_LEFT;
        } else if (px > body.bounds.right) {
            boundFlags |= BOUND_RIGHT;
        }

        if (py < body.bounds.top) {
            boundFlags |= BOUND_TOP;
        } else if (py > body.bounds.bottom) {
            boundFlags |= BOUND_BOTTOM;
        }
    }

    protected boolean isLeftBound() {
        return (boundFlags & BOUND_LEFT) != 0;
    }

    protected boolean isRightBound() {
        return (boundFlags & BOUND_RIGHT) != 0;
    }

    protected boolean isTopBound() {
        return (boundFlags & BOUND_TOP) != 0;
    }

    protected boolean isBottomBound() {
        return (boundFlags & BOUND_BOTTOM) != 0;
    }

    protected boolean isHorizontalBound() {
        return isLeftBound() || isRightBound();
    }

    protected boolean isVerticalBound() {
        return isTopBound() || isBottomBound();
    }

    protected boolean hasBound() {
        return boundFlags != BOUND_NONE;
    }

    protected float clampX(float px) {
        // Uses the same guard as computeBoundFlags, so clamping and flags agree on when the bounds
        // apply.
        if (null == body.bounds || !allowEmpty && body.bounds.isEmpty()) {
            return px;
        }

        // With left 0 and right 100, clampX(-20) returns 0, clampX(150) returns 100 and clampX(50)
        // returns 50.
        if (px < body.bounds.left) {
            return body.bounds.left;
        } else if (px > body.bounds.right) {
            return body.bounds.right;
        }
        return px;
    }

    protected float clampY(float py) {
        if (null == body.bounds || !allowEmpty && body.bounds.isEmpty()) {
            return py;
        }

        if (py < body.bounds.top) {
            return body.bounds.top;
        } else if (py > body.bounds.bottom) {
            return body.bounds.bottom;
        }
        return py;
    }

    protected void applyMode() {
        switch (mode) {
            case MODE_FREE:
                // The target is the body's own position, so the body is moved onto where it
                // already is.
                targetHolder.target.set(body.getPosition());
                moveTo(body, targetHolder.target);
                break;
            case MODE_SPRING:
                // An unlatched axis follows the body and clamps the spring target; a latched axis
                // takes its target from the assist body. The latch is set after this frame's
                // choice, so on the first frame outside (x = -20, left 0) targetX is 0 and
                // target.x stays -20, and from the next frame target.x is the assist body's x.
                targetHolder.target.set(body.getPosition());

                // Synchronize the position values, if the assisting state is "bound".
                if (!horizontalBound) {
                    targetX = clampX(targetHolder.target.x);
                } else {
                    targetHolder.target.x = assistBody.getPosition().x;
                }
                if (isHorizontalBound()) {
                    horizontalBound = true;
                }

                if (!verticalBound) {
                    targetY = clampY(targetHolder.target.y);
                } else {
                    targetHolder.target.y = assistBody.getPosition().y;
                }
                if (isVerticalBound()) {
                    verticalBound = true;
                }

                applyTarget(targetHolder.target);
                break;
            case MODE_ROPE:
                // This branch never sets the latches, so they come only from captureClamp; while
                // either latch is set, the whole target comes from the assist body.
                if (horizontalBound || verticalBound) {
                    targetHolder.target.set(assistBody.getPosition());
                } else {
                    if (hasBound()) {
                        // Halves the velocity on each update outside the bounds, for example (40,
                        // -10) becomes (20, -5).
                        body.setVelocity(body.getVelocity().scale(HALF_FACTOR).copy());
                    }
                    targetHolder.target.setXY(clampX(body.getPosition().x), clampY(body.getPosition().y));
                    targetX = clampX(targetHolder.target.x);
                    targetY = clampY(targetHolder.target.y);
                }
                applyTarget(targetHolder.target);
                break;
            case MODE_FIXED:
                if (horizontalBound || verticalBound) {
                    targetHolder.target.set(assistBody.getPosition());
                } else {
                    if (hasBound()) {
                        // Unlike rope mode, this drops the velocity at once instead of halving it.
                        body.getVelocity().reset();
                    }
                    targetHolder.target.setXY(clampX(body.getPosition().x), clampY(body.getPosition().y));
                    targetX = clampX(targetHolder.target.x);
                    targetY = clampY(targetHolder.target.y);
                }
                applyTarget(targetHolder.target);
                break;
            case MODE_STIFF:
                // Same as spring mode, except each latch is reassigned from the current flags, so
                // an axis is released on the update after the body is back inside.
                targetHolder.target.set(body.getPosition());

                // Synchronize the position values, if the assisting state is "bound".
                if (!horizontalBound) {
                    targetX = clampX(targetHolder.target.x);
                } else {
                    targetHolder.target.x = assistBody.getPosition().x;
                }

                if (isHorizontalBound()) {
                    horizontalBound = true;
                } else {
                    horizontalBound = false;
                }

                if (!verticalBound) {
                    targetY = clampY(targetHolder.target.y);
                } else {
                    targetHolder.target.y = assistBody.getPosition().y;
                }
                if (isVerticalBound()) {
                    verticalBound = true;
                } else {
                    verticalBound = false;
                }

                applyTarget(targetHolder.target);
                break;
            default:
                break;
        }
    }

    public void setMode(int mode) {
        // Switches into or out of MODE_FREE are ignored; any other value is stored unchecked, and
        // applyMode does nothing for values outside 0 to 4.
        if (this.mode == MODE_FREE || mode == MODE_FREE) {
            return;
        }

        this.mode = mode;
    }

    /**
     Set values for boundary.
     @param rect the new bounds; ignored when null or empty.
     */
    public void setBounds(RectF rect) {
        // A null or empty rect leaves the previous bounds unchanged.
        if (null != rect && !rect.isEmpty()) {
            bounds.set(rect);
            if (null != body) {
                body.applyBounds(bounds);
                body.updateConstraint(this);
            }
        }
    }

    protected void applyTarget(Vector delta) {
        // The vector is the position both bodies are moved to, while the spring aims at the
        // clamped targetX and targetY.
        moveTo(body, delta);

        // When spring is null, only the body moves.
        if (null != spring) {
            spring.setTarget(targetX, targetY);
            moveTo(assistBody, delta);
        }
    }

    @Override
    public BaseBehavior translate(float dx, float dy) {
        super.translate(dx, dy);

        if (null != assistBody) {
            // Puts the assist body at the body's moveX and moveY after the base translation, so
            // the pair moves together.
            assistBody.setPosition(body.moveX, body.moveY);
        }
        return this;
    }

    private void resetFlags() {
        boundFlags = BOUND_NONE;
        horizontalBound = false;
        verticalBound = false;
    }
}
