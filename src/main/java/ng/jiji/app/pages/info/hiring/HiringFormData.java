package ng.jiji.app.pages.info.hiring;

import java.util.List;

import ng.jiji.bl_entities.fields.AttributeFieldParams;

/**
 * The job application form: the vacancy it is for, the form's title and its fields.
 */
public class HiringFormData {

    private final String vacancyName;
    private final String vacancyDetail;
    private final String formTitle;
    private final List<AttributeFieldParams> fieldAttributes;

    HiringFormData(String vacancyName, String vacancyDetail, String formTitle,
                   List<AttributeFieldParams> fieldAttributes) {
        this.vacancyName = vacancyName;
        this.vacancyDetail = vacancyDetail;
        this.formTitle = formTitle;
        this.fieldAttributes = fieldAttributes;
    }

    public String getVacancyName() {
        return vacancyName;
    }

    public String getVacancyDetail() {
        return vacancyDetail;
    }

    public String getFormTitle() {
        return formTitle;
    }

    /**
     * Null when the answer held no field list.
     */
    public List<AttributeFieldParams> getFieldAttributes() {
        return fieldAttributes;
    }
}
