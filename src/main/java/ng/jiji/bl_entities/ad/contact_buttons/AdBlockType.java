package ng.jiji.bl_entities.ad.contact_buttons;

/**
 * The blocks of the advert page that the advert's "blocks" map turns on or off, by key.
 */
public enum AdBlockType {
    REQUEST_CALL_BACK("request_call_back"),
    MAKE_AN_OFFER("make_an_offer"),
    START_CHAT("start_chat"),
    OPINIONS("opinions");

    private final String type;

    AdBlockType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
