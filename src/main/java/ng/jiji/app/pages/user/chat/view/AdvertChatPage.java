/*
 * Shows one chat conversation about an advert and acts as the view for AdvertChatPresenter.
 * onViewCreated builds the views first, then creates the presenter and calls setInitialData before
 * present, so the presenter can call back into this class. Through IAdvertChatView methods the
 * presenter fills the message feed, top bar, attachment strip and quick-message suggestions. User
 * input goes the other way: taps, typed text, stickers, voice recordings and picked images are
 * handed to the presenter. The keyboardMode field decides whether the soft keyboard, the sticker
 * panel or neither is open. That panel is sized to the last measured keyboard height, which is
 * saved in shared preferences for each orientation.
 */
package ng.jiji.app.pages.user.chat.view;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.adapters.cells.AttachmentViewHolder;
import ng.jiji.app.api.PageRequest;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.common.page.base.view.BasePage;
import ng.jiji.app.config.Flags;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.managers.adcontacts.AdItemListInfo;
import ng.jiji.app.managers.adcontacts.AdItemReferral;
import ng.jiji.app.navigation.NavigationParams;
import ng.jiji.app.pages.ILeavePageHandler;
import ng.jiji.app.pages.user.chat.AdvertChatPresenter;
import ng.jiji.app.pages.user.chat.IAdvertChatView;
import ng.jiji.app.pages.user.chat.model.AdvertChatModel;
import ng.jiji.app.pages.user.chat.model.IStickerLoader;
import ng.jiji.app.pages.user.chat.model.StickerLoader;
import ng.jiji.app.pages.user.messages.model.ChatRoom;
import ng.jiji.app.presentation.AppHint;
import ng.jiji.app.presentation.HintsPageHelper;
import ng.jiji.app.utils.DateFormatter;
import ng.jiji.app.views.bars.AppTab;
import ng.jiji.app.views.bars.BarAppearance;
import ng.jiji.app.views.bars.TopBar;
import ng.jiji.app.views.contact.ContactButton;
import ng.jiji.app.windows.SmallDialogs;
import ng.jiji.app.windows.image.IImageUploadPage;
import ng.jiji.app.windows.image.ImagePickerDelegate;
import ng.jiji.app.windows.image.ImagePreviewActivity;
import ng.jiji.audio.player.AudioPlayingState;
import ng.jiji.audio.recorder.OnAudioRecordListener;
import ng.jiji.audio.recorder.OnRecordClickListener;
import ng.jiji.audio.recorder.RecordButton;
import ng.jiji.audio.recorder.RecordView;
import ng.jiji.audio.recorder.RecordingItem;
import ng.jiji.bl_entities.ad.AdItem;
import ng.jiji.bl_entities.chat.ChatDraftMessageItem;
import ng.jiji.bl_entities.chat.ChatImageAttachment;
import ng.jiji.bl_entities.chat.ChatImageAttachments;
import ng.jiji.bl_entities.chat.ChatMessageItem;
import ng.jiji.bl_entities.chat.ChatMessageSuggestion;
import ng.jiji.bl_entities.chat.ConversationInfo;
import ng.jiji.bl_entities.chat.IChronologicalItem;
import ng.jiji.fluentsnackbar.ISnackbarDelegate;
import ng.jiji.utils.collections.Sets;
import ng.jiji.utils.interfaces.IApiErrorHandler;
import ng.jiji.utils.images.FileCache;
import ng.jiji.utils.texts.TextUtils;
import ng.jiji.utils.threads.Threads;
import ng.jiji.app.views.animations.AnimUtils;
import ng.jiji.app.views.edittext.EditTextFocusHandled;
import ng.jiji.views.keyboard.KeyboardHeightObserver;
import ng.jiji.views.keyboard.KeyboardHeightProvider;
import ng.jiji.app.views.swipe_refresh.SwipeRefreshLayoutBottom;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instances are passed as the listener to the chat adapter, sticker adapter, attachment holders
 * and suggestion buttons. onClick dispatches on the view id and reads the payload from the view
 * tag.
 */
public class AdvertChatPage extends BasePage implements IAdvertChatView,
        ILeavePageHandler, ISnackbarDelegate, IImageUploadPage, View.OnClickListener,
        SwipeRefreshLayoutBottom.OnRefreshListener, INewChatMessagesObserver,
        KeyboardHeightObserver, View.OnTouchListener, OnRecordClickListener, IApiErrorHandler {

    private AdvertChatPresenter presenter;
    private ImagePickerDelegate imagePicker;
    /**
     * Holds at most one of the attachment or overflow popups. Each builder dismisses the previous
     * popup before making a new one. The per-message popup is never stored here.
     */
    private PopupMenu popupMenu;

    private RecyclerView list;
    private AdvertChatAdapter adapter;
    /**
     * advertPanel and otherUnreadChatsIndicator live in the top bar and are bound by setupTopBar,
     * so they stay null until that runs.
     */
    private View chatDisabledBlock, advertPanel, chatPanel, chatBar, otherUnreadChatsIndicator;

    private View attach, attachmentsScroll;
    private LinearLayout attachmentsContainer;
    /**
     * Maps the local image path to its holder for images still uploading. Insertion order is kept.
     * Entries are added when an upload starts and removed when it is cancelled or finishes.
     * showAttachments re-adds these same holder views after the uploaded ones.
     */
    private final Map<String, AttachmentViewHolder> uploadingAttachmentsViews = new LinkedHashMap<>();
    /**
     * Starts as null rather than NONE, so the first setKeyboardMode(NONE) call in initSubViews is
     * not skipped by the same-mode early return.
     */
    private ChatKeyboardMode keyboardMode = null;

    private TextView userTitle, advertPlaceDate, advertTitle;
    private ImageView userPhoto, advertImage;
    private View userCall;
    private EditTextFocusHandled chatText;
    private ImageButton chatSend;
    private SwipeRefreshLayoutBottom swipe;

    private ImageButton stickerKBSwitch;
    private RecyclerView stickerPanel;
    /**
     * Set on ACTION_DOWN in onTouch when the keyboard or sticker panel is open. The matching
     * ACTION_UP then closes them instead of performing a click.
     */
    private boolean clickHandled = false;
    private IStickerLoader stickerLoader;
    private ChatStickerAdapter stickerAdapter;
    /**
     * Heights are in pixels, and 0 means not measured yet. They are loaded from preferences in
     * onViewCreated and updated by onKeyboardHeightChanged.
     */
    private int keyboardPortraitHeight = 0, keyboardLandscapeHeight = 0;
    /**
     * Increases by one for each upload holder. The value goes to setOrdered before the holders are
     * sorted in showAttachments.
     */
    private int uploadingAttachmentsOrder = 1;
    /**
     * The sticker id list is requested only the first time STICKER mode is entered.
     */
    private boolean isFirstStickerInteraction = true;

    /**
     * Built when the page object is constructed, using the country time zone from app preferences.
     * It is shared with the chat adapter.
     */
    private final DateFormatter dateFormatter = new DateFormatter(JijiApp.app().getConfigProvider().getPrefs()
            .getCountryTimeZone());

    private KeyboardHeightProvider keyboardHeightProvider;

    private RecordButton voiceRecord;

    /**
     * KEYBOARD means the soft keyboard is up for chatText. STICKER means the sticker panel is
     * shown in its place. NONE means neither is open.
     */
    private enum ChatKeyboardMode {
        KEYBOARD, STICKER, NONE
    }

    {   layout = R.layout.fragment_user_advert_chat;
    }

    /**
     * The stored keyboard heights must be read before initSubViews, which sizes the sticker panel
     * from them. The presenter is created after the views and adapter exist, so any view callback
     * it triggers finds them in place.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        SharedPreferences prefs = Prefs.settings(getApplicationContext());
        keyboardPortraitHeight = prefs.getInt("kb_portrait", 0);
        keyboardLandscapeHeight = prefs.getInt("kb_landscape", 0);
        keyboardHeightProvider = new KeyboardHeightProvider(getActivity());
        // Posting to the view's queue delays starting the height provider until the view is
        // attached.
        view.post(() -> keyboardHeightProvider.start());

        stickerLoader = new StickerLoader(getApplicationContext());

        initSubViews(view);

        presenter = new AdvertChatPresenter(this,
                new AdvertChatModel(getApplicationContext(), this),
                JijiApp.app().getEventsManager());
        presenter.setInitialData(savedInstanceState, request.getParams());
        presenter.present();

        // The list uses reverse layout, so this shows the newest end of the feed.
        scrollToEnd();
    }

    private HintsPageHelper hintsHelper;
    /**
     * Created lazily. The scroll listener reads the hintsHelper field directly, so scrolling alone
     * never creates it.
     */
    private HintsPageHelper hintsHelper() {
        if (hintsHelper == null) hintsHelper =
                new HintsPageHelper(getApplicationContext(), callbacks.hintsPresenter());
        return hintsHelper;
    }

    private void initSubViews(View view) {
        list = (RecyclerView) view.findViewById(R.id.list);
        list.setOnTouchListener(this);
        // Reverse layout draws adapter position 0 at the bottom, which is why scrollToEnd goes to
        // position 0.
        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        list.setLayoutManager(lm);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // showHintIfNeeded reads this flag when deciding whether hints may be shown.
                isScrollStateIdle = newState == RecyclerView.SCROLL_STATE_IDLE;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrollStateIdle = true;
                    // Hints are only told about finished scrolling while the page is alive and the
                    // helper already exists.
                    if (!isFinishing() && hintsHelper != null) {
                        hintsHelper.onUserFinishedScrolling();
                    }
                }
            }
        });
        chatDisabledBlock = view.findViewById(R.id.chat_disabled_block);
        chatPanel = view.findViewById(R.id.chatPanel);
        chatBar = view.findViewById(R.id.chat_bar);
        attachmentsContainer = (LinearLayout) view.findViewById(R.id.attachmentsContainer);
        attachmentsScroll = view.findViewById(R.id.attachmentsScroll);

        stickerKBSwitch = (ImageButton) view.findViewById(R.id.choose_sticker);
        stickerKBSwitch.setOnClickListener(this);
        stickerPanel = (RecyclerView) view.findViewById(R.id.sticker_panel);
        // The panel height is matched to the last known keyboard height for the current
        // orientation. If none is stored yet (0), the layout height is kept, and setKeyboardMode
        // later replaces a zero height with a default.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && keyboardPortraitHeight > 0) {
            ViewGroup.LayoutParams params = stickerPanel.getLayoutParams();
            params.height = keyboardPortraitHeight;
            stickerPanel.setLayoutParams(params);

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && keyboardLandscapeHeight > 0) {
            ViewGroup.LayoutParams params = stickerPanel.getLayoutParams();
            params.height = keyboardLandscapeHeight;
            stickerPanel.setLayoutParams(params);
        }
        // The span count is screen width divided by sticker cell size, using integer division. For
        // example, 1080 px / 200 px gives 5 columns.
        stickerPanel.setLayoutManager(new StaggeredGridLayoutManager(
                getResources().getDisplayMetrics().widthPixels / getResources().getDimensionPixelSize(R.dimen.sticker_cell_size),
                StaggeredGridLayoutManager.VERTICAL));
        stickerAdapter = new ChatStickerAdapter(getApplicationContext(), stickerLoader, this);
        stickerPanel.setAdapter(stickerAdapter);
        // Works only because keyboardMode starts as null. With showKeyboard false, it hides the
        // panel without touching the keyboard.
        setKeyboardMode(ChatKeyboardMode.NONE, false);

        chatSend = (ImageButton) view.findViewById(R.id.chatSend);
        chatSend.setOnClickListener(this);
        attach = view.findViewById(R.id.attach);
        attach.setOnClickListener(this);

        RecordView rv = (RecordView) view.findViewById(R.id.record_view);
        // Recorded audio files are written to the same cache directory used for images.
        rv.setAudioDirectory(FileCache.imageDir(getApplicationContext()));
        rv.setOnRecordListener(new OnAudioRecordListener() {
            @Override
            public void onRecordFinished(RecordingItem item) {
                // Each recorder callback switches to the UI thread with Threads.runOnUI before
                // touching the presenter or views.
                Threads.runOnUI(() -> presenter.uploadAudio(item));
            }

            @Override
            public void onError(int errorCode) {
                // Only this error code stops the timer and resets the record views. Any other code
                // is ignored here.
                if (errorCode == 3) {
                    Threads.runOnUI(() -> {
                        rv.recordTimerStop();
                        rv.stopRecordingAndResetViews(voiceRecord);
                    });
                }
            }

            @Override
            public void onRecordingStarted() {
                Threads.runOnUI(rv::recordTimerStart);
            }
        });
        voiceRecord = (RecordButton) view.findViewById(R.id.btn_record);
        voiceRecord.setOnRecordClickListener(this);
        voiceRecord.setRecordView(rv);
        // When the voice feature flag is off, both the record button and its placeholder are
        // hidden.
        if (!Flags.isActive("app_voice_messages")) {
            voiceRecord.setVisibility(View.GONE);
            view.findViewById(R.id.dummy_btn_record).setVisibility(View.GONE);
        }

        // Only drags made by the user reach the presenter. The SeekBar tag carries the
        // ChatMessageItem of the audio cell being dragged.
        adapter = new AdvertChatAdapter(getApplicationContext(), dateFormatter, stickerLoader, this, new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    presenter.seekPlayingAudioProgress((ChatMessageItem) seekBar.getTag(), progress);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // When the adapter reports items shown, the presenter is asked for the next page of
        // messages. The request is skipped once the page is finishing.
        adapter.setItemsShownListener(() -> {
            if (!isFinishing()) {
                presenter.getNextMessages();
            }
        }, 5);
        // Turning off change animations makes in-place item updates redraw without the default
        // cross-fade.
        RecyclerView.ItemAnimator animator = list.getItemAnimator();
        if(animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        list.setAdapter(adapter);

        chatText = (EditTextFocusHandled) view.findViewById(R.id.chatBox);
        // Gaining focus switches to KEYBOARD and scrolls to the newest message after layout.
        // Losing focus drops to NONE only while the mode is still KEYBOARD. Switching to stickers
        // sets STICKER before clearing focus, so this listener leaves that mode alone.
        chatText.setFocusListener((hasFocus, action) -> {
            if (hasFocus) {
                setKeyboardMode(ChatKeyboardMode.KEYBOARD, false);
                list.post(AdvertChatPage.this::scrollToEnd);
            } else if (keyboardMode == ChatKeyboardMode.KEYBOARD) {
                setKeyboardMode(ChatKeyboardMode.NONE, false);
            }
        });
        chatText.setOnEditorActionListener((v, actionId, event) -> {
            // Several IME action ids count as send, since keyboards can label the action key
            // differently. Returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEND ||
                    actionId == EditorInfo.IME_ACTION_DONE ||
                    actionId == EditorInfo.IME_ACTION_GO ||
                    actionId == EditorInfo.IME_ACTION_SEARCH ||
                    actionId == EditorInfo.IME_ACTION_NEXT) {
                list.post(AdvertChatPage.this::scrollToEnd);
                sendMessage();
                return true;
            }
            return false;
        });
        chatText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon is refreshed only when emptiness flips. Typing "a" into an empty box
                // changes the length from 0 to 1 and triggers an update; a second character does
                // not.
                int len = s == null ? 0 : s.length();
                if (hasTextInput != len > 0) {
                    hasTextInput = len > 0;
                    updateSendButtonState();
                }
            }
        });

        swipe = (SwipeRefreshLayoutBottom) view.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(this);
        swipe.setColorSchemeColors(this.getResources().getColor(R.color.green));

        blockSuggestionsContainer = (LinearLayout) view.findViewById(R.id.block_suggestions_container);
    }

    /**
     * The send icon is the ic_send_g variant when there is text or at least one attachment, and
     * ic_send_w otherwise.
     */
    private void updateSendButtonState() {
        chatSend.setImageResource(hasAttachments || hasTextInput ? R.drawable.ic_send_g : R.drawable.ic_send_w);
    }

    /**
     * Created lazily with the CHAT crop type. onModalActivityResult uses the same instance, so
     * picks and their results share state.
     */
    private ImagePickerDelegate getImagePickerHelper() {
        if(imagePicker == null) {
            imagePicker = new ImagePickerDelegate(this, ImagePickerDelegate.CropType.CHAT);
        }
        return imagePicker;
    }

    /**
     * Each cleanup runs in its own try, so a failure in one does not skip the other or
     * super.onDestroy.
     */
    @Override
    public void onDestroy() {
        try {
            stickerLoader.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            presenter.cancelAllUploadTasks();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    ///// View methods /////

    @Override
    public void openAdvert(AdItem ad) {
        // The advert is opened with the CHAT referral and list position 0.
        open(RequestBuilder.makeAdvert(ad,
            new AdItemListInfo(AdItemReferral.CHAT, 0)));
    }

    @Override
    public void openUserAds(int userID, ConversationInfo conversationInfo) {
        open(RequestBuilder.makeProfileAds(userID,
                conversationInfo.getUserName(),
                conversationInfo.getUserAvatarUrl(),
                null));
    }

    @Override
    public void openMessages(boolean replace) {
        // With replace, the messages page is opened through the router with REPLACE params and an
        // animation. Otherwise it is opened normally.
        if (replace) {
            callbacks().getRouter().openWithAnim(RequestBuilder.makeUserMessages(),
                    NavigationParams.REPLACE());
        } else {
            open(RequestBuilder.makeUserMessages());
        }
    }

    @Override
    public void showAttachments(ChatImageAttachments attachments, Collection<String> uploadingImages) {
        attachmentsContainer.removeAllViews();
        hasAttachments = (attachments != null && attachments.count() > 0)
                || !uploadingAttachmentsViews.isEmpty();
        if (hasAttachments) {
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            if (attachments != null) {
                for (ChatImageAttachment attachment : attachments) {
                    try {
                        AttachmentViewHolder holder = new AttachmentViewHolder(inflater.inflate(
                                AttachmentViewHolder.LAYOUT,
                                attachmentsContainer,
                                false), this);
                        holder.fill(attachment, adapter);
                        attachmentsContainer.addView(holder.itemView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            if (!uploadingAttachmentsViews.isEmpty()) {
                List<AttachmentViewHolder> holders = new ArrayList<>(uploadingAttachmentsViews.values());
                Collections.sort(holders);
                for (AttachmentViewHolder holder : holders) {
                    attachmentsContainer.addView(holder.itemView);
                }
            }
            attachmentsScroll.setVisibility(View.VISIBLE);
            // While the strip is visible, the list gets default_menu_offset of bottom padding. The
            // padding goes back to 0 when the strip is hidden.
            list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(),
                    getResources().getDimensionPixelSize(R.dimen.default_menu_offset));
            scrollToEnd();
        } else {
            attachmentsScroll.setVisibility(View.GONE);
            list.setPadding(list.getPaddingLeft(), list.getPaddingTop(), list.getPaddingRight(), 0);
        }
        updateSendButtonState();
    }

    @Override
    protected BarAppearance getBottomBarAppearance() {
        return BarAppearance.HIDDEN;
    }

    @Override
    public void scrollToEnd() {
        list.scrollToPosition(0);
    }

    @Override
    public void showUserDeleted() {
        chatDisabledBlock.setVisibility(View.VISIBLE);
        chatBar.setVisibility(View.GONE);
    }

    @Override
    public void showConversationInfo(ConversationInfo info, AdItem ad) {
        // The presenter may report conversation info before the top bar views are bound, so they
        // are bound here on demand.
        if(userTitle == null || userPhoto == null) {
            setupTopBar(callbacks.topbar());
        }
        userTitle.setText((info != null && info.getUserName() != null) ?
                TextUtils.html(info.getUserName()) : "Chat");
        adapter.getImageLoader().loadImageUrl(info == null ? null : info.getUserAvatarUrl(),
                userPhoto, ImageView.ScaleType.CENTER_CROP, R.drawable.profile,
                ImageView.ScaleType.CENTER_CROP, getResources().getDimensionPixelSize(R.dimen.ads_width));
        if (ad != null) {
            // The call button shows only when the advert carries a phone number. The advert is
            // stored as the panel tag for the panel's click handler.
            userCall.setVisibility(ad.getUserPhone() == null ? View.GONE : View.VISIBLE);
            advertPanel.setTag(ad);
            advertPanel.setVisibility(View.VISIBLE);
            advertPanel.setOnClickListener(this);
            // The top padding is chat_menu_height plus 10 dp, so the feed clears the advert panel.
            // At density 3 that adds 30 px.
            list.setPadding(list.getPaddingLeft(), getResources().getDimensionPixelSize(R.dimen.chat_menu_height)
                                + (int) (getResources().getDisplayMetrics().density * 10),
                    list.getPaddingRight(), list.getPaddingBottom());
            advertTitle.setText(ad.getTitle());
            advertPlaceDate.setText(ad.getPlaceDate());
            adapter.getImageLoader().loadImageUrl(ad.getImgUrl(), advertImage, ImageView.ScaleType.CENTER_CROP,
                    R.drawable.default_no, ImageView.ScaleType.CENTER_CROP,
                    getResources().getDimensionPixelSize(R.dimen.ads_width));
        } else {
            userCall.setVisibility(View.GONE);
            // Without an advert, the panel is hidden and the top padding falls back to
            // default_menu_offset.
            list.setPadding(list.getPaddingLeft(), getResources().getDimensionPixelSize(R.dimen.default_menu_offset),
                    list.getPaddingRight(), list.getPaddingBottom());
            advertPanel.setVisibility(View.GONE);
        }

    }

    @Override
    public void showCallSlowReplyUser(boolean show) {
        adapter.showCallSlowReplyUser(show);
    }

    @Override
    public void showChatFeed(List<IChronologicalItem> messages, boolean animated) {
        adapter.setItems(messages, animated);
    }

    /**
     * Makes sure hints are scheduled at most once per page instance. It is set after the first run
     * even if the helper chose to show nothing.
     */
    private boolean hintIsShown = false;
    @Override
    public void onResume() {
        super.onResume();
        keyboardHeightProvider.setKeyboardHeightObserver(this);
        callbacks.getKeyboardHelper().setDisabled(true);
        // Runs 300 ms after resume on the list's queue. showHintIfNeeded rechecks isFinishing
        // because the page can close in that time.
        if (!hintIsShown) list.postDelayed(this::showHintIfNeeded, 300);
    }
    private void showHintIfNeeded() {
        if (isFinishing()) return;
        hintsHelper().showHint(AppHint.CHAT_ATTACH, isScrollStateIdle, attach);
        // The sticker hint is skipped while the sticker panel is already open. The call hint
        // appears only when the call button is visible.
        if (keyboardMode != ChatKeyboardMode.STICKER) {
            hintsHelper().showHint(AppHint.CHAT_STICKERS, isScrollStateIdle, stickerKBSwitch);
        }
        hintsHelper().showHint(AppHint.CHAT_AUDIO, isScrollStateIdle, voiceRecord);
        if (userCall != null && userCall.getVisibility() == View.VISIBLE) {
            hintsHelper().showHint(AppHint.CHAT_CALL, isScrollStateIdle, userCall);
        }
        hintIsShown = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The height observer is registered only between onResume and onPause. The global keyboard
        // helper is disabled for the same span and re-enabled here.
        keyboardHeightProvider.setKeyboardHeightObserver(null);
        callbacks.getKeyboardHelper().setDisabled(false);
        try {
            // Closes the keyboard or sticker panel on pause. Any exception is printed rather than
            // thrown.
            setKeyboardMode(ChatKeyboardMode.NONE, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getTopBarLayout() {
        return R.layout.menu_chat_advert;
    }

    @Override
    protected Set<Integer> getTopBarButtons() {
        // Lists the top-bar views that setupTopBar in the base page is asked to handle for this
        // layout.
        return Sets.newHashSet(R.id.back, R.id.title, R.id.more, R.id.menu_photo, R.id.call);
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        try {
            // The presenter is still null if state is saved before onViewCreated has run.
            if(presenter != null)
                presenter.saveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPageName() {
        return "Chat";
    }

    public PageRequest request(){
        return request;
    }

    @Override
    protected AdvertChatPresenter presenter(){
        return presenter;
    }

    ///// Image methods /////

    private void previewImages(ChatMessageItem message, int position) {
        // Message image URLs are wrapped as {"url": ...} objects, the same shape previewImage
        // builds. A URL that fails to wrap is skipped.
        JSONArray images = new JSONArray();
        JSONArray msgImages = message.getImages();
        for(int i = 0; i < msgImages.length(); i++) {
            try {
                images.put(new JSONObject().put("url", msgImages.optString(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The tapped index is clamped to the available images. For example, with 2 images a tap on
        // image3 (index 3) becomes position 1.
        if(position < 0) position = 0;
        else if(position >= images.length()) position = images.length() - 1;

        previewImages(images, position);
    }

    @Override
    public void previewImages(JSONArray images, int position) {
        if(images == null) return;
        Intent i = new Intent(getContext(), ImagePreviewActivity.class);
        i.putExtra("images", images.toString());
        i.putExtra("position", position);
        i.putExtra("save_title", presenter.ad.getTitle());
        startActivityForResult(i, IMAGES_ACTIVITY);
    }

    @Override
    public void setupChatBox(boolean enabled, boolean clear) {
        chatPanel.setEnabled(enabled);
        // Setting null text fires afterTextChanged with an empty value, which resets the send
        // icon.
        if (clear) chatText.setText(null);
    }

    @Override
    public void setLoadingState(boolean loading) {
        swipe.setRefreshing(loading);
    }

    private void sendMessage() {
        CharSequence msgSeq = chatText.getText();
        // Null text becomes "" and other text is trimmed. The presenter gets the result even when
        // it is empty.
        String msgTxt = msgSeq == null ? "" : msgSeq.toString().trim();
        presenter.sendTextMessage(msgTxt);
    }

    @Override
    protected CharSequence getTitle() {
        // The user name is placed inside bold HTML. Without a presenter or name, the plain "Chat"
        // is used.
        if(presenter != null && presenter.getUserName() != null) {
            String template = "Chat with <b>" + presenter.getUserName() + "</b>";
            return TextUtils.html(template);
        }
        return "Chat";
    }

    @Override
    public void setupTopBar(TopBar topBar) {
        super.setupTopBar(topBar);
        topBar.findViewById(R.id.more).setOnClickListener(this);
        userPhoto = (ImageView) topBar.findViewById(R.id.menu_photo);
        userPhoto.setOnClickListener(this);
        userTitle = (TextView) topBar.findViewById(R.id.title);
        advertImage = (ImageView) topBar.findViewById(R.id.adImage);
        advertPlaceDate = (TextView) topBar.findViewById(R.id.adPlaceDate);
        advertTitle = (TextView) topBar.findViewById(R.id.adTitle);
        advertPanel = topBar.findViewById(R.id.advertPanel);

        otherUnreadChatsIndicator = topBar.findViewById(R.id.other_unread_chats);
        otherUnreadChatsIndicator.setVisibility(View.GONE);
        showNewChatMessagesIndicator();

        userCall = topBar.findViewById(R.id.call);
    }
    ///// Clicks /////

    private static final int IMAGES_ACTIVITY = 6567;

    /**
     * A holder that can still be cancelled is mid-upload and gets the cancel menu. Any other
     * holder gets the view and remove menu.
     */
    private void imageClicked(View v, AttachmentViewHolder holder) {
        if(holder.canBeCancelled()) showCancelPopup(v, holder);
        else showPreviewPopup(v, holder);
    }
    /**
     * A popup needs a context, so none is shown when the page is detached. The menu acts on the
     * tapped holder's attachment.
     */
    private void showPreviewPopup(View v, AttachmentViewHolder holder) {
        if(popupMenu != null) {
            try {
                popupMenu.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            popupMenu = null;
        }

        Context cx = getContext();
        if(cx == null) return;
        popupMenu = new PopupMenu(cx, v);

        popupMenu.getMenu().add(1, R.id.menu_view, 1, "View");
        popupMenu.getMenu().add(1, R.id.delete_photo, 1, "Remove image");
        popupMenu.getMenu().add(1, R.id.delete_all_photos, 1, "Remove all images");
        popupMenu.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            if(id == R.id.menu_view) {
                AdvertChatPage.this.previewImage(holder.attachment.getPath());
                return true;
            } else if(id == R.id.delete_photo) {
                AdvertChatPage.this.presenter.removeAttachment(holder.attachment);
                return true;
            } else if(id == R.id.delete_all_photos) {
                AdvertChatPage.this.presenter.removeAllAttachments();
                return true;
            }
            return false;
        });
        popupMenu.show();
    }
    /**
     * Cancelling uses the attachment path, which is also the key in uploadingAttachmentsViews.
     */
    private void showCancelPopup(View v, AttachmentViewHolder holder) {
        if(popupMenu != null) {
            try {
                popupMenu.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            popupMenu = null;
        }

        Context cx = getContext();
        if(cx == null) return;
        popupMenu = new PopupMenu(cx, v);

        popupMenu.getMenu().add(1, R.id.menu_view, 1, "View");
        popupMenu.getMenu().add(1, R.id.menu_cancel, 1, "Cancel upload");
        popupMenu.getMenu().add(1, R.id.menu_cancel_all, 1, "Cancel all uploads");
        popupMenu.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            if(id == R.id.menu_view) {
                AdvertChatPage.this.previewImage(holder.attachment.getPath());
                return true;
            } else if(id == R.id.menu_cancel) {
                AdvertChatPage.this.presenter.cancelUploadTask(holder.attachment.getPath());
                return true;
            } else if(id == R.id.menu_cancel_all) {
                AdvertChatPage.this.presenter.cancelAllUploadTasks();
                return true;
            }
            return false;
        });
        popupMenu.show();
    }
    private void previewImage(String image) {
        try {
            if (image.startsWith("/")) image = "file://" + image;
            JSONArray images = new JSONArray().put(new JSONObject().put("url", image));
            previewImages(images, 0);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onModalActivityResult(int requestCode, int resultCode, Intent data) {
        // The image picker gets the first chance at every result. The base class handles only
        // results the picker did not consume.
        if (getImagePickerHelper().onActivityResult(
                getContext(), requestCode, resultCode, data)) {
            // do nothing
        } else {
            super.onModalActivityResult(requestCode, resultCode, data);
        }
    }

    private void showToolbar(View v) {
        if(popupMenu != null) {
            try {
                popupMenu.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            popupMenu = null;
        }

        Context cx = getContext();
        if(cx == null) return;
        popupMenu = new PopupMenu(cx, v);
        // "Show ads" reuses the menu_photo id, and the click handler maps it to opening the user's
        // ads.
        popupMenu.getMenu().add(1, R.id.menu_photo, 1, "Show ads");
        // Archive is offered only while the conversation is not archived. The spam item's label
        // reflects the current spam state.
        if(!presenter.isArchive()) {
            popupMenu.getMenu().add(1, R.id.menu_archive, 1, "Archive");
        }
        popupMenu.getMenu().add(1, R.id.menu_spam, 1, presenter.isSpam() ? "Not spam" : "Spam");

        popupMenu.setOnMenuItemClickListener((MenuItem item) -> {
            int id = item.getItemId();
            if(id == R.id.menu_photo) {
                try {
                    presenter.openUserAds();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if(id == R.id.menu_call) {
                presenter.makeCall();
                return true;
            } else if(id == R.id.menu_archive) {
                presenter.archiveConversation();
            } else if(id == R.id.menu_spam) {
                // Marking as spam goes through a confirmation dialog, while removing the mark
                // happens at once.
                if (!presenter.isSpam()) {
                    reportSpamUser();
                } else {
                    presenter.notSpamConversation();
                }
            }
            return false;
        });
        popupMenu.show();
    }

    private void reportSpamUser() {
        String userName = presenter.getUserName();
        // A null or blank user name is replaced with "this user" in the confirmation text.
        if (userName == null || userName.trim().isEmpty()) userName = "this user";
        View dialog = SmallDialogs.confirmUserDialog(
                (Context) callbacks,
                getString(R.string.confirm_spam_tmpl, userName),
                R.string.confirm_spam_ok,
                v -> presenter.spamConversation());

        // Loading the avatar into the dialog is best effort. Empty URLs and URLs containing
        // "/static/" keep the profile placeholder, and any exception leaves the dialog as shown.
        try {
            String avatar = presenter.getConversationInfo().getUserAvatarUrl();
            if (avatar != null && !avatar.isEmpty() && !avatar.contains("/static/")) {
                adapter.getImageLoader().loadImageUrl(avatar,
                        (ImageView) dialog.findViewById(R.id.profile_photo),
                        ImageView.ScaleType.CENTER_CROP,
                        R.drawable.profile,
                        ImageView.ScaleType.CENTER_CROP,
                        (int) (getResources().getDisplayMetrics().density * 100));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            if (id == R.id.imgPlay) {
                presenter.playPauseAudio((ChatMessageItem) view.getTag());

            } else if (id == R.id.sticker) {
                presenter.sendStickerMessage((String) view.getTag());

            } else if (id == R.id.choose_sticker) {
                toggleStickerMenu();

            } else if(id == R.id.call) {
                presenter.makeCall();

            } else if(id == R.id.advertPanel) {
                presenter.openAd();

            } else if(id == R.id.image0) {
                previewImages((ChatMessageItem) view.getTag(), 0);

            } else if(id == R.id.image1) {
                previewImages((ChatMessageItem) view.getTag(), 1);

            } else if(id == R.id.image2) {
                previewImages((ChatMessageItem) view.getTag(), 2);

            } else if(id == R.id.image3) {
                previewImages((ChatMessageItem) view.getTag(), 3);

            } else if(id == R.id.attach) {
                // Opens the picker for chat attachments. The picked paths come back through
                // onPhotoReadyToUpload or onMultiplePhotosReadyToUpload.
                getImagePickerHelper()
                        .pickImage(getApplicationContext(), true);

            } else if (id == R.id.msg_panel
                    || id == R.id.sticker_msg
                    || id == R.id.msg_container) {
                showPopupMenuForMessage(view);

            } else if (id == R.id.back) {
                getRouter().goBack();

            } else if (id == R.id.more) {
                showToolbar(view);

            } else if (id == R.id.chatSend) {
                sendMessage();

            } else if (id == R.id.title || id == R.id.menu_photo) {
                presenter.openUserAds();

            } else if (id == R.id.advert_call) {
                presenter.showContactPhoneNumber();

            } else if (id == R.id.advert_msg) {
                super.onClick(view);

            } else if (id == R.id.attachment) {
                imageClicked(view, (AttachmentViewHolder)view.getTag());

            } else if(id == R.id.delete_photo) {
                presenter.removeAttachment((ChatImageAttachment)view.getTag());

            } else if(id == R.id.suggestion) {
                // Only buttons tagged with a ChatMessageSuggestion reach the quick-message
                // handler.
                if (view.getTag() instanceof ChatMessageSuggestion) {
                    getQuickMessageHandler().onQuickMessageClicked((ChatMessageSuggestion) view.getTag());
                }
            } else {
                super.onClick(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void askForVoicePermission() {
        // Asks for microphone and storage permission together. The result callback is empty, so
        // nothing happens here once the user answers.
        ensurePermissionsGranted(new String[]{
                        Manifest.permission.RECORD_AUDIO
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                2379,
                (isGranted, neverAskAgain) -> {});
    }

    @Override
    public void showContactPhoneNumber(String phoneNumber) {
        // Both phone-button updates do nothing when the adapter has no such button.
        ContactButton showContactButton = adapter.getShowPhoneButton();
        if (showContactButton != null) {
            showContactButton.getTextView().setText(phoneNumber);
        }
    }

    @Override
    public void setShowContactEnabled(boolean enabled) {
        ContactButton showContactButton = adapter.getShowPhoneButton();
        if (showContactButton != null) {
            showContactButton.setEnabled(enabled);
        }
    }

    private ChatSuggestionsDelegate quickMessageHandler;
    private ChatSuggestionsDelegate getQuickMessageHandler() {
        if (quickMessageHandler == null) {
            // Picking a suggestion stores it and its attachments in the presenter and puts its
            // label into chatText. That also updates the send icon through the text watcher.
            quickMessageHandler = new ChatSuggestionsDelegate(getActivity(), (suggestion, suggestionLabel, attachments) -> {
                presenter.setCurrentQuickMessage(suggestion, attachments);
                chatText.setText(suggestionLabel);
            });
        }
        return quickMessageHandler;
    }

    private void showPopupMenuForMessage(View view) {
        // Only views tagged with a ChatMessageItem get a menu, and only while the page has a
        // context.
        if(view.getTag() == null || !(view.getTag() instanceof ChatMessageItem)) return;

        Context cx = getContext();
        if(cx == null) return;

        ChatMessageItem message = (ChatMessageItem)view.getTag();
        // Retry needs an own message that failed. Delete needs an own message that failed or is
        // not yet seen. Copy needs plain text with no sticker or audio. For example, an own text
        // message already seen offers only copy, and with no allowed action the menu is skipped.
        boolean canRetry = message.isMine() && message.isError();
        boolean canDelete = canRetry || (message.isMine() && !message.isSeen());
        boolean canCopy = !message.hasSticker() && !message.hasAudio() && message.hasMessage();
        if(!canDelete && !canCopy && !canRetry) return;

        String text = message.getMessage();
        PopupMenu menu = new PopupMenu(cx, view, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        menu.inflate(R.menu.popup_chat_message);
        menu.getMenu().findItem(R.id.menu_chat_delete).setVisible(canDelete);
        menu.getMenu().findItem(R.id.menu_chat_copy).setVisible(canCopy);
        menu.getMenu().findItem(R.id.menu_chat_retry).setVisible(canRetry);
        menu.setOnMenuItemClickListener((MenuItem item) -> {
            int id = item.getItemId();
            if(id == R.id.menu_chat_copy) {
                ClipboardManager cbm = (ClipboardManager)getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClip = ClipData.newPlainText(text, text);
                cbm.setPrimaryClip(mClip);

            } else if(id == R.id.menu_chat_delete) {
                // Messages that are sending or failed are deleted without asking. Any other
                // message needs confirmation first.
                if (message.isSending() || message.isError()) {
                    presenter.deleteMessage(message);
                } else {
                    SmallDialogs.confirmUserDialog((Context) callbacks,
                            getString(R.string.delete_message_confirmation),
                            R.string.delete_message,
                            v -> presenter.deleteMessage(message));
                }

            } else if(id == R.id.menu_chat_retry) {
                // Relies on own failed messages being ChatDraftMessageItem instances, since
                // canRetry gates this item.
                presenter.retrySendMessage((ChatDraftMessageItem) message);
            }
            return true;
        });
        menu.show();
    }

    ///// Refresh /////

    @Override
    public void onRefresh() {
        // Pulls the latest messages from the presenter and clears any snackbar.
        // onNewChatMessageReceived uses this too.
        presenter.synchronizeMessages();
        hideSnackbar();
    }

    ///// Uploads /////

    @Override
    public void showNewAttachmentUploadStarted(String imgUrl) {
        // Creates a holder for an upload that has just started, using placeholder id -1 and the
        // next order number. It is only stored in the map here and appears in the strip on the
        // next showAttachments.
        AttachmentViewHolder holder = new AttachmentViewHolder(LayoutInflater.from(getContext())
                .inflate(AttachmentViewHolder.LAYOUT, attachmentsContainer, false), this);
        try {
            holder.setOrdered(uploadingAttachmentsOrder++);
            holder.fill(new ChatImageAttachment(-1L, imgUrl), adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        uploadingAttachmentsViews.put(imgUrl, holder);
    }

    @Override
    public void showAttachmentUploadCancelled(String path) {
        // Only stops tracking the holder. Its view leaves the strip the next time showAttachments
        // rebuilds it.
        uploadingAttachmentsViews.remove(path);
    }

    @Override
    public void showAudioMessageState(ChatMessageItem item, AudioPlayingState state) {
        adapter.showAudioMessageState(item, state);
    }

    @Override
    public void showAudioPlayingProgress(ChatMessageItem item, int progress, int duration) {
        adapter.showAudioPlayingProgress(item, progress, duration);
    }

    @Override
    public void updateAudioUploadProgress(String path, int progress, int total, String audioId) {
    }

    @Override
    public void updateAttachmentUploadProgress(String imgUrl, int progress, int total, long newId) {
        // Progress for unknown paths is ignored. A positive newId marks the holder uploaded and
        // stops tracking it. Progress 1 of 1 without an id also stops tracking. For example,
        // progress 40 of 100 with newId 0 only moves the bar.
        if (uploadingAttachmentsViews.containsKey(imgUrl)) {
            AttachmentViewHolder holder = uploadingAttachmentsViews.get(imgUrl);
            holder.updateProgress(progress, total);
            if (newId > 0) {
                holder.setUploaded(newId);
                uploadingAttachmentsViews.remove(imgUrl);
            } else if (progress == 1 && total == 1) {
                uploadingAttachmentsViews.remove(imgUrl);
            }
        }
    }

    @Override
    public void onPhotoReadyToUpload(String path) {
        presenter.uploadImage(path);
    }

    @Override
    public boolean onMultiplePhotosReadyToUpload(String[] uris) {
        presenter.uploadImages(uris);
        return true;
    }

    /**
     * These are the two inputs that decide the send icon. The text watcher updates hasTextInput
     * and showAttachments updates hasAttachments.
     */
    private boolean hasTextInput = false, hasAttachments = false;

    private View suggestionsBlock;
    private LinearLayout blockSuggestionsContainer;
    @Override
    public void fillSuggestionsBlock(List<ChatMessageSuggestion> suggestions) {
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        // The suggestions block is inflated once and added with MATCH_PARENT width (-1) and
        // WRAP_CONTENT height (-2). Later calls reuse it.
        if (suggestionsBlock == null) {
            suggestionsBlock = inflater.inflate(R.layout.block_chat_quick_messages, blockSuggestionsContainer, false);
            blockSuggestionsContainer.addView(suggestionsBlock, -1, -2);
        }
        // A null or empty list hides the container but keeps the inflated block for later calls.
        if (suggestions == null || suggestions.size() == 0) {
            blockSuggestionsContainer.setVisibility(View.GONE);
            return;
        }
        blockSuggestionsContainer.setVisibility(View.VISIBLE);
        LinearLayout layout = (LinearLayout) suggestionsBlock.findViewById(R.id.chat_suggestions);
        layout.removeAllViews();
        int offset = (int)(10 * getApplicationContext().getResources().getDisplayMetrics().density);
        List<View> views = new ArrayList<>();
        for (int i = 0; i < suggestions.size(); i++) {
            ChatMessageSuggestion suggestion = suggestions.get(i);
            TextView btn = (TextView) inflater.inflate(R.layout.block_chat_message_suggestion, layout, false);
            btn.setText(suggestion.getLabel());
            btn.setTag(suggestion);
            btn.setOnClickListener(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // The spacing is 10 dp: the first button gets left and right margins, the rest only
            // right. At density 2 that is 20 px.
            params.setMargins(i == 0 ? offset : 0, 0, offset, 0);
            btn.setLayoutParams(params);
            layout.addView(btn);
            views.add(btn);
        }
        AnimUtils.animateBlocksLoaded(views);
    }

    @Override
    public int getSnackbarBottomOffset() {
        // The snackbar offset uses the bar's laid-out height, then its measured height, then
        // default_menu_height. While finishing it is 0.
        if (isFinishing()) return 0;
        int h = chatBar.getHeight();
        if (h == 0) h = chatBar.getMeasuredHeight();
        if (h == 0) h = getResources().getDimensionPixelSize(R.dimen.default_menu_height);
        return h;
    }

    @Override
    protected AppTab getBottomBarTab() {
        return AppTab.MESSAGES;
    }

    @Override
    public void onDetach() {
        // Releases the keyboard height provider started in onViewCreated.
        keyboardHeightProvider.close();
        super.onDetach();
    }

    /**
     * Starts true, so hints may show before any scroll has happened.
     */
    private boolean isScrollStateIdle = true;

    private void showNewChatMessagesIndicator() {
        if (otherUnreadChatsIndicator != null) {
            // Reads the app-wide unread count from preferences and shows the dot only when it is
            // above zero.
            int unreadCount = Prefs.settings(getApplicationContext()).getInt("unread_messages_count", 0);
            otherUnreadChatsIndicator.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        }
    }
    @Override
    public void onNewChatMessageReceived(List<ChatRoom> rooms) {
        if (isFinishing() || presenter == null) return;
        for (ChatRoom room : rooms) {
            // A room matching this chat's user and advert triggers a refresh. If it was the only
            // room, the method returns without touching the unread dot. Otherwise the loop
            // continues and the dot is refreshed at the end.
            if (presenter.userId == room.getUserId() && presenter.advertId == room.getAdvertId()) {
                onRefresh();
                if (rooms.size() == 1) return;
            }
        }
        showNewChatMessagesIndicator();
    }

    private void toggleStickerMenu() {
        // STICKER switches back to KEYBOARD. KEYBOARD or NONE switches to STICKER. Both ask
        // setKeyboardMode to move the keyboard.
        if (keyboardMode == ChatKeyboardMode.STICKER) {
            setKeyboardMode(ChatKeyboardMode.KEYBOARD, true);
        } else {
            setKeyboardMode(ChatKeyboardMode.STICKER, true);
        }
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // Zero heights are ignored. Each orientation's height is saved only when it changes; for
        // example, a new portrait reading of 800 writes kb_portrait = 800. The panel then takes
        // the newest height.
        if (height > 0) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (keyboardPortraitHeight != height) {
                    keyboardPortraitHeight = height;
                    Prefs.settings(getApplicationContext()).edit().putInt("kb_portrait", keyboardPortraitHeight).apply();
                }
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (keyboardLandscapeHeight != height) {
                    keyboardLandscapeHeight = height;
                    Prefs.settings(getApplicationContext()).edit().putInt("kb_landscape", keyboardLandscapeHeight).apply();
                }
            }
            ViewGroup.LayoutParams params = stickerPanel.getLayoutParams();
            if (params.height != height) {
                params.height = height;
                stickerPanel.setLayoutParams(params);
            }
        }
    }

    /**
     * Does nothing when the mode is unchanged. The window adjusts nothing for soft input, so the
     * panel, sized to the keyboard height, holds the space the keyboard covers. It is VISIBLE or
     * INVISIBLE while open and GONE in NONE, which gives the space back.
     */
    private void setKeyboardMode(ChatKeyboardMode mode, boolean showKeyboard) {
        if (this.keyboardMode == mode) return;
        ChatKeyboardMode prevMode = this.keyboardMode;
        this.keyboardMode = mode;

        // A panel with no known height yet gets default_keyboard_height before it is shown.
        if (mode != ChatKeyboardMode.NONE && stickerPanel.getLayoutParams().height == 0) {
            ViewGroup.LayoutParams params = stickerPanel.getLayoutParams();
            params.height = stickerPanel.getResources().getDimensionPixelSize(R.dimen.default_keyboard_height);
            stickerPanel.setLayoutParams(params);
        }

        switch (mode) {
            case KEYBOARD:
                // Coming from STICKER, the panel stays visible until the keyboard covers it.
                // Otherwise it is INVISIBLE but still takes up its height.
                stickerPanel.setVisibility(prevMode == ChatKeyboardMode.STICKER ? View.VISIBLE : View.INVISIBLE);
                stickerKBSwitch.setImageResource(R.drawable.ic_sticker);
                if (showKeyboard) {
                    chatText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(chatText, InputMethodManager.SHOW_IMPLICIT);
                }
                break;

            case STICKER:
                if (isFirstStickerInteraction) {
                    isFirstStickerInteraction = false;
                    // The sticker id list is fetched once. The result is applied only if the page
                    // is still alive and the request succeeded.
                    stickerLoader.loadAllStickerIds(response -> {
                        if (!isFinishing() && response.isSuccess()) {
                            stickerAdapter.setStickers(response.getResult());
                        }
                    });
                }
                stickerPanel.setVisibility(View.VISIBLE);
                stickerKBSwitch.setImageResource(R.drawable.ic_keyboard);
                if (showKeyboard) {
                    // From KEYBOARD, chatText loses focus as the keyboard hides. The focus
                    // listener then sees the mode already changed and does not reset it.
                    if (prevMode == ChatKeyboardMode.KEYBOARD) {
                        callbacks.getKeyboardHelper().unfocusViewAndHideKeyboard(chatText);
                    } else {
                        callbacks.hideSoftKeyboard();
                    }
                }
                break;

            case NONE:
                stickerPanel.setVisibility(View.GONE);
                stickerKBSwitch.setImageResource(R.drawable.ic_sticker);
                if (showKeyboard) {
                    if (prevMode == ChatKeyboardMode.KEYBOARD) {
                        callbacks.getKeyboardHelper().unfocusViewAndHideKeyboard(chatText);
                    } else {
                        callbacks.hideSoftKeyboard();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (keyboardMode == ChatKeyboardMode.KEYBOARD || keyboardMode == ChatKeyboardMode.STICKER) {
                    clickHandled = true;
                    return true;
                } else {
                    clickHandled = false;
                    return false;
                }

            case MotionEvent.ACTION_UP:
                if (clickHandled) {
                    setKeyboardMode(ChatKeyboardMode.NONE, true);
                    clickHandled = false;
                    return true;
                } else {
                    v.performClick();
                    return false;
                }

            default:
                return false;
        }
    }

    @Override
    public boolean requestLeavePage() {
        // Back with the sticker panel open closes the panel and returns false. In any other mode
        // it returns true.
        if (keyboardMode == ChatKeyboardMode.STICKER) {
            setKeyboardMode(ChatKeyboardMode.NONE, true);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void showRateAppIfNeeded() {
        callbacks().rateApp(1);
    }

    @Override
    public void showBuyerAttention(boolean show) {
        adapter.setShowBuyerAttention(show);
    }

    @Override
    protected int getAdjustWindowMode() {
        // The window does not resize for the soft keyboard. setKeyboardMode and the sticker
        // panel's height handle that space instead.
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
    }
}
