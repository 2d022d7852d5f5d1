/*
 * Keeps a tree of opinions and their replies, tracks paging state, and drives the view through
 * likes, replies, edits, reply expansion and turning feedback on. Subclasses supply showOpinions
 * and loadMoreOpinions, and reloadOpinions resets the paging fields before calling
 * loadMoreOpinions. setInitialData and saveState move the list and paging fields to and from a
 * PageRequest. Network callbacks change OpinionItem objects and the tree, then redraw through
 * showItem, which updates one root row or falls back to a full showOpinions. A not-found status
 * while the profile has feedback disabled is turned into the feedback-disabled dialog.
 */
package ng.jiji.app.pages.opinions.base;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.api.URL;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.mvp.presenter.BasePresenter;
import ng.jiji.app.pages.opinions.OpinionRating;
import ng.jiji.app.ui.util.ext.ContextKt;
import ng.jiji.bl_entities.opinion.OpinionItem;
import ng.jiji.bl_entities.opinion.OpinionListConverter;
import ng.jiji.bl_entities.opinion.OpinionsListResponse;
import ng.jiji.networking.base.NetworkResponse;
import ng.jiji.utils.interfaces.Status;
import ng.jiji.utils.json.JSON;
import ng.jiji.utils.texts.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Базовый класс список мнений/отзывов
 */
public abstract class BaseOpinionsListPresenter<View extends IBaseOpinionListView> extends BasePresenter<View> {

    public static final int OPINIONS_PAGE_SIZE = 24;
    public static final int OPINIONS_REPLIES_LIMIT = 2;

    /**
     * Список мнений
     */
    protected final OpinionListTree opinions = new OpinionListTree(null);
    /**
     * фильтр по рейтингу мнений
     */
    protected OpinionRating filter = null;
    /**
     * номер следующей страницы
     */
    protected int page = 1;
    /**
     * признак наличия следующей страницы
     */
    protected boolean hasMore = true;
    /**
     * url следудущей страницы
     */
    protected String nextUrl = null;
    /**
     * Признак выполнения загрузки
     */
    protected boolean isLoading = false;
    /**
     * модель мнений/отзывов
     */
    protected final OpinionsModel model;

    protected BaseOpinionsListPresenter(View view) {
        super(view);

        // A new OpinionsModel is built for each presenter over the application's shared API
        // service.
        model = new OpinionsModel(JijiApp.app().getApiService());
    }

    protected void setInitialData(PageRequest request) {
        // The tree is replaced only when the request carries non-empty data, so null or empty data
        // keeps the current tree; the paging fields below are always copied.
        if (request.getData() != null && !request.getData()
                .isEmpty()) {
            opinions.setRootItems(new OpinionListConverter().parseList(request.getData()));
        }
        page = request.getPage();
        hasMore = request.canFetchMore();
        nextUrl = request.getExtraUrl();
    }

    protected void saveState(PageRequest request) {
        // Mirrors setInitialData: an empty tree leaves the request's existing data untouched,
        // while page, hasMore and nextUrl are always written.
        if (!opinions.isEmpty()) {
            request.setData(OpinionListConverter.toJSONList(opinions.getOpinions()));
        }
        request.setPage(page);
        request.setCanFetchMore(hasMore);
        request.setExtraUrl(nextUrl);
    }

    /**
     * Загружаем мнения/отзывы сначала
     * @param clearItems - признак очистки текущего списка
     */
    protected void reloadOpinions(boolean clearItems) {
        // Paging is reset before loadMoreOpinions so the subclass fetches from the first page with
        // no continuation URL.
        page = 1;
        hasMore = true;
        nextUrl = null;

        // Without clearing, the current rows stay shown while the first page loads.
        if (clearItems) {
            opinions.setRootItems(null);
            showOpinions();
        }

        loadMoreOpinions();
    }

    /**
     * Редактирование мнения/отзыва
     */
    void editFeedback(OpinionItem item) {
        // Items that cannot be edited are ignored; type 2 replies are edited through a view
        // dialog, other types open the leave-opinion edit screen with user, advert, id and current
        // comment.
        if (item.getCanEdit()) {
            // тип 2 - ответ на отзыв
            if (item.getType() == 2) {
                view.showEditReply(item);
            }
            else {
                view.callbacks().getRouter()
                        .open(RequestBuilder.makeLeaveOpinionEdit(item.getUserId(), item.getAdvertId(), item.getId(), item.getComment()));
            }
        }
    }

    /**
     * устанавливаем фильтр по рейтингу мнений
     */
    public void selectOpinionRating(OpinionRating filter) {
        // Selecting the active rating again toggles it off, so picking rating A twice leaves
        // filter null; the list is redrawn either way.
        if (this.filter == filter) {
            this.filter = null;
        }
        else {
            this.filter = filter;
        }
        showOpinions();
    }

    /**
     * Скопировать URL для создания мнений/отзывов в clipboard
     */
    public void copyMyFeedbackLinkToClipboard() {
        // The link is built from the current profile's user id; the lambda passed to the Kotlin
        // helper does nothing and returns null.
        String link = URL.GET_CREATE_OPINION_WEB_URL(ProfileManager.instance.getUserId());
        ContextKt.copyTextToClip(view.getApplicationContext(), "CLIP_URL", link, o -> null);
    }

    /**
     * Ответить на мнение/отзыв
     */
    void replyOpinion(OpinionItem item) {
        view.showCreateReply(item);
    }

    /**
     * Нравится или не нравится мнение/отзыв
     */
    void toggleLikeOpinion(OpinionItem item) {
        // Without a profile no request is sent and the view handles it as an unauthorized error.
        if (!ProfileManager.instance.hasProfile()) {
            view.handleError(Status.S_UNAUTHORIZED, null);
            return;
        }

        // The target state is computed before the request and captured, so the callback applies
        // the value that was sent.
        final boolean liked = !item.getLiked();

        // The boolean tells the model whether the item is a reply, which is type 2.
        model.setOpinionLiked(item.getId(), item.getType() == 2, liked, response -> {
            if (isFinishing()) {
                return;
            }

            // Not-found is read as feedback being disabled only when the profile's feedback flag
            // is off; otherwise it goes to generic error handling.
            if (response.getStatus() == Status.S_NOT_FOUND && !ProfileManager.instance.getProfile()
                    .isFeedbackEnabled()) {
                handleFeedbackDisabled();
                return;
            }

            // Local state changes only when handleError returns false and the result is ok, e.g.
            // liking an item with 5 likes gives 6; showItem runs anyway so the row is redrawn in
            // its current state.
            if (!view.handleError(response.getStatus(), response.getErrorBody())
                    && response.getResult() != null && response.getResult()
                    .isStatusOk()) {
                item.setLiked(liked);
                item.setLikesCount(item.getLikesCount() + (liked ? 1 : -1));
            }
            showItem(item);
        });
    }

    /**
     * Оставление и обработка мнений/отзывов отключено
     */
    protected void handleFeedbackDisabled() {
        view.showFeedbackDisabledDialog();
    }

    /**
     * Показываем список мнений/отзывов
     */
    protected abstract void showOpinions();

    /**
     * Показать отзыв
     */
    protected void showItem(OpinionItem item) {
        // findRootItem maps an item to its root opinion so the whole root row is refreshed; when
        // no root is found the full list is redrawn.
        OpinionItem i = opinions.findRootItem(item);
        if (i != null) {
            view.showItemUpdated(i);
        }
        else {
            showOpinions();
        }
    }

    /**
     * Вносим изменения в свой ответ на отзыв
     */
    void editReply(OpinionItem item, String text, Long id) {
        // On success showItem is called with the same item object that was passed to
        // model.editReply; failures are silently dropped once the presenter is finishing.
        model.editReply(item, text, id, response -> {
            if (response.isSuccess() && response.getResult()
                    .isStatusOk()) {
                if (!isFinishing()) {
                    showItem(item);
                }
            }
            else if (!isFinishing()) {
                // Error order: feedback-disabled dialog first, then the view's error handler, and
                // only if neither applies the server's message for 2000 ms.
                if (response.getStatus() == Status.S_NOT_FOUND && !ProfileManager.instance.getProfile()
                        .isFeedbackEnabled()) {
                    handleFeedbackDisabled();
                    return;
                }

                if (view.handleError(response.getStatus(), response.getErrorBody())) {
                    return;
                }

                if (response.getResult() != null && response.getResult()
                        .getErrorMessage() != null) {
                    view.showInstantMessage(2000, response.getResult()
                            .getErrorMessage());
                }
            }
        });
    }

    /**
     * Создание ответа на отзыв
     */
    void createReply(OpinionItem item, String text, Long parentId) {
        model.replyOpinion(item, text, parentId, response -> {
            if (response.isSuccess() && response.getResult()
                    .isStatusOk()) {
                // A successful response without a reply object leaves the tree and the view
                // unchanged.
                final OpinionItem reply = response.getResult()
                        .getReply();
                if (reply != null) {
                    // The new reply is marked as type 2, the user's own, forced visible and
                    // editable before being inserted under item; the tree is updated even when
                    // finishing, only the redraw is skipped.
                    reply.setType(2);
                    reply.setMy(true);
                    reply.setForceDisplay(true);
                    reply.setCanEdit(true);
                    opinions.addNewReply(reply, item);
                    if (!isFinishing()) {
                        showItem(reply);
                    }
                }
            }
            else if (!isFinishing()) {
                if (response.getStatus() == Status.S_NOT_FOUND && !ProfileManager.instance.getProfile()
                        .isFeedbackEnabled()) {
                    handleFeedbackDisabled();
                    return;
                }

                if (view.handleError(response.getStatus(), response.getErrorBody())) {
                    return;
                }

                if (response.getResult() != null && response.getResult()
                        .getErrorMessage() != null) {
                    view.showInstantMessage(2000, response.getResult()
                            .getErrorMessage());
                }
            }
        });
    }

    /**
     * Показать ответы на отзыв
     */
    public void expandReplies(OpinionItem item) {
        // A positive parentReplyId means the item sits under another reply, so that reply's
        // replies are loaded; otherwise those of the parent opinion. If no parent is found nothing
        // happens.
        if (item.getParentReplyId() > 0) {
            final OpinionItem parentReply = opinions.findParentReply(item);
            if (parentReply != null) {
                loadMoreReplies(parentReply);
            }
        }
        else {
            final OpinionItem parentOpinion = opinions.findParentOpinion(item);
            if (parentOpinion != null) {
                loadMoreReplies(parentOpinion);
            }
        }
    }

    /**
     * Показать страницу мнений/отзывов продавца
     */
    public void openSellerOpinions(OpinionItem item) {
        // тип 1 - отзыв, иначе ответ на отзыв
        if (item.getType() == 1) {
            // A type 1 opinion passes its own id.
            view.openSellerOpinions(item, item.getId());
        }
        else {
            // For a reply the root item is looked up; a type 1 root passes its id, otherwise the
            // item's replyOpinionId is used.
            final OpinionItem parent = opinions.findRootItem(item);
            if (parent != null) {
                item = parent;
            }

            if (item.getType() == 1) {
                view.openSellerOpinions(item, item.getId());
            }
            else {
                view.openSellerOpinions(item, item.getReplyOpinionId());
            }
        }
    }

    /**
     * Подгружаем в мнениям/отзывам ответы
     */
    public void loadMoreReplies(OpinionItem item) {
        // The stored next URL is followed and appended to only when the tree is newest-first or
        // this item already loaded more; otherwise the replies are fetched afresh and replaced.
        // For example, the first expand on an oldest-first tree replaces, and a later expand with
        // a next URL appends.
        if ((opinions.isNewestFirst() || item.getLoadedMoreReplies()) && item.getReplyNextUrl() != null && !item.getReplyNextUrl()
                .isEmpty()) {
            // Failed or empty responses in either branch are dropped without any message to the
            // user.
            model.getOpinionItemsByUrl(item.getReplyNextUrl(), response -> {
                if (response.isSuccess() && response.getResult() != null) {
                    opinions.appendMoreReplies(item, response.getResult()
                            .getOpinionsList());
                    final String nextUrl = response.getResult()
                            .getNextUrl();
                    // An empty next URL is stored as null, so the next expand takes the replacing
                    // branch.
                    item.setReplyNextUrl((nextUrl == null || nextUrl.isEmpty()) ? null : nextUrl);
                    item.setLoadedMoreReplies(true);
                    item.setHasMoreReplies(response.getResult()
                            .isHasMore());
                    if (!isFinishing()) {
                        showItem(item);
                    }
                }
            });
        }
        else {
            model.getOpinionReplies(item, opinions.isNewestFirst(), response -> {
                if (response.isSuccess() && response.getResult() != null) {
                    opinions.replaceReplies(item, response.getResult()
                            .getOpinionsList());
                    final String nextUrl = response.getResult()
                            .getNextUrl();
                    item.setReplyNextUrl((nextUrl == null || nextUrl.isEmpty()) ? null : nextUrl);
                    item.setLoadedMoreReplies(true);
                    item.setHasMoreReplies(response.getResult()
                            .isHasMore());
                    if (!isFinishing()) {
                        showItem(item);
                    }
                }
            });
        }
    }

    /**
     * Загружаем следующую страницу мнений/отзывов
     */
    public abstract void loadMoreOpinions();

    /**
     * Включение обработки отзывов/мнений
     */
    void enableProfileFeedback() {
        // The body is {"settings":{"feedback_enabled":true}}; a JSONException is only logged and
        // the request is still sent.
        JSONObject request = new JSONObject();
        try {
            request.put("settings", new JSONObject().put("feedback_enabled", true));
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        // The progress dialog is shown before the call and hidden first in the callback, where any
        // exception from hiding is logged so result handling continues.
        view.callbacks().progressShow(R.string.saving_settings_dlg);

        final JijiApp app = JijiApp.app();

        app.getApi()
                .profileEdit(request, (json, status) -> {
                    try {
                        view.callbacks().progressHide();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Success needs S_OK, a non-null body and a status field other than "error",
                    // with a missing status counting as "ok".
                    boolean success = status == Status.S_OK && json != null && !JSON.optString(json, "status", "ok").equalsIgnoreCase("error");
                    if (success) {
                        JSONObject settings = json.optJSONObject("settings");
                        // The echoed settings may not contradict the change: a missing settings
                        // object or a null flag counts as success, an explicit false as failure.
                        success = settings == null || settings.isNull("feedback_enabled") || settings.optBoolean("feedback_enabled");
                    }

                    if (success) {
                        // The profile flag is set and saved even when the presenter is finishing;
                        // only the confirmation message is skipped.
                        ProfileManager.instance.getProfile()
                                .setFeedbackEnabled(true);
                        ProfileManager.instance.saveProfile();
                        if (!isFinishing()) {
                            view.showInstantMessage(1000, R.string.settings_saved);
                        }
                    }
                    else if (!isFinishing()) {
                        try {
                            // The first key of the "result" object and the first string of its
                            // array become "Key: message", e.g. {"result":{"settings":["x"]}}
                            // shows the key through TextUtils.capitalizeString and then "x"; any
                            // failure, including a null body, shows the generic save error.
                            JSONObject jsonObject = json.getJSONObject("result");
                            String key = jsonObject.keys()
                                    .next();
                            view.showInstantMessage(1000, String.format("%s: %s", TextUtils.capitalizeString(key), jsonObject.getJSONArray(key)
                                    .getString(0)));
                        }
                        catch (Exception e) {
                            view.showInstantMessage(1000, R.string.settings_save_error);
                        }
                    }
                });
    }
}
