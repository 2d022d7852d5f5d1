/*
 * Describes how one page switch is carried out: a history action paired with an enter and a leave
 * animation resource. Both constructors are private, so every instance comes from one of the
 * static factories, each of which fixes one combination. PUSH, POP and INSTANT all carry the PUSH
 * action and differ only in their animations. A caller reads getAction() for the history step and
 * checks hasAnimations() before using the two resource ids. Instances never change after
 * construction.
 */
package ng.jiji.app.navigation;

import androidx.annotation.AnimRes;

import ng.jiji.app.R;

/**
 * How a page is opened: what happens to the history (the action) and which animation the page
 * switch plays. PUSH_REPLACE and POP_REPLACE replace the top entry with the push or pop animation.
 */
public final class NavigationParams {

    public enum Action {
        PUSH,
        REPLACE,
        SWAP,
        ROLLBACK,
        CLEAR_HISTORY
    }

    private final Action action;
    @AnimRes
    private final int enterPageAnimation;
    @AnimRes
    private final int leavePageAnimation;

    private NavigationParams(Action action, @AnimRes int enterPageAnimation, @AnimRes int leavePageAnimation) {
        this.action = action;
        this.enterPageAnimation = enterPageAnimation;
        this.leavePageAnimation = leavePageAnimation;
    }

    /**
     * Zero for both animation ids is the "no animation" marker that hasAnimations() tests.
     */
    private NavigationParams(Action action) {
        this(action, 0, 0);
    }

    public static NavigationParams PUSH() {
        return new NavigationParams(Action.PUSH, R.anim.page_push_enter, R.anim.page_push_leave);
    }

    /**
     * As far as the action goes, POP is the same as PUSH; only its animations are the pop pair.
     */
    public static NavigationParams POP() {
        return new NavigationParams(Action.PUSH, R.anim.page_pop_enter, R.anim.page_pop_leave);
    }

    public static NavigationParams INSTANT() {
        return new NavigationParams(Action.PUSH);
    }

    public static NavigationParams REPLACE() {
        return new NavigationParams(Action.REPLACE);
    }

    public static NavigationParams PUSH_REPLACE() {
        return new NavigationParams(Action.REPLACE, R.anim.page_push_enter, R.anim.page_push_leave);
    }

    public static NavigationParams POP_REPLACE() {
        return new NavigationParams(Action.REPLACE, R.anim.page_pop_enter, R.anim.page_pop_leave);
    }

    public static NavigationParams SWAP() {
        return new NavigationParams(Action.SWAP);
    }

    /**
     * ROLLBACK is the only action other than PUSH and REPLACE that plays animations, and it uses
     * the pop pair.
     */
    public static NavigationParams ROLLBACK() {
        return new NavigationParams(Action.ROLLBACK, R.anim.page_pop_enter, R.anim.page_pop_leave);
    }

    public static NavigationParams CLEAR_HISTORY() {
        return new NavigationParams(Action.CLEAR_HISTORY);
    }

    public Action getAction() {
        return action;
    }

    /**
     * True when either id is set. For example, INSTANT, REPLACE, SWAP and CLEAR_HISTORY give
     * false, and the other five factories give true.
     */
    public boolean hasAnimations() {
        return enterPageAnimation != 0 || leavePageAnimation != 0;
    }

    @AnimRes
    public int getEnterPageAnimation() {
        return enterPageAnimation;
    }

    @AnimRes
    public int getLeavePageAnimation() {
        return leavePageAnimation;
    }
}
