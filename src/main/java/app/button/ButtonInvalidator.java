package app.button;

import android.view.View;

import ee.britebex.android.view.button.ThemeableButton;

import ga.m_2;

import functions.a_2;

import qa.k_2;

/**
 * Redraw callback for a button; the index chooses how the redraw is requested.
 */
public final class ButtonInvalidator extends k_2 implements a_2 {
  public final ThemeableButton button;
  public final int index;

  public ButtonInvalidator(ThemeableButton button, int index) {
    super(0);
    this.index = index;
    this.button = button;
  }

  @Override
  public final Object b() {
    m_2 unit = m_2.a;
    View thisobj = button;
    int obj = index;
    // Both outer cases behave alike. Index 0 redraws on the next animation frame; any other index
    // uses postInvalidate.
    switch (this.index) {
      case 0:
        switch (obj) {
          case 0:
            thisobj.postInvalidateOnAnimation();
            break;
          default:
            thisobj.postInvalidate();
            break;
        }
        return unit;
      default:
        switch (obj) {
          case 0:
            thisobj.postInvalidateOnAnimation();
            break;
          default:
            thisobj.postInvalidate();
            break;
        }
        return unit;
    }
  }
}
