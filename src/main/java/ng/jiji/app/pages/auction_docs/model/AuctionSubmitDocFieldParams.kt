/*
 * Wraps converted form field data as IFieldParams, so code written against that interface can read
 * it. Most getters return the constructor values as given, while url, icon and read-only always
 * return fixed values. id is the only reassignable property, changed through setId. Every property
 * is private, so callers reach the data only through the interface methods.
 */
package ng.jiji.app.pages.auction_docs.model

import ng.jiji.bl_entities.fields.IFieldParams
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.bl_entities.fields.IValidator
import ng.jiji.bl_entities.fields.ValidatorNew
import org.json.JSONObject

data class AuctionSubmitDocFieldParams(
    private var id: Int,
    private val parentId: Int,
    private val name: String?,
    private val dataType: String?,
    private val title: String?,
    private val inputType: String?,
    private val placeholder: String?,
    private val unit: String?,
    private val values: List<IFieldValue>?,
    private val validation: List<ValidatorNew>?,
    private val footnotes: List<String>?
) : IFieldParams {

    override fun getId() : Int = id

    override fun setId(id: Int) {
        this.id = id
    }

    override fun getParentId() : Int = parentId

    override fun getName() : String? = name

    override fun getTitle() : String? = title

    override fun getPlaceholder() : String? = placeholder

    override fun getUnit() : String? = unit

    override fun getUrl() : String? = null

    override fun isReadOnly() : Boolean = false

    override fun getIcon() : String? = null

    override fun getValueList() : List<IFieldValue>? = values

    /**
     * The ValidatorNew list is returned as IValidator without copying, so callers see the same
     * list instance.
     */
    override fun getValidationList() : List<IValidator>? = validation

    override fun getFootnoteList() : List<String>? = footnotes

    override fun getInputType() : String? = inputType

    override fun getDataType() : String? = dataType

    /**
     * Builds a new empty JSONObject on each call, whatever the field holds.
     */
    override fun toJSON() : JSONObject = JSONObject()

    /**
     * copy is shallow, so the clone shares the values, validation and footnote lists, keeps the
     * current id, and takes nameFormat unchanged as its name.
     */
    override fun cloneWithName(nameFormat: String?) : IFieldParams = copy(name = nameFormat)

    /**
     * Intentionally does nothing, so no property changes when it is called.
     */
    override fun setParamsFromAttribute(attribute: IFieldParams?) {}
}
