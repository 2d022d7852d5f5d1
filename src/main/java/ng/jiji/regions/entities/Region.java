/*
 * Holds a region record that can be passed between Android components as a Parcelable and turned
 * into a JSONObject. Identity is the id alone: equals and hashCode ignore every other field. The
 * parcel constructor must read fields in the same order writeToParcel writes them: id, parent id,
 * name, slug, the two flags as ints, then a category count followed by the array when the count is
 * positive.
 */
package ng.jiji.regions.entities;

import android.os.Parcel;
import android.os.Parcelable;

import ng.jiji.utils.json.JSON;

import org.json.JSONObject;

public class Region implements Parcelable
{
    public static final Parcelable.Creator<Region> CREATOR = new Parcelable.Creator<Region>() {
        public Region createFromParcel(Parcel parcel)
        {
            return new Region(parcel);
        }

        public Region[] newArray(int size)
        {
            return new Region[size];
        }
    };
    private boolean isSelectableParent;
    private boolean isPopular;
    /**
     * foundAds and level are written neither to the parcel nor to JSON, so a Region rebuilt from a
     * parcel has -1 and 0 here.
     */
    public int foundAds = -1;
    public int id;
    public String name;
    public int parentId;
    public String slug;
    public int level = 0;
    public int categoryIds[];

    protected void setName(String v){
        name = v;
    }

    public Region(int id, int parentId, String name, String slug, boolean selectableParent, boolean isPopular, int categoryIds[])
    {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.slug = slug;
        this.isSelectableParent = selectableParent;
        this.isPopular = isPopular;
        this.categoryIds = categoryIds;
    }

    public Region(int id, int parentId, String name, String slug)
    {
        this(id, parentId, name, slug, false, false, null);
    }

    /**
     * If reading the flags or categories throws, those three fields fall back to false, false and
     * null, while id, parentId, name and slug keep what was read.
     */
    public Region(Parcel parcel)
    {
        this.id = parcel.readInt();
        this.parentId = parcel.readInt();
        this.name = parcel.readString();
        this.slug = parcel.readString();
        try {
            this.isSelectableParent = (parcel.readInt() == 1);
            this.isPopular = (parcel.readInt() == 1);
            int c = parcel.readInt();
            // A count of 0 leaves categoryIds null, so an array that was empty when written comes
            // back as null.
            if (c > 0) {
                this.categoryIds = new int[c];
                parcel.readIntArray(this.categoryIds);
            }
        }
        catch (Exception e) {
            this.isSelectableParent = false;
            this.isPopular = false;
            this.categoryIds = null;
            e.printStackTrace();
        }
    }

    public JSONObject getAsJSON(){
        JSONObject json = new JSONObject();
        try {
            json.put("id", id);
            json.put("parent_id", parentId);
            // putOpt adds nothing for a null name or slug, so those keys may be absent from the
            // result.
            json.putOpt("name", name);
            json.putOpt("slug", slug);
            // The flags are emitted only when true, so a reader must treat a missing key as false.
            if (isSelectableParent) {
                json.put("is_selectable", isSelectableParent);
            }
            if (isPopular) {
                json.put("is_popular", isPopular);
            }
            if (categoryIds != null) {
                json.put("category_ids", JSON.fromIntArray(categoryIds));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return json;
    }

    public int describeContents()
    {
        return 0;
    }

    public boolean equals(Object other)
    {
        // Two regions with the same id are equal even if their names or other fields differ.
        return ((other instanceof Region)) && (((Region)other).id == this.id);
    }

    public int hashCode()
    {
        return this.id;
    }

    public boolean isPopular(){
        return isPopular;
    }

    public boolean isSelectableParent(){
        return isSelectableParent;
    }

    public void setIsSelectableParent(boolean v){
        isSelectableParent = v;
    }

    /**
     * Returns the name field directly, so this can be null.
     */
    public String toString(){
        return name;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeInt(this.id);
        parcel.writeInt(this.parentId);
        parcel.writeString(this.name);
        parcel.writeString(this.slug);
        parcel.writeInt(isSelectableParent ? 1 : 0);
        parcel.writeInt(isPopular ? 1 : 0);
        // An empty array is treated like null: a count of 0 and no array.
        if (this.categoryIds != null && this.categoryIds.length > 0) {
            parcel.writeInt(this.categoryIds.length);
            parcel.writeIntArray(this.categoryIds);
        } else {
            parcel.writeInt(0);
        }
    }
}
