package ng.jiji.categories.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A category of adverts. Categories form a tree by parentId (0 for the top level). A "selectable
 * parent" is the "All ..." entry that picks a parent category itself. Two categories are equal when
 * their ids match.
 */
public class Category implements Parcelable {

    /** The "all categories" choice of the category picker. */
    public static final Category ALL_CATEGORIES = new Category(0, 0, "All Categories", "", 0);

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel parcel) {
            return new Category(parcel);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public int id;
    public int parentId;
    public String name;
    public String slug;
    /** The number of adverts in the category; 0 when unknown. */
    public int totalAds;
    /** The usual price of the category's adverts, used to rank suggestions. */
    public float targetPrice;
    /** The url of the category's picture. */
    public String image;
    private boolean isSelectableParent;

    public Category(int id, int parentId, String name, String slug, int totalAds, float targetPrice, String image) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
        this.slug = slug;
        this.totalAds = totalAds;
        this.targetPrice = targetPrice;
        this.image = image;
    }

    public Category(int id, int parentId, String name, String slug, int totalAds) {
        this(id, parentId, name, slug, totalAds, 0f, null);
    }

    protected Category(Parcel parcel) {
        id = parcel.readInt();
        parentId = parcel.readInt();
        name = parcel.readString();
        slug = parcel.readString();
        totalAds = parcel.readInt();
        targetPrice = parcel.readFloat();
        image = parcel.readString();
        isSelectableParent = parcel.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeInt(parentId);
        parcel.writeString(name);
        parcel.writeString(slug);
        parcel.writeInt(totalAds);
        parcel.writeFloat(targetPrice);
        parcel.writeString(image);
        parcel.writeInt(isSelectableParent ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getTotalAds() {
        return totalAds;
    }

    public float getTargetPrice() {
        return targetPrice;
    }

    public boolean isSelectableParent() {
        return isSelectableParent;
    }

    public void setIsSelectableParent(boolean selectableParent) {
        isSelectableParent = selectableParent;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Category && ((Category) other).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
