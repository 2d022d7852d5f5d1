/*
 * Holds the state of one app page: its layout, list style, region, paging position, loaded JSON
 * data, string arguments and extras, and timestamps that decide whether the data is stale.
 * Constructors fill sentinel defaults, mostly -1. The public constructors also set the layout and
 * whether data is already present, and shouldDownload() is the inverse of that dataReady flag.
 * Freshness is measured from timeModified, which setCreationTime, setDataExpired and
 * setTimeModified all write. asJSON() writes most fields to a flat JSONObject with snake_case
 * keys.
 */
package ng.jiji.app.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import ng.jiji.utils.collections.Lists;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageRequest {
  /**
   * Seeded from the clock at class load and incremented atomically, so every request made in this
   * process gets a distinct viewModelTag, even across threads.
   */
  private static final AtomicLong UID = new AtomicLong(System.currentTimeMillis());
  public HashMap<String, String> arguments;
  public String viewModelTag;
  private ListStyle style;
  private int id;
  public int layout;
  private int regionId;
  private int fetchRegion;
  private String extra;
  private int subscriptionId;

  private String userExtra;

  private List<JSONObject> data;
  private int dataCount;

  private boolean dataReady;

  private int pageNum;

  private boolean canFetchMore;

  private int pageAdapterPosition;

  private int pageAdapterExtraOffset;

  private int selectedItemIndex;

  private String extraUrl;

  private Integer pendingOnClickId;

  private JSONObject params;

  private Object extraData;

  private long timeModified;
  private long timeCreated;

  /**
   * Package-private with no setter, so only code in ng.jiji.app.api can set it; asJSON() writes it
   * out.
   */
  boolean demo;

  /**
   * Ids, layout, region, subscription and selection start at -1; fetchRegion and page start at -2;
   * dataCount is -1 with null data, and canFetchMore is true. This constructor leaves dataReady
   * false, so a request built only through it reports shouldDownload() as true. The two timestamps
   * come from separate clock reads and can differ by a millisecond.
   */
  PageRequest() {
    this.arguments = new HashMap<>();
    this.viewModelTag = String.valueOf(UID.getAndAdd(1L));
    this.style = ListStyle.DEFAULT;
    this.id = -1;
    this.layout = -1;
    this.regionId = -1;
    this.fetchRegion = -2;
    this.extra = null;
    this.subscriptionId = -1;

    this.data = null;
    this.dataCount = -1;

    this.dataReady = false;

    this.pageNum = -2;

    this.canFetchMore = true;

    this.pageAdapterPosition = 0;
    this.pageAdapterExtraOffset = 0;

    this.selectedItemIndex = -1;

    this.pendingOnClickId = null;

    this.timeModified = System.currentTimeMillis();
    this.timeCreated = System.currentTimeMillis();
  }

  public PageRequest(int layoutId) {
    // Defaults dataReady to true, so such a request does not ask to download.
    this(layoutId, true);
  }

  public PageRequest(int layoutId, boolean dataReady) {
    this();
    this.layout = layoutId;
    this.dataReady = dataReady;
  }

  /**
   * Compares now against timeModified, not timeCreated: with timeModified 1000 and a window of 500
   * it turns true from 1501 ms on, and a window of 0 expires as soon as the clock moves past
   * timeModified.
   */
  public boolean isDataExpired(long freshWindow) {
    return System.currentTimeMillis() > timeModified + freshWindow;
  }

  public void setData(JSONObject data) {
    // A null object gives an empty list rather than null, so after this overload getData() is
    // never null; otherwise the list holds just that one object.
    if (data == null) {
      this.data = new ArrayList<>();
    } else {
      this.data = Lists.newArrayList(new JSONObject[]{data});
    }
  }

  public Integer getPendingOnClickId() {
    // -1 is read as no pending click, so callers see null both when nothing was set and when -1
    // was stored.
    return (Integer.valueOf(-1).equals(pendingOnClickId) ? null : pendingOnClickId);
  }

  public void addArgument(String key, String value) {
    // Null values are skipped, so passing null neither adds the key nor clears an earlier value.
    if (value != null) arguments.put(key, value);
  }

  public String getArgument(String key) {
    return arguments.get(key);
  }

  public boolean canFetchMore() {
    return canFetchMore;
  }

  public HashMap<String, String> getArguments() {
    return arguments;
  }

  public List<JSONObject> getData() {
    return data;
  }

  public int getDataCount() {
    return dataCount;
  }

  public String getExtra() {
    return extra;
  }

  /**
   * Unchecked cast: T is taken from the call site, and a wrong type fails with ClassCastException
   * where the result is used.
   */
  public <T> T getExtraData() {
    return (T) extraData;
  }

  public String getExtraUrl() {
    return extraUrl;
  }

  public int getFetchRegion() {
    return fetchRegion;
  }

  public int getId() {
    return id;
  }

  public int getPage() {
    return pageNum;
  }

  public int getPageAdapterExtraOffset() {
    return pageAdapterExtraOffset;
  }

  public int getPageAdapterPosition() {
    return pageAdapterPosition;
  }

  public JSONObject getParams() {
    return params;
  }

  public int getRegionId() {
    return regionId;
  }

  public int getSelectedItemIndex() {
    return selectedItemIndex;
  }

  public ListStyle getStyle() {
    return style;
  }

  public int getSubscriptionId() {
    return subscriptionId;
  }

  public long getTimeCreated() {
    return timeCreated;
  }

  public long getTimeModified() {
    return timeModified;
  }

  public String getUserExtra() {
    return userExtra;
  }

  public boolean isCanFetchMore() {
    return canFetchMore;
  }

  /**
   * The same as canFetchMore(); with setCanFetchMore it makes the Kotlin property canFetchMore.
   */
  public boolean getCanFetchMore() {
    return canFetchMore;
  }

  public boolean isDataReady() {
    return dataReady;
  }

  public void setCanFetchMore(boolean canFetchMore) {
    this.canFetchMore = canFetchMore;
  }

  public void setData(List<JSONObject> data) {
    this.data = data;
  }

  public void setDataCount(int dataCount) {
    this.dataCount = dataCount;
  }

  public void setDataReady(boolean dataReady) {
    this.dataReady = dataReady;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  public void setExtraData(Object extraData) {
    this.extraData = extraData;
  }

  public void setExtraUrl(String extraUrl) {
    this.extraUrl = extraUrl;
  }

  public void setFetchRegion(int fetchRegion) {
    this.fetchRegion = fetchRegion;
  }

  public void setId(int id) {
    this.id = id;
  }

  public void setPage(int pageNum) {
    this.pageNum = pageNum;
  }

  public void setPageAdapterExtraOffset(int pageAdapterExtraOffset) {
    this.pageAdapterExtraOffset = pageAdapterExtraOffset;
  }

  public void setPageAdapterPosition(int pageAdapterPosition) {
    this.pageAdapterPosition = pageAdapterPosition;
  }

  public void setParams(JSONObject params) {
    this.params = params;
  }

  public void setPendingOnClickId(Integer pendingOnClickId) {
    this.pendingOnClickId = pendingOnClickId;
  }

  public void setRegionId(int regionId) {
    this.regionId = regionId;
  }

  public void setSelectedItemIndex(int selectedItemIndex) {
    this.selectedItemIndex = selectedItemIndex;
  }

  public void setStyle(ListStyle style) {
    this.style = style;
  }

  public void setSubscriptionId(int subscriptionId) {
    this.subscriptionId = subscriptionId;
  }

  public void setTimeCreated(long timeCreated) {
    this.timeCreated = timeCreated;
  }

  public void setTimeModified(long timeModified) {
    this.timeModified = timeModified;
  }

  public void setUserExtra(String userExtra) {
    this.userExtra = userExtra;
  }

  public boolean shouldDownload() {
    return !dataReady;
  }

  /**
   * A page opened to present a feature; such pages are taken out of the history afterwards.
   */
  public boolean isDemo() {
    return demo;
  }

  /**
   * The time the data counts from, which isDataExpired measures against.
   */
  public long getCreationTime() {
    return timeModified;
  }

  public void setCreationTime(long time) {
    // Writes timeModified only; timeCreated keeps its value.
    this.timeModified = time;
  }

  /**
   * Expired data counts from time 0, so any fresh window has passed; otherwise it counts from now.
   */
  public void setDataExpired(boolean expired) {
    this.timeModified = expired ? 0 : System.currentTimeMillis();
  }

  /**
   * Everything but the extra data object and a pending click, which PageRequestConverter.fromJSON
   * reads back.
   */
  public JSONObject asJSON() {
    JSONObject json = new JSONObject();
    try {
      json.put("layout", layout);
      json.put("id", id);
      // A null style would throw NullPointerException here, which the JSONException catch does not
      // handle.
      json.put("style", style.name());
      json.put("region_id", regionId);
      json.put("fetch_region", fetchRegion);
      // putOpt leaves the key out when the value is null, so a missing extra, user_extra,
      // extra_url, params or view_model_tag means null.
      json.putOpt("extra", extra);
      json.put("subscription_id", subscriptionId);
      json.putOpt("user_extra", userExtra);
      // Null data is omitted rather than written as an empty array, keeping null and empty lists
      // distinguishable.
      if (data != null) {
        json.put("data", new JSONArray(data));
      }
      json.put("data_count", dataCount);
      json.put("data_ready", dataReady);
      json.put("page", pageNum);
      json.put("can_fetch_more", canFetchMore);
      json.put("adapter_position", pageAdapterPosition);
      json.put("adapter_offset", pageAdapterExtraOffset);
      json.put("selected_index", selectedItemIndex);
      json.putOpt("extra_url", extraUrl);
      json.putOpt("params", params);
      json.put("arguments", new JSONObject(arguments));
      json.putOpt("view_model_tag", viewModelTag);
      json.put("demo", demo);
      json.put("time_modified", timeModified);
      json.put("time_created", timeCreated);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json;
  }

  public enum ListStyle {
    LIST,
    GALLERY,
    LANDING,
    DEFAULT
  }


}
