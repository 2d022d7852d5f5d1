/*
 * Implements IPostAdModel using the app-wide API client from JijiApp, an AdPrefs cache for form
 * fields, an AttributesProvider, and category and region providers created on first use. Form
 * fields are read from the cache first and fetched from the server only on a miss. A successful
 * fetch can be stored before it is forwarded. Endpoints that report a (response, status) pair are
 * adapted into NetworkResponse: a successful status wraps the body, and any other status carries
 * both the status and the body. Requests whose outcome is not wanted pass the client's
 * dontHandleResult() handler.
 */
package ng.jiji.app.pages.postad.model;

import android.content.Context;

import com.annimon.stream.Stream;

import java.util.List;

import ng.jiji.app.JijiApp;
import ng.jiji.app.config.AdPrefs;
import ng.jiji.app.pages.premium.packages.PickerOrigin;
import ng.jiji.app.storage.CategoriesProvider;
import ng.jiji.app.storage.RegionsProvider;
import ng.jiji.app.storage.attributes.AttributesProvider;
import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.premium_services.PremiumParser;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;
import ng.jiji.bl_entities.profile.Profile;
import ng.jiji.bl_entities.response.BaseApiResponse;
import ng.jiji.categories.entities.Category;
import ng.jiji.categories.providers.ICategoriesProvider;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.regions.entities.Region;
import ng.jiji.regions.providers.IRegionsProvider;
import ng.jiji.utils.interfaces.Status;

import org.json.JSONArray;
import org.json.JSONObject;

public class PostAdModel implements IPostAdModel {

	/**
	 * Built eagerly in the constructor, while the category and region providers are built lazily.
	 */
	private final AttributesProvider attributesProvider;
	private ICategoriesProvider categoriesProvider;
	private IRegionsProvider regionsProvider;
	private Context appContext;

	public PostAdModel(Context context) {
		this.appContext = context;
		this.attributesProvider = new AttributesProvider(context);
	}

	/**
	 * Only the category id is passed as the key, so entries for different adverts in the same
	 * category share it.
	 */
	private void saveFormFieldsToCache(int catId, PostAdFieldsResponse fields) {
		AdPrefs.setFormFields(appContext, catId, fields);
	}

	private PostAdFieldsResponse loadFormFieldsFromCache(int catId, long maxAgeMillis) {
		return AdPrefs.getFormFields(appContext, catId, maxAgeMillis);
	}

	private void loadFormFieldsFromServer(int catId, int advId, boolean saveInCache,
								INetworkRequestCallback<PostAdFieldsResponse> receiver) {
		// The parser is given catId and advId, so the stored object carries the request's ids, not
		// any ids in the body.
		JijiApp.app().getApi().advertFormFields(catId, advId,
				new PostAdFieldsResponse.Parser(catId, advId), response -> {
					// Only a successful response with a non-null field list is stored; failures
					// are passed on unchanged.
					if (response.isSuccess() && saveInCache) {
						PostAdFieldsResponse r = response.getResult();
						if (r != null && r.getFieldAttributes() != null) {
							saveFormFieldsToCache(catId, r);
						}
					}

					// The receiver is called once per request, after any caching.
					receiver.onResult(response);
				});
	}

	@Override
	public void loadFormFieldsForCategory(int catId, int advId, long maxAgeMillis,
										  INetworkRequestCallback<PostAdFieldsResponse> receiver) {
		// Lookup uses the category id alone; advId only matters on the server path. A hit calls
		// the receiver synchronously, before this method returns.
		PostAdFieldsResponse cache = loadFormFieldsFromCache(catId, maxAgeMillis);
		if (cache != null) {
			receiver.onResult(new NetworkResponse<>(cache));
			return;
		}

		// For example, maxAgeMillis 0 still checks the cache first, but the fresh result is not
		// saved.
		loadFormFieldsFromServer(catId, advId, maxAgeMillis > 0, receiver);
    }

	@Override
	public void loadDependentAttributeValues(int attrId, int parentId, INetworkRequestCallback<List<? extends IFieldValue>> receiver) {
		attributesProvider.getAttributeValues(attrId, parentId, receiver);
	}

	@Override
	public void loadAttributeValues(int parentId, INetworkRequestCallback<List<? extends IFieldValue>> receiver) {
		attributesProvider.getAttributeValues(parentId, receiver);
	}

	@Override
	public void removeImagesFromServer(int adId, List<Long> ids) {
		// Sends one request per id and reports nothing back; an empty list sends none.
		Stream.of(ids).forEach(id -> removeImageFromServer(adId, id));
	}

	private void removeImageFromServer(int advId, long imageId) {
		JijiApp.app().getApi().userAdvertImageDelete(imageId, JijiApp.app().getApi().dontHandleResult());
	}

	@Override
	public void editAdvert(int adId, JSONObject form, INetworkRequestCallback<PostAdResponse> receiver) {
		postAdvert(true, adId, form, receiver);
	}

	@Override
	public void postNewAdvert(JSONObject form, INetworkRequestCallback<PostAdResponse> receiver) {
		postAdvert(false, 0, form, receiver);
	}

	/**
	 * The flag picks the endpoint. New adverts pass 0 as the id, and the post branch does not use
	 * it.
	 */
	private void postAdvert(boolean edit, int adId, JSONObject form, INetworkRequestCallback<PostAdResponse> receiver) {
		if (edit) {
			JijiApp.app().getApi().userAdvertEdit(adId, form, JijiApp.app().getApi().createParser(PostAdResponse.class), receiver);
		} else {
			JijiApp.app().getApi().userAdvertPost(form, JijiApp.app().getApi().createParser(PostAdResponse.class), receiver);
		}
	}

	@Override
	public void loadPackageInfo(int adId, String sku, INetworkRequestCallback<PremiumServiceItem> receiver) {
		// The origin string is the lower-cased name of PickerOrigin.POSTAD. On success, the
		// "packages" object is indexed by sku. If "packages" or the sku entry is absent, or
		// parsing throws, the status becomes S_ERROR. The raw object is then forwarded, and the
		// early return stops a second callback.
		JijiApp.app().getApi().recommendedPaidServices(adId, PickerOrigin.POSTAD.toString().toLowerCase(), (o, s) -> {
			if(s == Status.S_OK) {
				try {
					PremiumServiceItem item = PremiumParser.parsePremiumServiceItem(o.optJSONObject("packages").optJSONObject(sku));
					receiver.onResult(new NetworkResponse<>(item));
					return;

				} catch (Exception e) {
					s = Status.S_ERROR;
				}
			}

			receiver.onResult(new NetworkResponse<>(s, o));
		});
	}

	/**
	 * Created on first use and reused afterwards; the same pattern applies to regions below.
	 */
	private ICategoriesProvider getCategoriesProvider() {
		if (categoriesProvider == null) {
			categoriesProvider = new CategoriesProvider(appContext);
		}

		return categoriesProvider;
	}

	@Override
	public Category getCategory(int id) throws Exception {
		return getCategoriesProvider().getCategory(id);
	}

	private IRegionsProvider getRegionsProvider() {
		if (regionsProvider == null) {
			regionsProvider = new RegionsProvider(appContext);
		}

		return regionsProvider;
	}

	@Override
	public Region getRegion(int id) throws Exception {
		return getRegionsProvider().getRegion(id);
	}

	@Override
	public Region getUserDefaultRegion() throws Exception {
		return getRegionsProvider().getUserDefaultRegion();
	}

	@Override
	public Profile getMyProfile() {
		return JijiApp.app().getProfileManager().getProfile();
	}

	@Override
	public void closeAdvert(int advId) {
		JijiApp.app().getApi().userAdvertClose(advId, null, JijiApp.app().getApi().dontHandleResult());
	}

	@Override
	public void applyForJob(int jobId, int resumeId, String message, INetworkRequestCallback<JSONObject> receiver) {
		// A success passes the body alone; any other status is passed along with the body so the
		// caller can inspect it.
		JijiApp.app().getApi().userApplyForJob(jobId, resumeId, message, (response, status) -> {
			if (status == Status.S_OK) {
					receiver.onResult(new NetworkResponse<>(response));

			} else {
				receiver.onResult(new NetworkResponse<>(status, response));
			}
		});
	}

	@Override
	public void topAd(int viewAdId, INetworkRequestCallback<JSONObject> receiver) {
		JijiApp.app().getApi().userAdvertTopAd(viewAdId, (response, status) -> {
			if (status == Status.S_OK) {
				receiver.onResult(new NetworkResponse<>(response));
			} else {
				receiver.onResult(new NetworkResponse<>(status, response));
			}
		});
	}

	@Override
	public void changeUserPhone(JSONObject info, INetworkRequestCallback<JSONObject> receiver) {
		JSONObject object;

		try {
			// The caller's object is nested under "settings". If building the wrapper throws, the
			// method returns without calling the receiver.
			object = new JSONObject().put("settings", info);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		JijiApp.app().getApi().profileEdit(object, (response, status) -> {
			if (status == Status.S_OK) {
				receiver.onResult(new NetworkResponse<>(response));

			} else {
				receiver.onResult(new NetworkResponse<>(status, response));
			}
		});
	}

	@Override
	public void changeImagesOrder(int adId, List<Long> newOrder, INetworkRequestCallback<BaseApiResponse> receiver) {
		JSONArray array = new JSONArray();
		// Each element is unboxed, so the list must not contain null; its order becomes the order
		// sent.
		for (Long id : newOrder) array.put(id.longValue());

		JSONObject object = new JSONObject();
		try {
			object.put("sorted_images", array);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		JijiApp.app().getApi().userAdvertChangeImagesOrder(adId, object, JijiApp.app().getApi().createParser(BaseApiResponse.class), receiver);
	}
}
