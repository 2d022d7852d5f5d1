/*
 * Reads an advert's id, owner user id, image URL and title from a JSON object once, at
 * construction. A missing or non-numeric id falls back to 0.
 */
package ng.jiji.bl_entities.opinion.advert_cv

import ng.jiji.utils.json.JSON

import org.json.JSONObject

class AdvertCVOpinion(data: JSONObject) {

    private object Param {
        const val ADVERT_ID = "advert_id"
        const val USER_ID = "user_id"
        const val IMG_URL = "img_url"
        const val TITLE = "title"
    }

    val advertId: Long = data.optLong(Param.ADVERT_ID, 0)
    val userId: Int = data.optInt(Param.USER_ID, 0)
    val imgUrl: String? = JSON.optString(data, Param.IMG_URL)
    val title: String? = JSON.optString(data, Param.TITLE)
}
