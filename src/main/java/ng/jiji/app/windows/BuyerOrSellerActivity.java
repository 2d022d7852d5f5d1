/*
 * Asks a new user whether they buy, sell or both, then hands off to JijiActivity. Each of the
 * three choice buttons stores the matching HintsPrefs user type and logs a "buyer_or_seller" tag
 * event before leaving. The close button and the back key leave without a choice and go through
 * goToMainActivity, which stores the combined type only if no type was recorded yet.
 */
package ng.jiji.app.windows;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ng.jiji.analytics.events.Event;
import ng.jiji.app.JijiActivity;
import ng.jiji.app.JijiApp;
import ng.jiji.app.R;
import ng.jiji.app.config.HintsPrefs;

public class BuyerOrSellerActivity extends Activity implements View.OnClickListener
{
    private HintsPrefs prefs;


    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        prefs = JijiApp.app().getHintsPrefs();

        setContentView(R.layout.dialog_buyer_or_seller);

        findViewById(R.id.buy).setOnClickListener(this);
        findViewById(R.id.sell).setOnClickListener(this);
        findViewById(R.id.buy_sell).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }


    @Override
    public void onBackPressed()
    {
        goToMainActivity();
    }


    /**
     * Shared exit path for every button and for back; it always starts JijiActivity and finishes
     * this screen so it does not stay on the back stack.
     */
    private void goToMainActivity()
    {
        // Only the close button and back reach here with UNKNOWN; choice buttons have already
        // stored a type, so this never overwrites a real answer and logs "close" only for a
        // dismissal.
        if (prefs.getUserType() == HintsPrefs.UserAppUsageType.UNKNOWN)
        {
            prefs.setUserType(HintsPrefs.UserAppUsageType.BUYER_AND_SELLER);
            JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent("buyer_or_seller", "close", "new_device"));
        }
        Intent intent = new Intent(this, JijiActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }


    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.buy)
        {
            prefs.setUserType(HintsPrefs.UserAppUsageType.BUYER);
            JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent("buyer_or_seller", "buyer", "new_device"));
        }
        else if (v.getId() == R.id.sell)
        {
            prefs.setUserType(HintsPrefs.UserAppUsageType.SELLER);
            JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent("buyer_or_seller", "seller", "new_device"));
        }
        else if (v.getId() == R.id.buy_sell)
        {
            prefs.setUserType(HintsPrefs.UserAppUsageType.BUYER_AND_SELLER);

            JijiApp.app().getEventsManager().log(new Event.SimpleTagEvent("buyer_or_seller",
                    "buyer_seller", "new_device"));
        }
        // The close button matches no branch above and arrives here with the type unchanged, so
        // the default is applied inside goToMainActivity.
        goToMainActivity();
    }
}
