/* Stand-in for the PDF viewer widget: may draw over the shown page (page size in pixels, 0-based page). */
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

public interface OnDrawListener {
    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
