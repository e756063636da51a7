// Stand-in for UltimateBarX's bar settings (see UltimateBarX.kt).
package com.zackratos.ultimatebarx.ultimatebarx;

import android.graphics.Color;

public class BarConfig {
    private boolean fitWindow;
    private boolean light;
    private int color;

    public boolean getFitWindow() { return fitWindow; }
    public void setFitWindow(boolean fitWindow) { this.fitWindow = fitWindow; }
    public boolean getLight() { return light; }
    public void setLight(boolean light) { this.light = light; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }

    public BarConfig transparent() {
        fitWindow = false;
        color = Color.TRANSPARENT;
        return this;
    }
}
