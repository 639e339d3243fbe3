package unnamed;

/**
 * 美颜人脸跟踪状态的回调
 */
public interface TrackingStatusListener {
}
