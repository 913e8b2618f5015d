/*
 * Serves two unrelated uses selected by index, and descriptor is cast to a different type in each
 * case. Index 0 sets a GameScreen's baseScore to i. Any other index returns the i-th value
 * parameter of an Element.
 */
package app.game;

import kotlin.jvm.internal.Intrinsics;
import common.UnitValue;
import functions.ClickHandler;
import lambdas.FunctionBase;
import app.settings.Element;
import reflection.ValueParameter;

public final class ValueParameterGetter extends FunctionBase implements ClickHandler {
   public final int index;
   /**
    * Its type must match index: a GameScreen for 0 and an Element otherwise, or the cast fails.
    */
   public final Object descriptor;
   public final int i;

   public ValueParameterGetter(Object descriptor, int i, int index) {
      super(0);
      this.index = index;
      this.descriptor = descriptor;
      this.i = i;
   }

   @Override
   public final Object invoke() {
      switch(this.index) {
      case 0:
         // Here i is the score value to assign, not a list position.
         GameScreen screen = (GameScreen)this.descriptor;
         screen.baseScore = this.i;
         return UnitValue.INSTANCE;
      default:
         // Throws if i is outside the parameter list; the value read is checked for null before it
         // is returned.
         Object parameter = ((Element)this.descriptor).getValueParameters().get(this.i);
         Intrinsics.checkNotNullExpressionValue(parameter, "descriptor.valueParameters[i]");
         return (ValueParameter)parameter;
      }
   }
}
