package believe.can.woxiangwoxing.img;

/**
 * Declares no fields or methods, so instances hold no state.
 */
public class ImageLoadConfig {

}
