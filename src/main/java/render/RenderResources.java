/*
 * Bundles the four objects the board's shapes draw with, so they can be passed along as one; each
 * field keeps the reference it was given.
 */
package render;

import app.cardlayout.CardLayout;
import app.cardlayout.TableParams;
import app.board.BoardPaints;

import drawables.CardDrawables;

/**
 * What the board shapes draw with: the paints, the card drawables, the table params and the
 * table geometry.
 */
public final class RenderResources {
    public final BoardPaints paints;
    public final CardDrawables drawables;
    public final TableParams settings;
    public final CardLayout layout;

    public RenderResources(BoardPaints paints, CardDrawables drawables, TableParams settings, CardLayout layout) {
        this.paints = paints;
        this.drawables = drawables;
        this.settings = settings;
        this.layout = layout;
    }
}
