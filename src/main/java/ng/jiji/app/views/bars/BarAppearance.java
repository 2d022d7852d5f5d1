package ng.jiji.app.views.bars;

/**
 * How a page shows the top or bottom bar: always shown, always hidden, or shown/hidden at first
 * and then following the scroll.
 */
public enum BarAppearance {
    VISIBLE,
    HIDDEN,
    INTERACTIVE_INITIALLY_VISIBLE,
    INTERACTIVE_INITIALLY_HIDDEN
}
