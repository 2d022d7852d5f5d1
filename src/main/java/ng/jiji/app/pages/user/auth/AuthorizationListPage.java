/*
 * Login choice screen. It wires the login and sign-up buttons, logs an event for each choice, and
 * opens the chosen flow with the page's redirect request so the user can be sent on afterwards.
 * Each event is tagged by the base class with the action and the preferred auth type. The screen
 * returns 0 as its top bar layout.
 */
package ng.jiji.app.pages.user.auth;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import ng.jiji.app.R;
import ng.jiji.app.api.RequestBuilder;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.views.bars.BarAppearance;

public class AuthorizationListPage extends BaseAuthPage implements
        View.OnClickListener {

    public AuthorizationListPage() {
        layout = R.layout.fragment_authorization_list;
    }

    @Override
    protected String getPreferredAuthType() {
        // The preferred auth type used in event tags is "login" once the login_once setting is
        // true, and "red" otherwise.
        if (Prefs.settings(callbacks.getApplicationContext()).getBoolean("login_once", false)) {
            return "login";
        } else {
            return "red";
        }
    }

    @Override
    public String getPageName() {
        return "Login";
    }

    @Override
    protected CharSequence getTitle() {
        return "Login";
    }

    @Override
    public int getTopBarLayout() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, which sets the action and auth type that logEvent reads.
        logEvent("login_screen");

        view.findViewById(R.id.gplus_login).setOnClickListener(this);
        view.findViewById(R.id.fb_login   ).setOnClickListener(this);
        view.findViewById(R.id.email_login).setOnClickListener(this);
        view.findViewById(R.id.sign_up    ).setOnClickListener(this);

        // The more button is handled by BaseAuthPage.onClick, which opens its popup menu.
        view.findViewById(R.id.more).setOnClickListener(this);
        view.findViewById(R.id.privacy_policy).setOnClickListener(this);

        View bgImage = view.findViewById(R.id.bg_image);
        // With a hidden bottom bar, the background image's bottom margin is set to 0; if the
        // layout params are not margin params, the cast error is printed and ignored.
        if (getBottomBarAppearance() == BarAppearance.HIDDEN) {
            try {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bgImage.getLayoutParams();
                params.bottomMargin = 0;
                bgImage.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.gplus_login) {
            logEvent("login_screen_success_google");
            // Social login passes the redirect request, which is null when the page request
            // carries none.
            callbacks.getSocialNetworks().loginGPlus(getRedirectRequest());
        }
        else if (id == R.id.fb_login) {
            logEvent("login_screen_success_fb");
            // Here the redirect goes through the router's page-redirect callback rather than
            // directly, and false is passed as the second argument.
            callbacks.getSocialNetworks().loginFB(
                    callbacks.getRouter().getPageRedirectApiCallback(
                            getRedirectRequest()), false
            );
        }
        else if (id == R.id.email_login) {
            logEvent("login_screen_open_login");
            // Email login and registration put the redirect request into the next page request, so
            // it survives that page.
            open(RequestBuilder.makeEmailAuthorization(getRedirectRequest()));
        }
        else if (id == R.id.sign_up) {
            logEvent("login_screen_open_reg");
            open(RequestBuilder.makeRegister(getRedirectRequest()));
        }
        else if (id == R.id.privacy_policy) {
            logEvent("login_screen_policy");
            open(RequestBuilder.makePrivacyPolicy());
        }
        else {
            // Other ids, including more, fall through to BaseAuthPage.
            super.onClick(view);
        }
    }
}
