/*
 * Holds one popup menu entry: an id, a title, and secondary and checked flags, all read through
 * the IPopupMenuItem getters. No setters are shown, so values stay as constructed. The shorter
 * constructors delegate to the four-argument one and pass false for each flag they omit.
 */
package ng.jiji.app.views.popups;

public class SimplePopupMenuItem implements IPopupMenuItem {
    private int id = 0;
    private CharSequence title;
    private boolean isSecond;
    private boolean isChecked;

    public SimplePopupMenuItem(int id, CharSequence title) {
        this(id, title, false, false);
    }

    public SimplePopupMenuItem(int id, CharSequence title, boolean isSecond) {
        this(id, title, isSecond, false);
    }

    public SimplePopupMenuItem(int id, CharSequence title, boolean isSecond, boolean isChecked) {
        this.id = id;
        this.title = title;
        this.isSecond = isSecond;
        this.isChecked = isChecked;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public boolean isSecondary() {
        return isSecond;
    }
}
