/*
 * Writes two regions back to back into one Android parcel and reads them both through the creator,
 * checking that a region with no category ids leaves the read position where the next region
 * starts.
 */
package ng.jiji.regions.entities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Regions travel between screens in parcels, several in one parcel. */
@RunWith(RobolectricTestRunner.class)
public class RegionParcelTest {

    @Test
    public void regionWithoutCategoriesDoesNotShiftTheNextOne() {
        Parcel parcel = Parcel.obtain();
        new Region(1, 0, "Lagos", "lagos").writeToParcel(parcel, 0);
        new Region(2, 1, "Ikeja", "ikeja", true, false, new int[]{5, 6}).writeToParcel(parcel, 0);
        // Reading starts wherever writing stopped, so the parcel is rewound first or the creator
        // would find no data.
        parcel.setDataPosition(0);

        Region first = Region.CREATOR.createFromParcel(parcel);
        Region second = Region.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // The second region's parent id and ids can only come back intact if reading the first,
        // id-less region consumed exactly what was written for it.
        assertNull(first.categoryIds);
        assertEquals("Ikeja", second.name);
        assertEquals(1, second.parentId);
        assertArrayEquals(new int[]{5, 6}, second.categoryIds);
    }
}
