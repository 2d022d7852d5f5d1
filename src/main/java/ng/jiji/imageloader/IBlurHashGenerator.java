package ng.jiji.imageloader;

/**
 * Gives the blur hash of the placeholder shown for an image key while it loads.
 */
public interface IBlurHashGenerator {

    String generateNextBlur(String key);
}
