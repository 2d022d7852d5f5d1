/*
 * Shows the in-page chat block of an advert: a text box, a send button and a horizontal row of
 * quick-message suggestions. fillSuggestions rebuilds that row and stores the handler that
 * suggestion taps go to. Taps on the send button, and on any other view that uses this holder as
 * its listener, go to the listener given at construction. For the send button, the typed text is
 * placed in the button's tag first.
 */
package ng.jiji.app.pages.advert.sections;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ng.jiji.app.R;
import ng.jiji.app.pages.user.chat.view.IQuickMessageClickListener;
import ng.jiji.bl_entities.chat.ChatMessageSuggestion;
import ng.jiji.views.cells.TypedViewHolder;

public class InpageChatViewHolder extends TypedViewHolder implements View.OnClickListener {

    private static final int SUGGESTION_ITEM_LAYOUT = R.layout.block_chat_message_suggestion;
    /**
     * Package-visible so the section factory can inflate this holder's layout.
     */
    static final int LAYOUT = R.layout.block_advert_inpage_chat_block;

    private final View suggestionsPanel;
    private final LinearLayout suggestionsParent;
    private final TextView inPageChatInput;
    private final View.OnClickListener listener;

    private IQuickMessageClickListener quickMessageHandler;

    /**
     * The holder handles send button clicks itself and forwards them; listener may be null, and
     * then those clicks stop here.
     */
    InpageChatViewHolder(View itemView, View.OnClickListener listener) {
        super(itemView, LAYOUT);
        suggestionsPanel = itemView.findViewById(R.id.suggestions_block);
        suggestionsParent = itemView.findViewById(R.id.chat_suggestions);
        inPageChatInput = itemView.findViewById(R.id.chatBox);
        itemView.findViewById(R.id.chatSend).setOnClickListener(this);
        this.listener = listener;
    }

    public void fillSuggestions(List<ChatMessageSuggestion> suggestions,
                                IQuickMessageClickListener quickMessageHandler) {
        // Stored even when the list is empty, so a later tap still reaches the latest handler.
        this.quickMessageHandler = quickMessageHandler;

        // A null or empty list hides the whole panel; any suggestion views from an earlier call
        // stay in the parent, hidden.
        if (suggestions == null || suggestions.isEmpty()) {
            suggestionsPanel.setVisibility(View.GONE);
        }
        else {
            // Cleared first so repeated calls replace the row instead of appending to it.
            suggestionsParent.removeAllViews();

            // 10dp converted to pixels; at density 2.0 this gives 20px.
            final int margin = (int) (10 * itemView.getResources().getDisplayMetrics().density);

            final LayoutInflater inflater = LayoutInflater.from(suggestionsParent.getContext());

            boolean firstItem = true;

            String text, sugg;
            for (ChatMessageSuggestion suggestion : suggestions) {
                text = suggestion.getLabel();
                sugg = suggestion.getTemplate();
                // the label is shown when present, otherwise the template
                if (text == null) {
                    text = sugg;
                }
                else {
                    sugg = text;
                }
                // Skips entries that have neither a label nor a template.
                if (text == null) {
                    continue;
                }
                TextView view = (TextView) inflater.inflate(SUGGESTION_ITEM_LAYOUT, suggestionsParent, false);
                view.setText(sugg);
                // The tag carries the suggestion object that onClick hands back to the
                // quick-message handler.
                view.setTag(suggestion);
                view.setOnClickListener(this);
                final LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // The first chip gets a margin on both sides and every later one only on its
                // right, so chips sit one margin apart with one margin at each edge.
                if (firstItem) {
                    firstItem = false;
                    layoutParams.setMargins(margin, 0, margin, 0);
                }
                else {
                    layoutParams.setMargins(0, 0, margin, 0);
                }
                view.setLayoutParams(layoutParams);
                suggestionsParent.addView(view);
            }
            suggestionsPanel.setVisibility(View.VISIBLE);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Suggestion taps go only to the quick-message handler and return early, so they never
            // reach listener.
            case R.id.suggestion:
                if (quickMessageHandler != null) {
                    quickMessageHandler.onQuickMessageClicked((ChatMessageSuggestion) v.getTag());
                }
                return;
            case R.id.chatSend:
                // Stays empty if reading the input fails, so the tag is always a String.
                String text = "";
                try {
                    text = inPageChatInput.getText().toString();
                } catch (Exception ignored) {
                }
                // Overwrites the send button's tag with the typed text on every click; the
                // listener reads the message from it.
                v.setTag(text);
                break;
        }

        if (listener != null) {
            listener.onClick(v);
        }
    }

    /**
     * Sets the input text, for example to prefill a message.
     */
    public void setChatMessage(String message) {
        inPageChatInput.setText(message);
    }
}
