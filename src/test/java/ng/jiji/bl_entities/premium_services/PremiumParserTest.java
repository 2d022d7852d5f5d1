/*
 * Checks that the premium parser reads a paid package from JSON into an item, including its type,
 * price, duration, selection, advantages and remainings. It also checks that toJSON writes the
 * item back in a form the parser reads again. An unknown type string gives a null type instead of
 * failing the parse.
 */
package ng.jiji.bl_entities.premium_services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The paid packages the payment pages pass on as JSON. */
@RunWith(RobolectricTestRunner.class)
public class PremiumParserTest {

    @Test
    public void packageIsReadAndWrittenBack() throws Exception {
        JSONObject json = new JSONObject("{\"id\":\"top-7\",\"type\":\"TOP\",\"category\":\"tops\",\"price\":1500,"
                + "\"duration\":7,\"payment_url\":\"https://pay/1\",\"selected\":true,"
                + "\"advantages\":[{\"text\":\"More views\"}],\"remainings\":[{\"id\":2,\"money\":10,\"name\":\"n\"}]}");

        PremiumServiceItem item = PremiumParser.parsePremiumServiceItem(json);

        // The type string "TOP" maps to its enum constant.
        assertEquals(PremiumServiceType.TOP, item.getType());
        assertEquals("top-7", item.getId());
        assertEquals("tops", item.getCategory());
        assertEquals(1500L, item.getPriceLong());
        assertEquals(7, item.getDurationDays());
        assertTrue(item.isSelected());
        // Each advantage's text becomes its title.
        assertEquals("More views", item.getAdvantages().get(0).getTitle());
        assertEquals(10L, item.getRemainings().get(0).getMoney());

        // The round trip keeps the id, type, payment url and price.
        PremiumServiceItem back = PremiumParser.parsePremiumServiceItem(PremiumParser.toJSON(item));
        assertEquals(item.getId(), back.getId());
        assertEquals(item.getType(), back.getType());
        assertEquals(item.getPaymentUrl(), back.getPaymentUrl());
        assertEquals(item.getPriceLong(), back.getPriceLong());
        assertNull(PremiumParser.parsePremiumServiceItem(new JSONObject("{\"type\":\"gold\"}")).getType());
    }
}
