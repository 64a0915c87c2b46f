// Stand-in for Blaze3D's Window: a fixed-size window (854x480 at gui scale 2) with no pixels.
package com.mojang.blaze3d.platform;

public class Window {
    private int width;
    private int height;
    private double guiScale;
    private int guiScaledWidth;
    private int guiScaledHeight;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
        m_85378_(2.0D);
    }

    public int m_85441_() { return width; }  // framebuffer width
    public int m_85442_() { return height; } // framebuffer height
    public int m_85443_() { return width; }  // screen width
    public int m_85444_() { return height; } // screen height
    public int m_85445_() { return guiScaledWidth; }
    public int m_85446_() { return guiScaledHeight; }

    public void m_85378_(double scale) {
        this.guiScale = scale;
        this.guiScaledWidth = (int) Math.ceil(width / scale);
        this.guiScaledHeight = (int) Math.ceil(height / scale);
    }
}
