/*
 * Stands in for a face-beauty renderer. It keeps only whether the drawing surface exists, and
 * reports that from onDrawFrame. The beauty-panel callback, camera changes and every Builder
 * setting are accepted and ignored.
 */
package unnamed;

import android.content.Context;

import com.faceunity.beautycontrolview.OnFUControlListener;

/**
 * 美颜渲染：这里是不做 GL 美颜的普通渲染，帧原样通过；美颜面板的设置、摄像头变化和建造参数都不起作用
 */
public class BeautyRenderer implements OnFUControlListener {

    private boolean surfaceCreated = false;

    /**
     * Private, so instances come only from Builder.build.
     */
    private BeautyRenderer() {
    }

    @Override
    public void onBlurLevelSelected(float level) {
    }

    public void onSurfaceCreated() {
        surfaceCreated = true;
    }

    public void onSurfaceDestroyed() {
        surfaceCreated = false;
    }

    public void onCameraChange(int cameraType, int inputImageOrientation) {
    }

    public int onDrawFrame(byte[] img, int width, int height) {
        // The frame bytes are not read or changed. 0 means the surface is up and -1 means it is
        // not.
        return surfaceCreated ? 0 : -1;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder maxFaces(int maxFaces) {
            return this;
        }

        public Builder inputTextureType(int inputTextureType) {
            return this;
        }

        public Builder createEglContext(boolean createEglContext) {
            return this;
        }

        public Builder needReadBackImage(boolean needReadBackImage) {
            return this;
        }

        public Builder setTrackingListener(TrackingStatusListener trackingListener) {
            return this;
        }

        public BeautyRenderer build() {
            return new BeautyRenderer();
        }
    }
}
