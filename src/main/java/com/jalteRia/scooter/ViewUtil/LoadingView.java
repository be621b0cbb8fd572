/*
 * Wraps the loading_view layout in a FrameLayout, so a layout file can place it as one view and
 * show or hide it as a whole.
 */
package com.jalteRia.scooter.ViewUtil;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.jalteRia.scooter.R;

/**
 * The loading overlay that screens show while they wait, and hide with setVisibility. It holds
 * the loading_view layout, a spinning progress bar over a dimmed background.
 */
public class LoadingView extends FrameLayout {

    /**
     * Only the constructor with an AttributeSet exists, so the view is made by inflating it from
     * XML.
     */
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToParent true adds the inflated layout as this view's child.
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.loading_view, this, true);
    }
}
