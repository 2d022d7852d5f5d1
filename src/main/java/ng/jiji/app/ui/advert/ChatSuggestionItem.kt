package ng.jiji.app.ui.advert

import ng.jiji.app.api.model.response.ChatSuggest

/**
 * A quick message offered in the advert's chat block.
 */
data class ChatSuggestionItem(
    val suggest: ChatSuggest
)
