/*
 * Its opposite is a new Unflip on every call, and Unflip answers with Flip.
 */
package ee.britebex.android.solitaire.game;

public final class Flip extends Action {
	@Override
	public Action getOpposite() {
		return new Unflip();
	}
}
