/*
 * Turns auction document verification responses into list-row state and form field parameters, and
 * stores the row list as JSON through the injected Gson. The top-level fromNetwork for verify
 * responses puts a synthetic agreement row first, then converts each server document. The forms
 * overload builds the main fields and a per-doc-type map of fields. It delegates to private
 * overloads that each handle one level: a field, its validation rules and its option values. Both
 * JSON methods share docListType, so Gson knows the list's element type when reading.
 */
package ng.jiji.app.pages.auction_docs.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import javax.inject.Inject
import ng.jiji.app.pages.auction_docs.model.api.AuctionDocumentResponse
import ng.jiji.app.pages.auction_docs.model.api.AuctionVerifyDocsFormsResponse
import ng.jiji.app.pages.auction_docs.model.api.AuctionVerifyDocsResponse
import ng.jiji.bl_entities.fields.FieldValue
import ng.jiji.bl_entities.fields.IFieldValue
import ng.jiji.bl_entities.fields.ValidatorNew

class AuctionDocsConverter @Inject constructor(private val gson: Gson) {

    /**
     * Type erasure hides List's element type from Gson, so a parameterized Type is built once and
     * reused by docsFromJson and docsToJson.
     */
    private val docListType : Type =
        TypeToken.getParameterized(List::class.java, AuctionDocumentState::class.java).type

    fun fromNetwork(data: AuctionVerifyDocsResponse) : List<AuctionDocumentState> {
        // The agreement row has no doc type ids and an empty name, and its state depends only on
        // agreementSigned: false gives Required, true gives Verified.
        val agreement = AuctionDocumentState(
            validDocTypeIds = emptyList(),
            docName = "",
            state = if (data.agreementSigned) { AuctionVerifyDocState.Verified } else { AuctionVerifyDocState.Required },
            type = AuctionVerifyDocType.Agreement,
            sectionOffset = false
        )
        val docs = data.documents.map { fromNetwork(it) }
        // The agreement is always at index 0, followed by the documents in server order.
        return listOf(agreement) + docs
    }

    private fun fromNetwork(doc: AuctionDocumentResponse) : AuctionDocumentState {
        return AuctionDocumentState(
            validDocTypeIds = doc.docTypes,
            docName = doc.title,
            state = parseDocStatus(doc.status),
            type = AuctionVerifyDocType.Document,
            sectionOffset = false
        )
    }

    /**
     * Matching is exact and case-sensitive, so "Verified" or "" falls to Unknown instead of
     * throwing.
     */
    private fun parseDocStatus(status: String) : AuctionVerifyDocState {
        return when (status) {
            "verified" -> AuctionVerifyDocState.Verified
            "required" -> AuctionVerifyDocState.Required
            "declined" -> AuctionVerifyDocState.Declined
            "on_review" -> AuctionVerifyDocState.Waiting
            else -> AuctionVerifyDocState.Unknown
        }
    }

    /**
     * Reads the format written by docsToJson, using the same docListType so elements are built as
     * AuctionDocumentState.
     */
    fun docsFromJson(value: String) : List<AuctionDocumentState> {
        return gson.fromJson<List<AuctionDocumentState>>(value, docListType)
    }

    fun docsToJson(value: List<AuctionDocumentState>) : String {
        return gson.toJson(value, docListType)
    }

    /**
     * A missing id or parentId becomes 0. When filterValues is given, only option values with an
     * id in it survive; for example {2, 5} keeps ids 2 and 5. A null filter keeps all values, and
     * a null values list stays null. Unrecognised validation rules are dropped.
     */
    private fun fromNetwork(
        field: AuctionVerifyDocsFormsResponse.FieldParamsResponse,
        filterValues: Set<Int?>? = null
    ) : AuctionSubmitDocFieldParams {
        return AuctionSubmitDocFieldParams(
            id = field.id ?: 0,
            parentId = field.parentId ?: 0,
            name = field.name,
            dataType = field.dataType,
            title = field.title,
            inputType = field.inputType,
            placeholder = field.placeholder,
            unit = field.unit,
            values = field.values?.filter { filterValues == null || it.id in filterValues }?.map { fromNetwork(it) },
            validation = field.validation?.mapNotNull { fromNetwork(it) },
            footnotes = field.footnotes
        )
    }

    /**
     * Rules with a null type are skipped. Several spellings share one validator kind, and RegExp,
     * FileTypes, Min and Max also receive the raw type string. Any unlisted type returns null,
     * which mapNotNull removes.
     */
    private fun fromNetwork(data: AuctionVerifyDocsFormsResponse.FieldValidationResponse) : ValidatorNew? {
        val type = data.type ?: return null
        return when (type) {
            "pattern", "PhoneRegexp", "Pattern" -> ValidatorNew.RegExp(type, data.errorMessage, data.value)
            "required", "DataRequired" -> ValidatorNew.Required(data.errorMessage)
            "AnyRegexp" -> ValidatorNew.RegExpMulti(data.errorMessage, data.value)
            "FileExt" -> ValidatorNew.FileTypes(type, data.errorMessage, data.value)
            "MinCount", "MinValue", "min_length", "Min", "min", "min_count", "min_value", "MinLength" -> ValidatorNew.Min(type, data.value, data.errorMessage)
            "MaxValue", "max_length", "MaxLength", "FileSize", "max_count", "max_value", "Max", "max", "MaxCount" -> ValidatorNew.Max(type, data.value, data.errorMessage)
            else -> null
        }
    }

    /**
     * A missing id becomes 0, and -1 and false are passed unchanged for every value.
     */
    private fun fromNetwork(value: AuctionVerifyDocsFormsResponse.FieldValueResponse) : IFieldValue {
        return FieldValue(value.id ?: 0, value.value, value.title, -1, false)
    }

    /**
     * Only the main fields get validDocTypes as a value filter; the per-form fields keep all their
     * option values.
     */
    fun fromNetwork(forms: AuctionVerifyDocsFormsResponse, validDocTypes: Set<Int?>) : SubmitDocFormParams {
        val main = forms.main.map {
            fromNetwork(it, validDocTypes)
        }
        // Forms whose docType is not in validDocTypes are discarded, and if two forms share a
        // docType, toMap keeps the later one.
        val params = forms.forms.filter { it.docType in validDocTypes }
            .map { it.docType to it.fields.map { i -> fromNetwork(i) } }
            .toMap()
        return SubmitDocFormParams(main, params)
    }
}
