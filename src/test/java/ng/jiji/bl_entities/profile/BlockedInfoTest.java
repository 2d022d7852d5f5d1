/*
 * Checks how a blocked-user answer from the server is read. Its action decides between a redirect,
 * an alert and, for any other action string, an unknown action.
 */
package ng.jiji.bl_entities.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the app does when the server refuses a blocked user's action. */
@RunWith(RobolectricTestRunner.class)
public class BlockedInfoTest {

    @Test
    public void actionDecidesBetweenRedirectAlertAndUpdate() throws Exception {
        BlockedInfo redirect = new BlockedInfo(new JSONObject("{\"reason\":\"duplicate_user\",\"action\":\"redirect\"}"));
        assertTrue(redirect.isRedirectRequired());
        assertFalse(redirect.isUnknownActionRequired());
        assertEquals("duplicate_user", redirect.getReason());

        // The alert has no title field, and getTitle returns its message.
        BlockedInfo alert = new BlockedInfo(new JSONObject("{\"action\":\"alert\",\"message\":\"Not allowed\"}"));
        assertFalse(alert.isRedirectRequired());
        assertFalse(alert.isUnknownActionRequired());
        assertEquals("Not allowed", alert.getTitle());

        // An action string it does not recognize counts as unknown, and an explicit title is
        // returned as given.
        BlockedInfo unknown = new BlockedInfo(new JSONObject("{\"action\":\"verify_face\",\"title\":\"T\"}"));
        assertTrue(unknown.isUnknownActionRequired());
        assertEquals("T", unknown.getTitle());
    }
}
