/*
 * Mirror of Flip: asking for its opposite builds a new Flip each time.
 */
package ee.britebex.android.solitaire.game;

public final class Unflip  extends Action {
	@Override
	public Action getOpposite() {
		return new Flip();
	}
}
