/*
 * A page request saying which deep-link action to run; it uses the no-connection layout and is
 * marked not ready, so shouldDownload() is true, and withExtra() sets the extra while allowing
 * chaining.
 */
package ng.jiji.app.api;

import ng.jiji.app.R;

public class DeeplinkTaskRequest extends PageRequest {

    private final Type type;

    public DeeplinkTaskRequest(Type type) {
        super(R.layout.noconnection_fragment);
        this.type = type;
        setDataReady(false);
    }

    public DeeplinkTaskRequest withExtra(String extra) {
        setExtra(extra);
        return this;
    }

    public Type getType() {
        return type;
    }

    public enum Type {
        AUTO_LOGIN_BY_CODE,
        AUTO_LOGIN_URL,
        MAIL_FIRE_LINK,
        ADVERT_GUID,
        RESEND_EMAIL,
        OPEN_IN_BROWSER,
        POSSIBLE_COMPANY_SUBDOMAIN
    }
}
