/*
 * Presents the post-ad form for a CV, optionally tied to a job. When the page request carries a
 * job JSON object, setInitialData derives the CV category and a title from it before the base
 * presenter runs. After posting, finishPostAd applies the new advert to that job. The
 * shouldLeavePage flag keeps the page open until the apply response arrives. The static helpers
 * read the app-wide categories provider, and a public-CV checkbox is added and saved only while
 * isBegunAdvert is true.
 */
package ng.jiji.app.pages.postad.presenters;

import android.os.Bundle;

import androidx.core.util.Pair;

import java.util.List;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.fields.CustomAttributesProvider;
import ng.jiji.app.managers.Parsers;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.pages.postad.views.IBasePostCVView;
import ng.jiji.app.utils.SafeDataProvider;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.analytics.events.IAdInfo;
import ng.jiji.categories.entities.Category;
import ng.jiji.categories.providers.ICategoriesProvider;
import ng.jiji.app.fields.fields.BaseFormField;
import ng.jiji.app.fields.fields.CheckBoxField;
import ng.jiji.app.fields.fields.MapSnapshotStream;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.IMap;
import ng.jiji.utils.json.IWritableMap;
import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class PostCVPresenter<IView extends IBasePostCVView> extends PostAdPresenter<IView> {

	public PostCVPresenter(IView view) {
		super(view);
	}

	/**
	 * Sent to the model when applying; 0 when there is no job or the job has no "id".
	 */
	private int jobId = 0;
	/**
	 * Extra data of the page request, or null when the CV is not posted for a job; finishPostAd
	 * branches on it.
	 */
	private JSONObject job = null;

	@Override
	public void setInitialData(PageRequest request, Bundle savedInstanceState) {
		// The cast needs the extra data to be a JSONObject or null; anything else throws
		// ClassCastException.
		job = ((JSONObject) request.getExtraData());
		// Without a job, or if the job has no "id", the id is 0.
		jobId = (job != null) ? job.optInt("id", 0) : 0;

		if(job != null) {
			// Params are created so the puts below have a target; the same request then goes to
			// the base presenter.
			if(request.getParams() == null) {
				request.setParams(new JSONObject());
			}

			try {
				// A missing category_id reads as 110, so both an absent id and 110 itself are
				// replaced by the result of cvForJob, which may be -1. If the job has no
				// category_id, getInt throws and the params stay as they were.
				int categoryId = request.getParams().optInt("category_id", 110);
				if (categoryId == 110) {
					request.getParams().put("category_id", cvForJob(job.getInt("category_id")));
				}
			} catch (Exception exc) {
				exc.printStackTrace();
			}

			try {
				// Runs after the category block because it reads the category_id just written. It
				// fills the title only when it is absent, JSON null or blank; a job without
				// "title" throws, and the exception is only printed.
				if (request.getParams().isNull("title") || request.getParams().getString("title").trim().isEmpty()) {
					request.getParams().put("title", cvTitleFromJob(
							job.getString("title"),
							request.getParams().getInt("category_id")
					));
				}
			} catch (Exception exc) {
				exc.printStackTrace();
			}
		}

		// The base presenter runs last, so it sees the filled params.
		super.setInitialData(request, savedInstanceState);
	}

	@Override
	protected int getFixedParentCategoryId(Category category) {
		// root CV category
		return 110;
	}

	@Override
	boolean useAdCache() {
		return false;
	}

	@Override
	protected List<BaseFormField> createUserFields() {
		if(isBegunAdvert()) {
			CheckBoxField isPublicCV = form.createIsPublicCVField(CustomAttributesProvider.createIsPublicCV());
			// With initial values, the default true is set first and any stored value is read over
			// it; without them the field is set to true directly.
			if(getInitialValues() != null) {
				isPublicCV.setDefaultValue(true);
				MapSnapshotStream stream = new MapSnapshotStream(getInitialValues());
				stream.read(isPublicCV);
			} else {
				isPublicCV.updateValue(true);
			}

			// The checkbox goes after the base user fields.
			List<BaseFormField> fields = super.createUserFields();
			fields.add(isPublicCV);
			return fields;
		} else {
			return super.createUserFields();
		}
	}

	@Override
	public void saveFieldValues(IWritableMap values, boolean validation) {
		// The field is null unless createUserFields added it, so only new adverts write it. The
		// cast requires the writable map to also be an IMap.
		if(form.getIsPublicCVField() != null) {
			MapSnapshotStream stream = new MapSnapshotStream((IMap) values);
			stream.write(form.getIsPublicCVField());
		}

		super.saveFieldValues(values, validation);
	}

	@Override
	protected void finishPostAd() {

		// Base finishing runs first; then a new advert whose public-CV box is unchecked is closed
		// through the model.
		super.finishPostAd();

		if(isBegunAdvert() &&
				form.getIsPublicCVField() != null &&
				!form.getIsPublicCVField().getValue()) {

			model.closeAdvert(getAdvertId());

		}

		// With a job, leavePage stays a no-op until the apply callback sets the flag and calls it
		// itself.
		if(job != null) {
			applyForJob();
			shouldLeavePage = false;
		} else {
			shouldLeavePage = true;
		}
	}

	/**
	 * Gates leavePage; false until finishPostAd or the apply callback sets it.
	 */
	private boolean shouldLeavePage = false;

	@Override
	protected void leavePage() {
		if(shouldLeavePage) {
			super.leavePage();
		}
	}

	/**
	 * Sends jobId, the advert id and the job's "X-Listing-ID" (null if absent). A failed response
	 * shows an error whose retry calls this method again and keeps the page open; any other
	 * response ends in leaving the page.
	 */
	private void applyForJob() {

		if(!isFinishing()) {
			view.callbacks().progressShow(R.string.applying_cv);
		}

		String listingId = (job != null) ? JSON.optString(job, "X-Listing-ID", null) : null;

		model.applyForJob(jobId, getAdvertId(), listingId, response -> {

			if(isFinishing()) {
				return;
			}

			try {
				view.callbacks().progressHide();
			} catch (Exception ignored) {}

			if(!response.isSuccess()) {
				view.handleError(Status.S_ERROR, null, v -> applyForJob());
				return;
			} else {

				JSONObject data = (JSONObject) response.getResult();
				try {

					// Success needs "status" equal to ok in any case (missing counts as ok),
					// "result" not false (missing counts as true) and no "error" key. For example,
					// {"status":"ok","result":false} shows the generic failure message.
					boolean success = JSON.optString(data, "status", "ok")
							.equalsIgnoreCase("ok") &&
							data.optBoolean("result", true) &&
							!data.has("error");

					if(success) {
						JijiApp.app().getGlobalViewsTracker().trackAdvertAppliedCV(
								new AdItem(getAdvertId()),
								(IAdInfo) Parsers.forAdItem().parseItem(job),
								new Pair<>(AdItemReferral.POSTAD.getName(), "0")
						);
						view.showInstantMessage(1000, R.string.cv_applied);
					} else {
						if(data.has("error")) {
							view.showInstantMessage(1000, data.getString("error"));
						} else {
							view.showInstantMessage(1000, R.string.cv_apply_failed);
						}
					}
				} catch (Exception exc) {
					exc.printStackTrace();
				}

			}

			// Reached after every non-failed response, even when handling the data threw, so the
			// page leaves whether or not the apply succeeded.
			shouldLeavePage = true;
			leavePage();
		});
	}

	@Override
	protected void trackAdvertPosted() {
		super.trackAdvertPosted();
	}

	public JSONObject getJobToApply() {
		return job;
	}

	/**
	 * Returns the cleaned job title when it looks like a plain role name. Otherwise it returns the
	 * category title with " CVs" turned into " CV", or "" if that lookup throws.
	 */
	private static String cvTitleFromJob(String title, int categoryId) {

		if(categoryId == 139) {
			categoryId = 0;
		}

		// For example, "  A Driver Wanted!! " collapses and trims, loses the trailing "!!", then
		// the leading "A " and the trailing " Wanted", and becomes "Driver". Only one of each
		// suffix is removed, in the order listed.
		title = title.replaceAll("\\s+", " ")
				.trim()
				.replaceAll("^[^a-zA-Z]+", "")
				.replaceAll("[^a-zA-Z]+$", "")
				.replaceFirst("^[aA]\\s", "")
				.replaceFirst("\\s[Ww][Aa][Nn][Tt][Ee][Dd]$", "")
				.replaceFirst("\\s[Nn][Ee][Ee][Dd][Ee][Dd]$", "")
				.replaceFirst("\\s[Jj][Oo][Bb]$", "")
				.replaceFirst("\\s[Jj][Oo][Bb][Ss]$", "");

		// Titles of 5 characters or fewer, or of 50 or more, use the category title; "Driver" has
		// 6 and passes.
		if(title.length() <= 5 || title.length() >= 50) {
			try {
				return JijiApp.app()
						.getCategoriesProvider()
						.getCategoryTitle(categoryId)
						.replaceAll("\\s[Cc][Vv][Ss]", " CV");
			} catch (Exception exc) {
				return "";
			}
		}

		// Words are lowercased. A word starting with a marker, or containing a URL or mail sign or
		// a digit, triggers the fallback: "Need Driver" and "Class 1 Driver" both return the
		// category title.
		String[] markers = {"wanted", "need", "looking", "offer", "job" ,"employment", "vancanc", "vacanc", "urgent", "apply"};
		String[] conditions = {".com", "http", "//", "@", "?", "#", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9"};

		String[] words = title.toLowerCase().split("\\s+");

		for(String word : words) {

			for(int i = 0; i < markers.length; ++i){
				if(word.startsWith(markers[i])) {
					try {
						return JijiApp.app()
								.getCategoriesProvider()
								.getCategoryTitle(categoryId)
								.replaceAll("\\s[Cc][Vv][Ss]", " CV");
					} catch (Exception exc) {
						return "";
					}
				}
			}

			for(int i = 0; i < conditions.length; ++i){
				if(word.contains(conditions[i])) {
					try {
						return JijiApp.app()
								.getCategoriesProvider()
								.getCategoryTitle(categoryId)
								.replaceAll("\\s[Cc][Vv][Ss]", " CV");
					} catch (Exception exc) {
						return "";
					}
				}
			}

		}

		return title;
	}

	/**
	 * Looks for a child of category 110 whose slug equals the job slug with every "jobs" replaced
	 * by "cvs", for example "driver-jobs" to "driver-cvs". Returns -1 when the job category itself
	 * is not found.
	 */
	private static int cvForJob(int jobCategoryId) {
		ICategoriesProvider categories = JijiApp.app().getCategoriesProvider();

		Category category = SafeDataProvider.provide(() -> categories.getCategory(jobCategoryId), null);
		if(category == null) {
			return -1;
		}

		try {
			List<Category> cvCategories = categories.getChildCategories(110, false);
			String cvCatSlug = category.slug.replace("jobs", "cvs");

			for (Category c : cvCategories) {
				if (cvCatSlug.equals(c.slug)) {
					return c.id;
				}
			}
		} catch (Exception exc) {
			JijiApp.app().getEventsManager().log(new Event.NonFatal(exc));
		}

		// Logged whenever no slug matched, including after the exception log above, so a thrown
		// lookup is logged twice; ids outside the switch then give -1.
		JijiApp.app().getEventsManager().log(new Event.NonFatal(
				new RuntimeException("No cv category for job category: " + jobCategoryId)));

		// fallback: fixed job category -> CV category mapping

		switch (jobCategoryId) {
			case 78:return 111;case 79:return 112;case 80:return 113;case 81:return 114;case 82:return 115;case 83:return 116;case 84:return 117;case 85:return 118;case 86:return 119;case 87:return 120;case 88:return 121;case 89:return 122;case 90:return 123;
			case 91:return 266;
			case 92:return 124;case 93:return 125;case 94:return 126;case 95:return 127;case 96:return 128;case 97:return 129;case 98:return 267;
			case 99:return 130;case 100:return 131;case 101:return 268;
			case 102:return 132;case 103:return 133;case 104:return 134;case 105:return 135;case 106:return 136;case 107:return 137;case 108:return 138;case 109:return 139;
			case 166:return 265;
			case 167:return 269;
		}

		return -1;
	}

}
