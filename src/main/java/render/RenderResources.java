package render;

import app.cardlayout.CardLayout;
import app.cardlayout.CarouselState;
import app.chart.ChartPaints;

import drawables.CardDrawables;

/**
 * What the board shapes draw with: the paints, the card drawables, the table params and the
 * table geometry.
 */
public final class RenderResources {
    public final ChartPaints paints;
    public final CardDrawables drawables;
    public final CarouselState settings;
    public final CardLayout layout;

    public RenderResources(ChartPaints paints, CardDrawables drawables, CarouselState settings, CardLayout layout) {
        this.paints = paints;
        this.drawables = drawables;
        this.settings = settings;
        this.layout = layout;
    }
}
