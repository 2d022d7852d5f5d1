/*
 * One FAQ page from the server, read by Gson: its title and HTML content, nested under "result".
 */
package ng.jiji.app.api.model.response

import com.google.gson.annotations.SerializedName

class FaqResponse(
    @SerializedName("result") val result: Faq,
) : BaseResponse() {

    /**
     * content is HTML.
     */
    class Faq(
        @SerializedName("title") val title: String?,
        @SerializedName("content") val content: String?,
    )
}
