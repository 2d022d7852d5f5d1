package ng.jiji.imageloader;

/**
 * An owner of an ImageLoader (adapter, page) that its cells load their images through.
 */
public interface IImageLoaderHelper {

    ImageLoader getImageLoader();

    /** The size in pixels images are decoded to (their longer side at most twice this). */
    int getImageBestSize();
}
