/*
 * Checks how the advert parser reads a full advert and how the list parser reads a list entry, and
 * that each can read back the JSON it writes. AdParser puts the currency prefix it was given
 * before the price and builds typed attributes from array-shaped and object-shaped entries. It
 * keeps one of the two contact buttons and turns an advert into a list item. CategoryItemParser
 * returns an advert item or an extend entry depending on the JSON it receives, and returns null
 * for an entry without an id.
 */
package ng.jiji.bl_entities.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ng.jiji.bl_entities.ad.attributes.AdGeoAttribute;
import ng.jiji.bl_entities.ad.attributes.AdGroupAttribute;
import ng.jiji.bl_entities.ad.contact_buttons.AdButtonType;
import ng.jiji.bl_entities.ad_list.CategoryItemParser;
import ng.jiji.bl_entities.ad_list.ExtendItemParser;
import ng.jiji.bl_entities.ad_list.SearchExtendInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The advert page's advert and the advert lists' entries, as read from the API and the caches. */
@RunWith(RobolectricTestRunner.class)
public class AdParsingTest {

    @Test
    public void advertReadsAttributesButtonsAndWritesBack() throws Exception {
        // An attribute comes either as an array of name, value, data type and optional unit, or as
        // an object with data_type, attr_name and attr_value; the geo value holds an address and
        // coordinates, and the group value is a list of rows of name-value pairs.
        JSONObject json = new JSONObject("{\"id\":42,\"user_id\":7,\"title\":\"Corolla\",\"price\":\"1500\","
                + "\"images\":[{\"id\":1,\"url\":\"u1\"}],\"blocks\":{\"start_chat\":false},"
                + "\"attributes\":[[\"Mileage\",12000,\"int\",\"km\"],"
                + "{\"data_type\":\"str\",\"attr_name\":\"Color\",\"attr_value\":\"Red\"},"
                + "[\"Where\",{\"address\":\"Main st\",\"latitude\":1.5,\"longitude\":2.5},\"geo\"],"
                + "[\"Jobs\",[[[\"a\",\"1\"],[\"b\",\"2\"]],[[\"c\",\"3\"]]],\"other\"]],"
                + "\"contact_buttons\":[{\"type\":\"chat\"},{\"type\":\"teleport\"}]}");

        // The argument is the currency prefix, so price "1500" becomes "$1500".
        AdParser parser = new AdParser("$");
        Ad ad = parser.parse(json);

        assertEquals("$1500", ad.getPriceText());
        // An int attribute with a unit joins value and unit with a space: 12000 and km give "12000
        // km".
        assertEquals("12000 km", ad.getAttributes().get(0).getValue());
        assertEquals("Red", ad.getAttributes().get(1).getValue());
        AdGeoAttribute geo = (AdGeoAttribute) ad.getAttributes().get(2);
        assertTrue(geo.hasCoordinates() && geo.isDisplayedSeparately());
        // Rows are joined with <br> and each row's values with ", " while the names are left out:
        // rows (1, 2) and (3) give "1, 2<br>3".
        assertEquals("1, 2<br>3", ((AdGroupAttribute) ad.getAttributes().get(3)).getValue());
        // Of the chat and teleport buttons, only the chat button remains.
        assertEquals(1, ad.getContactButtons().size());
        assertEquals(AdButtonType.CHAT, ad.getContactButtons().get(0).getType());
        assertFalse(ad.getBlocksMap().get("start_chat"));
        assertEquals("u1", ad.getImageUrls().get(0));

        // The round trip through toJSON keeps the title, all four attributes, the geo coordinates
        // and the chat button.
        Ad back = parser.parse(parser.toJSON(ad));
        assertEquals(ad.getTitle(), back.getTitle());
        assertEquals(4, back.getAttributes().size());
        assertEquals(geo.getLatitude(), ((AdGeoAttribute) back.getAttributes().get(2)).getLatitude());
        assertEquals(AdButtonType.CHAT, back.getContactButtons().get(0).getType());

        // The list item takes the advert's id and its first image url, and with one image its
        // photo count is 1.
        AdItem item = parser.toAdItem(ad);
        assertEquals(42L, item.getId());
        assertEquals("u1", item.getImgUrl());
        assertEquals(1, (int) item.getPhotoCount());
    }

    @Test
    public void listEntriesAndExtendEntryRoundTrip() throws Exception {
        // A list entry carries a ready price text in price_view, the amount and bulk prices in
        // price_obj, the region path in regions_display, and attrs made of name, value and unit.
        JSONObject json = new JSONObject("{\"id\":9,\"title\":\"Phone\",\"price_view\":\"₦ 5,000\",\"is_top\":true,"
                + "\"regions_display\":[\"Lagos\",\"Ikeja\"],\"attrs\":[{\"name\":\"RAM\",\"value\":\"4\",\"unit\":\"GB\"}],"
                + "\"price_obj\":{\"value\":5000,\"view\":\"₦ 5,000\",\"bulk\":[{\"price\":\"1\",\"text\":\"a\"},{\"price\":\"2\",\"text\":\"b\"}]},"
                + "\"event_params\":{\"cpc_campaign_id\":3},\"X-Listing-ID\":\"L\",\"images\":[{\"id\":1,\"url\":\"x\"}]}");
        CategoryItemParser parser = new CategoryItemParser(new AdItemParser(), new ExtendItemParser(true));

        AdItem item = (AdItem) parser.parseItem(json);
        assertEquals("₦ 5,000", item.getPriceText());
        assertEquals(5000L, item.getPriceAmount());
        // Region names are joined with ", ".
        assertEquals("Lagos, Ikeja", item.getRegion());
        assertEquals("4 GB", item.getAttributes().get(0).getValue());
        assertEquals(1, item.getBulkPricesCount());
        assertTrue(item.isTop());
        // A cpc_campaign_id under event_params gives the item campaign params.
        assertTrue(item.cpcCampaignParams() != null);

        // jsonify writes what parseItem reads: the copy equals the original and keeps X-Listing-ID
        // and the image urls.
        AdItem back = (AdItem) parser.parseItem(parser.jsonify(item));
        assertEquals(item, back);
        assertEquals("L", back.getXListingID());
        assertEquals("x", back.images.get(0).getUrl());
        // An entry without an id parses to null.
        assertNull(parser.parseItem(new JSONObject("{\"title\":\"no id\"}")));

        // An extend entry written by ExtendItemParser is read by the same CategoryItemParser and
        // keeps its count of 12 and its confirm flag.
        SearchExtendInfo extend = (SearchExtendInfo) parser.parseItem(new ExtendItemParser(true).jsonify(
                new SearchExtendInfo("More", "/search?x", 12, false)));
        assertEquals(12, extend.getExtendAdsCount());
        assertFalse(extend.isConfirmNeededToExtend());
    }
}
