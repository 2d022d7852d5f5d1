package ng.jiji.views.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;

/**
 * Touch listener that hides the soft keyboard and moves focus off the focused view when the user
 * touches elsewhere in an activity or dialog.
 */
public class HideTouchOutsideManager implements View.OnTouchListener {

	/**
	 * Weak reference, so registering an interceptor does not keep it alive. A cleared reference is
	 * dropped on the next touch.
	 */
	private WeakReference<View.OnTouchListener> touchInterceptorRef;
	private final Activity targetActivity;
	private final Dialog targetDialog;
	private final Context appContext;

	private boolean clickHandled = false;

	private WeakReference<ViewGroup> anyViewToGetFocus;

	private boolean isDisabled = false;

	public HideTouchOutsideManager(Activity act) {
		targetActivity = act;
		targetDialog = null;
		appContext = act.getApplicationContext();
		anyViewToGetFocus = new WeakReference<>(null);
	}

	public HideTouchOutsideManager(Context appContext, Dialog dialog) {
		this.appContext = appContext;
		this.targetActivity = null;
		targetDialog = dialog;
		this.anyViewToGetFocus = new WeakReference<>(null);
	}

	public void setDisabled(boolean value) {
		isDisabled = value;
	}

	public void setExternalTouchInterceptor(View.OnTouchListener listener) {
		if (listener == null) {
			touchInterceptorRef = null;
		} else {
			touchInterceptorRef = new WeakReference<>(listener);
		}
	}

	public void finishInterceptTouches(View view) {
		// Editable EditTexts are skipped to match interceptTouchesOnSubviews, which never attached
		// this listener to them.
		if (view instanceof EditText && ((EditText) view).getInputType() != InputType.TYPE_NULL) {
			return;
		}
		view.setOnTouchListener(null);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				finishInterceptTouches(group.getChildAt(i));
			}
		}
	}

	public void hideKeyboardOnTouchSubviews(View view) {
		interceptTouchesOnSubviews(view);
	}

	/**
	 * Unlike {@link HideTouchOutsideManager#hideKeyboardOnTouchSubviews(View)}
	 * doesn't apply listener on subviews of provided view
	 */
	public void hideKeyboardOnTouchView(View view) {
		view.setOnTouchListener(this);

		if (view instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) view;
			// The first ViewGroup registered becomes the fallback focus view. Later ones replace
			// it only after the earlier one is collected.
			if (anyViewToGetFocus == null || anyViewToGetFocus.get() == null) {
				anyViewToGetFocus = new WeakReference<>(viewGroup);
			}
		}
	}

	private void interceptTouchesOnSubviews(View view) {
		// Editable EditTexts keep their own touch handling, so tapping one still focuses it. An
		// EditText with TYPE_NULL gets this listener like any other view.
		if (view instanceof EditText && ((EditText) view).getInputType() != InputType.TYPE_NULL) {
			return;
		}
		view.setOnTouchListener(this);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			if (anyViewToGetFocus == null || anyViewToGetFocus.get() == null) {
				anyViewToGetFocus = new WeakReference<>(group);
			}
			for (int i = group.getChildCount() - 1; i >= 0; i--) {
				interceptTouchesOnSubviews(group.getChildAt(i));
			}
		}
	}

	public boolean onTouch(View v, MotionEvent event) {

		if (isDisabled) {
			return false;
		}

		int action = event.getAction();

		if (action == MotionEvent.ACTION_DOWN) {
			// Reset on every DOWN. When DOWN is consumed, this flag makes the matching UP be
			// consumed too, so no click fires.
			clickHandled = false;

			try {
				if (touchInterceptorRef != null) {
					View.OnTouchListener interceptor = touchInterceptorRef.get();
					if (interceptor == null) {
						touchInterceptorRef = null;
					}
					// in case if interceptor consumes event
					if (interceptor != null && interceptor.onTouch(v, event)) {
						clickHandled = true;
						return true;
					}
				}

				// With nothing focused there is no keyboard to hide, so the touch passes through.
				View currentFocus = getCurrentFocus();
				if (currentFocus == null) {
					return false;
				} else if (currentFocus == anyViewToGetFocus.get()) { // if current view has any view which can get focus, so does not hide keyboard
					return false;
				} else if (currentFocus instanceof ViewGroup) {
					// this no means `EditText` whenever its root is ViewGroup, so normally view itself must be `ViewGroup` to be in this block,
					// hence, current view still can be `EditText`, if so do not hide keyboard.
					return false;
				} else {
					// return from here, if click handled somehow.
					if (unfocusViewAndHideKeyboard(currentFocus)) {
						clickHandled = true;
						return true;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (action == MotionEvent.ACTION_UP) {
			if (clickHandled) {
				clickHandled = false;
				return true;
			}
		}
		return false;
	}

	private View getCurrentFocus() {
		View root = null;
		if (targetActivity != null) {
			root = targetActivity.getCurrentFocus();
		} else if (targetDialog != null) {
			root = targetDialog.getCurrentFocus();
		}
		return root;
	}

	public boolean unfocusViewAndHideKeyboard(View view) {
		boolean handled = false;
		if (view == null) {
			view = getCurrentFocus();
		}
		// A view without a ViewGroup parent keeps its focus and is reported as not handled.
		if (view != null && view.getParent() instanceof ViewGroup) {
			InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm == null) {
				return false;
			}

			// Hidden before the focus moves, while the view's window token is still the one that
			// owns the keyboard.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			handled = true;

			ViewGroup parent = (ViewGroup) view.getParent();

			// But if set to true, focus will not be received by parent,
			// if some child in hierarchy will ask for it
			parent.setFocusable(true);//this is a dirty hack for parent
			parent.setClickable(true);

			// If set to true, the view may receive focus by touch,
			// if touched before clicked.
			parent.setFocusableInTouchMode(true);//this is a dirty hack for parent.
			// This makes the parent to take focus in touch mode

			parent.requestFocus();//to make focus where I want

			// The parent now holds focus, so later touches see it as anyViewToGetFocus and leave
			// it alone.
			anyViewToGetFocus = new WeakReference<>(parent);
		}
		return handled;
	}
}
