/*
 * Declares the data operations a screen for posting or editing an ad relies on, plus the category
 * and region lookups it inherits from ICategoryProvider and IRegionProvider. Network work is
 * asynchronous: most methods hand their outcome to an INetworkRequestCallback.
 * removeImagesFromServer and closeAdvert take no callback, so callers never learn their outcome.
 */
package ng.jiji.app.pages.postad.model;

import java.util.List;

import ng.jiji.bl_entities.fields.IFieldValue;
import ng.jiji.bl_entities.premium_services.PremiumServiceItem;
import ng.jiji.bl_entities.profile.Profile;
import ng.jiji.bl_entities.response.BaseApiResponse;
import ng.jiji.categories.providers.ICategoryProvider;
import ng.jiji.networking.base.INetworkRequestCallback;
import ng.jiji.regions.providers.IRegionProvider;

import org.json.JSONObject;

public interface IPostAdModel extends ICategoryProvider, IRegionProvider {

	void loadAttributeValues(int parentId, INetworkRequestCallback<List<? extends IFieldValue>> receiver);

	void loadDependentAttributeValues(int attrId, int parentId, INetworkRequestCallback<List<? extends IFieldValue>> receiver);

	/**
	 * In PostAdModel, maxAge has two roles: a cached copy no older than it is returned without a
	 * request, and a value of zero or less stops the server result from being stored.
	 */
	void loadFormFieldsForCategory(int catId, int advId, long maxAge, INetworkRequestCallback<PostAdFieldsResponse> receiver);

	void removeImagesFromServer(int adId, List<Long> imageIds);

	void editAdvert(int adId, JSONObject form, INetworkRequestCallback<PostAdResponse> receiver);

	void postNewAdvert(JSONObject form, INetworkRequestCallback<PostAdResponse> receiver);

	void loadPackageInfo(int adId, String sku, INetworkRequestCallback<PremiumServiceItem> receiver);

	Profile getMyProfile();

	void closeAdvert(int adId);

	void applyForJob(int jobId, int resumeId, String message, INetworkRequestCallback<JSONObject> receiver);

	void topAd(int viewAdId, INetworkRequestCallback<JSONObject> receiver);

	void changeUserPhone(JSONObject info, INetworkRequestCallback<JSONObject> receiver);

	void changeImagesOrder(int adId, List<Long> newOrder, INetworkRequestCallback<BaseApiResponse> receiver);
}
