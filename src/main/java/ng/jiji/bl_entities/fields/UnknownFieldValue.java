package ng.jiji.bl_entities.fields;

/**
 * Field value that carries only an id and a name.
 */
public class UnknownFieldValue implements IFieldValue {

    public UnknownFieldValue(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Without a name, the name is an empty string rather than null.
     */
    public UnknownFieldValue(int id) {
        this.id = id;
        this.name = "";
    }

    /**
     * Without an id, the id is 0.
     */
    public UnknownFieldValue(String name) {
        this.id = 0;
        this.name = name;
    }

    private final int id;
    private final String name;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * The title and the raw title are both just the name.
     */
    @Override
    public String getTitle() {
        return name;
    }

    /**
     * All flags are false and the count is 0, because this value carries no state beyond its id
     * and name.
     */
    @Override
    public boolean isCheckedByDefault() {
        return false;
    }

    @Override
    public boolean isPopular() {
        return false;
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean hasCount() {
        return false;
    }

    @Override
    public String getUnit() {
        return null;
    }

    /**
     * Only names are compared and ids are ignored, so two id-only values always match each other
     * whatever their ids. A null name never matches.
     */
    @Override
    public boolean isEqual(IFieldValue other) {
        return name != null && name.equals(other.getName());
    }

    @Override
    public String getRawTitle() {
        return name;
    }
}
