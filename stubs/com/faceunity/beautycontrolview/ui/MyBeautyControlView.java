package com.faceunity.beautycontrolview.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.faceunity.beautycontrolview.OnFUControlListener;

/**
 * Stand-in for the beauty kit's panel: one slider for the blur level, handed to the listener.
 */
public class MyBeautyControlView extends SeekBar {

    private OnFUControlListener onFUControlListener;

    public MyBeautyControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (onFUControlListener != null) {
                    onFUControlListener.onBlurLevelSelected(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setOnFUControlListener(OnFUControlListener listener) {
        onFUControlListener = listener;
    }

    public void updateView() {
        invalidate();
    }

    public void onResume() {
    }
}
