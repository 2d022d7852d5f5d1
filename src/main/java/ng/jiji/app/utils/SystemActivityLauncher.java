/*
 * Launches other apps' activities from this app: the dialer, file viewers, external deep links,
 * the store rating page, external URIs and camera or gallery pickers. Many calls go through
 * startActivitySafe, which turns ActivityNotFoundException into a false result so the caller can
 * show a message or fall back instead of crashing. The phone-number overloads pass the string
 * through TextUtils.leaveOnlyDigits, build a tel: Uri and defer to the Uri overload. The camera
 * methods query every activity that handles image capture and grant each one access to the
 * destination Uri. They then start the result through IImageUploadPage.startActivityForResult.
 */
package ng.jiji.app.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.BaseActivity;
import ng.jiji.app.JijiApp;
import ng.jiji.app.NavigateCallbacks;
import ng.jiji.app.R;
import ng.jiji.app.common.page.base.view.IBasePageView;
import ng.jiji.app.windows.image.IImageUploadPage;
import ng.jiji.utils.files.MimeType;
import ng.jiji.utils.images.FileCache;
import ng.jiji.utils.texts.TextUtils;

public class SystemActivityLauncher {

	/**
	 * Only ActivityNotFoundException is caught; any other exception from the launch reaches the
	 * caller.
	 */
	private boolean startActivitySafe(NavigateCallbacks callbacks, Intent intent) {
		try {
			callbacks.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Same contract as the callbacks version, but launches through a plain Context; the deep link
	 * and external URI paths use it.
	 */
	private boolean startActivitySafe(Context context, Intent intent) {
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	public void call(NavigateCallbacks callbacks, Uri number) {
		final Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(number);
		// ACTION_DIAL opens the dialer with the number filled in and needs no call permission. If
		// no activity handles it, a 2000 ms message says there is no calling app.
		if ( ! startActivitySafe(callbacks, intent) )
			callbacks.getInstantMessageManager()
					.showInstantMessage(2000, R.string.no_app_for_calls);
	}

	public void call(NavigateCallbacks callbacks, String number) {
		Uri uri;
		try {
			// Any exception while cleaning or parsing the number shows a wrong-number message and
			// returns without dialing.
			uri = Uri.parse("tel:" + TextUtils.leaveOnlyDigits(number));
		} catch (Exception e) {
			callbacks.getInstantMessageManager()
					.showInstantMessage(2000, R.string.wrong_phone_number);
			return;
		}
		call(callbacks, uri);
	}
	
	public void call(IBasePageView page, Uri number) {
		final Intent intent = new Intent(Intent.ACTION_DIAL);
		intent.setData(number);
		// Same flow as the callbacks overload, but it launches through the page's callbacks and
		// shows the message through the page.
		if ( ! startActivitySafe(page.callbacks(), intent) )
			page.showInstantMessage(2000, R.string.no_app_for_calls);
	}
	
	public void call(IBasePageView page, String number) {
		Uri uri;
		try {
			uri = Uri.parse("tel:" + TextUtils.leaveOnlyDigits(number));
		} catch (Exception e) {
			page.showInstantMessage(2000, R.string.wrong_phone_number);
			return;
		}
		call(page, uri);
	}
	
	public Intent createPhoneCallIntent(String phoneNumber) {
		final Intent phoneCallIntent = new Intent(Intent.ACTION_DIAL);
		// Builds the same dial Intent as call() without starting it. Unlike call(), exceptions
		// while parsing are not caught here.
		phoneCallIntent.setData(Uri.parse("tel:" + TextUtils.leaveOnlyDigits(phoneNumber)));
		return phoneCallIntent;
	}
	
	public void viewFile(Fragment fragment, MimeType type, String path) throws ActivityNotFoundException {
		final Intent i = new Intent(Intent.ACTION_VIEW);
		final Context context = fragment.getContext();
		// A fragment not attached to a context gives null here, and the method then returns
		// without doing anything.
		if (context == null) return;
		// The file is exposed under the FileProvider authority "<package>.provider". This sits
		// outside the try, so a failure from getUriForFile reaches the caller.
		i.setDataAndType(
				FileProvider.getUriForFile(context,
								context.getApplicationContext().getPackageName() + ".provider",
								new File(path)),
						type.getSlug());
		// The read grant lets the viewer open the content Uri without access to this app's files.
		i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			fragment.startActivity(i);
		} catch (ActivityNotFoundException e){
			// ActivityNotFoundException is logged as a non-fatal event and rethrown so the caller
			// can react; any other exception is only logged.
			JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
			throw e;
		} catch (Exception e){
			JijiApp.app().getEventsManager().log(new Event.NonFatal(e));
		}
	}
	
	public void openExternalDeeplink(BaseActivity activity, String link, String screenName, String[] packages) {
		// When packages is non-empty, at least one of them must be installed, otherwise an alert
		// naming screenName is shown and nothing launches. A null or empty array skips the check.
		if (packages != null && packages.length > 0) {
			boolean found = false;
			for (final String packageName: packages) {
				if (isPackageInstalled(activity, packageName)) {
					found = true;
					break;
				}
			}
			if (!found) {
				activity.showAlert(String.format(activity.getString(R.string.application_not_found), screenName));
				return;
			}
		}
		final Uri uri = Uri.parse(link);
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// The same alert is shown when no activity can handle the link itself.
		if (!startActivitySafe(activity, intent)) {
			activity.showAlert(String.format(activity.getString(R.string.application_not_found), screenName));
		}
	}
	
	private boolean isPackageInstalled(Context context, String packageName) {
		final PackageManager pm = context.getPackageManager();
		try {
			// NameNotFoundException means the package is not installed. GET_META_DATA only asks
			// for extra data in the returned info.
			return pm.getPackageInfo(packageName, PackageManager.GET_META_DATA) != null;
		} catch (PackageManager.NameNotFoundException ignore) {
			return false;
		}
	}
	
	public void openRateApp(IBasePageView view) {
		final Uri uri = Uri.parse(view.getString(R.string.rate_link));
		final PackageManager packageManager = view.getApplicationContext().getPackageManager();
		final Intent cartIntent = new Intent(Intent.ACTION_VIEW, uri);
		// rate_link is tried first. If nothing handles it, a 1000 ms message is shown and the web
		// rate link is opened, and the result of that second launch is ignored.
		if ( !startActivitySafe(view.callbacks(), cartIntent) ) {
			view.showInstantMessage(1000, R.string.no_google_play);
			// Fall back to the web page
			startActivitySafe(view.callbacks(),
					new Intent(Intent.ACTION_VIEW, Uri.parse(view.getString(R.string.rate_link_web))));
		}
	}

	public void openExternalUri(Context context, Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(uri);

		PackageManager manager = context.getPackageManager();
		List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);

		for(ResolveInfo info : infos) {
			ActivityInfo activity = info.activityInfo;

			// Activities whose class name contains "JijiActivity" are skipped, so the link is not
			// handed back to this app. The first remaining match is used.
			if(activity.name.contains("JijiActivity")) continue;

			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			// The launcher category, reset-task flag and explicit component target that single
			// resolved activity.
			intent.setComponent(new ComponentName(activity.applicationInfo.packageName, activity.name));

			context.startActivity(intent);
			return;
		}

		// Reached when no resolved activity is left after the filter. A plain VIEW intent is then
		// started and its result ignored.
		intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(uri);
		startActivitySafe(context, intent);
	}

	/**
	 * Builds one explicit capture Intent per camera app, each told to write to destinationUri.
	 * These are offered as extra choices in a chooser whose main action is the gallery picker, and
	 * the result comes back under cameraCode. With no camera app, the chooser shows only the
	 * gallery.
	 */
	public void openImageCapture(final IImageUploadPage editor, Context context, final Uri destinationUri, int cameraCode) {
		final List<Intent> cameraIntents = new ArrayList<>();
		final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Intent intent;
		captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		final PackageManager packageManager = context.getPackageManager();
		final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
		for (final ResolveInfo res : listCam) {
			final String packageName = res.activityInfo.packageName;
			intent = new Intent(captureIntent);
			intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
			intent.setPackage(packageName);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// The grant is issued per package because each capture app writes the photo to
			// destinationUri. It uses editor's context, not the context parameter.
			editor.getContext().grantUriPermission(packageName, destinationUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			cameraIntents.add(intent);
		}
		Intent galleryIntent = new Intent(Intent.ACTION_PICK);
		galleryIntent.setType("image/*");
		Intent chooserIntent = Intent.createChooser(galleryIntent, context.getString(R.string.photo_with_app));
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
		editor.startActivityForResult(chooserIntent, cameraCode);
	}

	/**
	 * Builds the same per-app capture intents as openImageCapture but offers no gallery. It
	 * returns false when there are none, and starts the only app directly when there is one.
	 * Otherwise the first intent becomes the chooser's main one and the rest are initial intents.
	 * Example: three camera apps give a chooser of app 1 plus apps 2 and 3.
	 */
	public boolean openCamera(final IImageUploadPage editor, Context context, final Uri destinationUri, final int cameraCode) {
		final List<Intent> cameraIntents = new ArrayList<>();
		final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Intent intent;
		captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		final PackageManager packageManager = context.getPackageManager();
		final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
		for (final ResolveInfo res : listCam) {
			final String packageName = res.activityInfo.packageName;
			intent = new Intent(captureIntent);
			intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
			intent.setPackage(packageName);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			editor.getContext().grantUriPermission(packageName, destinationUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			cameraIntents.add(intent);
		}
		final int intentsCount = cameraIntents.size();
		if (intentsCount == 0) {
			return false;
		} else if (intentsCount == 1) {
			editor.startActivityForResult(cameraIntents.get(0), cameraCode);
			return true;
		}
		// remove(0) takes the first intent out of the list so it does not appear twice in the
		// chooser.
		Intent chooserIntent = Intent.createChooser(cameraIntents.remove(0), editor.getContext().getString(R.string.photo_with_app));
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
		editor.startActivityForResult(chooserIntent, cameraCode);
		return true;
	}
	
	@Deprecated
	public static Uri generateDestinationFileForCamera(Context context) {
		final File realCacheDir = FileCache.imageDir(context);
		if (!realCacheDir.exists()) return null;
		final File tmpFile = new File(realCacheDir, "IMG_" + System.currentTimeMillis() + ".jpg");
		return FileProvider.getUriForFile(context,
				context.getApplicationContext().getPackageName() + ".provider",
				tmpFile);
	}
	
}
