/*
 * Drives an advert page's bottom bar: a chat input with send button, a show-phone button, and a
 * header slot above them that holds either a seller contact card or a row of quick-message
 * suggestions. Clicks on send, show-phone and the contact card's buttons all go to the one
 * listener given at construction, while suggestion clicks come back to this class and are
 * forwarded to the delegate set by showChatSuggestions. The additionalBlockVisible flag is the
 * shared state between the header methods: the show methods set it, hideAdditionalPanel clears it
 * and empties the slot.
 */
package ng.jiji.app.pages.advert.sections;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

import ng.jiji.animations.recycleview.animators.MoveRightAnimation;
import ng.jiji.app.R;
import ng.jiji.app.pages.user.chat.view.ChatSuggestionsDelegate;
import ng.jiji.bl_entities.ad.Ad;
import ng.jiji.bl_entities.chat.ChatMessageSuggestion;
import ng.jiji.imageloader.ImageLoader;
import ng.jiji.app.views.animations.AnimUtils;
import ng.jiji.app.views.edittext.EditTextFocusHandled;
import ng.jiji.app.views.edittext.FocusHandler;

/**
 * Implements OnClickListener only for the suggestion buttons it creates; other buttons use the
 * outer listener.
 */
public class AdvertBottomBarHolder implements View.OnClickListener {

    private final View rootView;
    private final TextView messageSent;
    private final View chatBlock;
    private final EditTextFocusHandled chatInput;
    private final TextView chatInputDummy;
    private final ImageView chatSend;
    private final TextView showPhone;
    private final LinearLayout headerContent;
    private final View attention;

    /**
     * True while the header slot holds contacts or suggestions; showContacts is skipped while it
     * is set.
     */
    private boolean additionalBlockVisible = false;

    private final View.OnClickListener listener;
    private ChatSuggestionsDelegate suggestionListener;

    public AdvertBottomBarHolder(
            View root,
            View.OnClickListener listener,
            FocusHandler focusHandler
    ) {
        this.listener = listener;
        this.rootView = root;

        messageSent = root.findViewById(R.id.message_sent);
        messageSent.setVisibility(View.GONE);

        chatBlock = root.findViewById(R.id.seller_chat_block);
        chatInput = chatBlock.findViewById(R.id.chat_input);
        chatInput.setFocusListener(focusHandler);
        chatInputDummy = chatBlock.findViewById(R.id.chat_input_dummy);

        chatSend = root.findViewById(R.id.chatSend);
        chatSend.setOnClickListener(listener);

        showPhone = root.findViewById(R.id.show_phone);
        showPhone.setOnClickListener(listener);

        headerContent = root.findViewById(R.id.seller_contacts_block);
        attention = root.findViewById(R.id.attention);

        // Any of the five listed IME actions sends the message by simulating a send tap, so the
        // keyboard key and the button share one path; returning true consumes the action.
        chatInput.setOnEditorActionListener((v, actionId, event) -> {
            boolean doneAction = actionId == EditorInfo.IME_ACTION_DONE
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_SEND;

            if(doneAction){
                chatSend.performClick();
                return true;
            }
            return false;
        });

        chatInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the send icon and enabled state tied to whether the input has any text, so
                // an empty message cannot be sent by tapping.
                setChatSendButtonEnabled(s != null && s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

    }

    public void setVisible(boolean visible, boolean animate) {
        int vis = visible ? View.VISIBLE : View.GONE;
        // Skipping an unchanged state stops a second call from restarting the slide-in animation.
        if (rootView.getVisibility() == vis) { return; }

        rootView.setVisibility(vis);
        // Only showing animates: the bar starts one menu height below its place, fully
        // transparent, and slides up while fading in over 300 ms; hiding is immediate.
        if (animate && visible) {
            rootView.setAlpha(0);
            rootView.setTranslationY(rootView.getResources().getDimensionPixelSize(R.dimen.default_menu_height));
            ViewCompat.animate(rootView)
                    .translationY(0)
                    .setDuration(300)
                    .alpha(1)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        }
    }

    public void showChatBlock(boolean show) {
        chatBlock.setVisibility(show ? View.VISIBLE : View.GONE);

        // With the chat block hidden the phone button fills the row; with it shown the button
        // shrinks to its content to leave room for the input.
        showPhone.getLayoutParams().width = show
                ? ViewGroup.LayoutParams.WRAP_CONTENT
                : ViewGroup.LayoutParams.MATCH_PARENT;
        // Setting the mutated params back is what makes the layout pick up the new width.
        showPhone.setLayoutParams(showPhone.getLayoutParams());
    }

    /**
     * Returns whether a panel was open and has now been closed; the contact card's collapse button
     * also calls this.
     */
    public boolean hideAdditionalPanel() {
        if (additionalBlockVisible) {
            additionalBlockVisible = false;
            headerContent.removeAllViews();
            attention.setVisibility(View.GONE);
            headerContent.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    public void showContacts(ImageLoader imageLoader, Ad ad) {
        // Any open panel, including suggestions, blocks the contact card until hideAdditionalPanel
        // runs.
        if (additionalBlockVisible) { return; }
        additionalBlockVisible = true;

        headerContent.removeAllViews();
        attention.setVisibility(View.VISIBLE);

        LayoutInflater inflater = LayoutInflater.from(headerContent.getContext());

        final AdvertContactsViewHolder holder =
                new AdvertContactsViewHolder(
                        inflater.inflate(
                                AdvertContactsViewHolder.LAYOUT,
                                headerContent,
                                false
                        ),
                        listener
                );
        holder.fill(ad, imageLoader);
        holder.setOnCollapseListener((v) -> hideAdditionalPanel());

        headerContent.addView(holder.rootView);
        headerContent.setVisibility(View.VISIBLE);
        headerContent.setAlpha(0);
        // Starts the card offset by the slot's current height so it slides up into place while
        // fading in.
        headerContent.setTranslationY(headerContent.getHeight());
        ViewCompat.animate(headerContent)
                .setDuration(300)
                .setInterpolator(new DecelerateInterpolator())
                .alpha(1)
                .translationY(0)
                .start();
    }

    public void setChatInputHint(@StringRes int resId) {
        chatInput.setHint(resId);
        // The read-only dummy shows the same string as text so both modes look alike.
        chatInputDummy.setText(resId);
    }

    public String getInputText() {
        final Editable text = chatInput.getText();
        // An absent Editable is treated as empty text.
        return text == null ? "" : text.toString();
    }

    /**
     * Unlike showContacts, this replaces whatever the slot holds and marks it open even when the
     * list is null or empty, leaving an empty visible slot.
     */
    public void showChatSuggestions(final List<ChatMessageSuggestion> suggestions,
                                     final ChatSuggestionsDelegate suggestionListener) {

        this.suggestionListener = suggestionListener;

        headerContent.removeAllViews();
        headerContent.setVisibility(View.VISIBLE);
        attention.setVisibility(View.GONE);

        additionalBlockVisible = true;

        if (suggestions != null && !suggestions.isEmpty()) {
            LayoutInflater inflater = LayoutInflater.from(headerContent.getContext());
            View suggestionsRoot = inflater.inflate(R.layout.block_advert_message_suggestions,
                    headerContent, false);
            boolean first = true;
            List<View> animatedBlocks = new ArrayList<>();

            final ViewGroup content = suggestionsRoot.findViewById(R.id.chat_suggestions);
            LinearLayout.LayoutParams buttonParams;
            // Ten density-independent pixels converted to pixels, e.g. 20 at density 2.0.
            int widthPadding = (int) (10 * headerContent.getResources().getDisplayMetrics().density);

            for (ChatMessageSuggestion suggestion : suggestions) {
                String caption = suggestion.getLabel();
                String text = suggestion.getTemplate();
                // the label is shown when present, otherwise the template
                if (caption == null) { caption = text; }
                else if (text == null) { text = caption; }
                else {
                    // Both values present: the label goes to text, which is displayed, and the
                    // template to caption.
                    String swap = text;
                    text = caption;
                    caption = swap;
                }
                // caption is null only when both label and template are null, so such suggestions
                // are dropped.
                if (caption == null) { continue; }

                TextView suggestionView = (TextView) inflater.inflate(R.layout.block_chat_message_suggestion_new,
                        content, false);
                suggestionView.setText(text);
                // The tag carries the suggestion to onClick, which forwards it to the delegate.
                suggestionView.setTag(suggestion);
                suggestionView.setOnClickListener(this);
                buttonParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                );

                // The first button gets margins on both sides and each later one only on the
                // right, so every gap, edges included, is widthPadding wide.
                if (first) {
                    first = false;
                    buttonParams.setMargins(widthPadding, 0, widthPadding, 0);
                } else {
                    buttonParams.setMargins(0, 0, widthPadding, 0);
                }

                suggestionView.setLayoutParams(buttonParams);
                content.addView(suggestionView);
                animatedBlocks.add(suggestionView);
            }
            headerContent.addView(suggestionsRoot);
            // The slot fades in as a whole while AnimUtils animates each button from the collected
            // list.
            headerContent.setAlpha(0);
            ViewCompat.animate(headerContent)
                    .setDuration(300)
                    .setInterpolator(new DecelerateInterpolator())
                    .alpha(1)
                    .start();
            AnimUtils.animateBlocksLoaded(animatedBlocks);
        }
    }

    private void setChatSendButtonEnabled(boolean enabled) {
        chatSend.setImageResource(enabled ? R.drawable.ic_send_g : R.drawable.ic_send_w);
        chatSend.setEnabled(enabled);
    }

    public void setChatInputText(String text) {
        chatInput.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Only tagged suggestion views pass this check; clicks before a delegate is set are
        // ignored.
        if (suggestionListener != null && v.getTag() instanceof ChatMessageSuggestion) {
            suggestionListener.onQuickMessageClicked((ChatMessageSuggestion) v.getTag());
        }
    }

    public void showChatMessageSent(@StringRes int msgResId) {
        // The sent notice takes the chat block's place; nothing here shows the chat block again.
        chatBlock.setVisibility(View.GONE);
        messageSent.setVisibility(View.VISIBLE);
        messageSent.setText(msgResId);
    }

    int getAnimationMarginRight() {
        // Negated button width, e.g. a 120 px button gives -120, used as the target when the input
        // is active.
        return -showPhone.getWidth();
    }

    int getInactiveMarginRight() {
        // Eight density-independent pixels, e.g. 24 px at density 3.0, used as the target when the
        // input is inactive.
        return (int) (8.0f * showPhone.getResources().getDisplayMetrics().density);
    }

    public void setChatInputActive(boolean active) {
        // Send stays visible while the input is inactive as long as it still holds text.
        if (active || (chatInput.getText() != null && chatInput.getText().length() > 0)) {
            chatSend.setVisibility(View.VISIBLE);
        } else {
            chatSend.setVisibility(View.GONE);
        }
        // The margin animation needs margin layout params; otherwise the phone button is just
        // hidden while active and shown while inactive.
        if (showPhone.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            // Cancels any running slide so rapid focus changes do not stack animations.
            showPhone.clearAnimation();
            final MoveRightAnimation animation = new MoveRightAnimation(showPhone,
                    active ? getAnimationMarginRight() : getInactiveMarginRight());
            animation.setDuration(300);
            animation.setInterpolator(new DecelerateInterpolator());
            showPhone.startAnimation(animation);
        } else {
            showPhone.setVisibility(active ? View.GONE : View.VISIBLE);
        }
    }

    public void setChatReadOnly(View.OnClickListener listener) {
        // In read-only mode taps on the dummy go to the given listener instead of opening the
        // keyboard.
        chatInputDummy.setOnClickListener(listener);
        chatInput.setVisibility(View.GONE);
        chatInputDummy.setVisibility(View.VISIBLE);
    }

}
