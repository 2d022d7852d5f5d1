/*
 * Callback fired with the suggestion a user picks; ChatSuggestionsDelegate implements it.
 */
package ng.jiji.app.pages.user.chat.view;

import ng.jiji.bl_entities.chat.ChatMessageSuggestion;

public interface IQuickMessageClickListener {

	void onQuickMessageClicked(ChatMessageSuggestion suggestion);
}
