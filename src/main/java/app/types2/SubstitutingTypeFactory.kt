/*
 * Implements hook e by running the given type's l0 result, cast to KotlinType, through the
 * substitutor at invariant variance and returning what n gives on the result. The !! throws if
 * that is null.
 */
package app.types2

import app.types.KotlinType
import app.types.TypeCheckerState
import app.types.TypeSubstitutor
import app.types.Variance
import app.types.c_2
import xc.KotlinTypeMarker
import xc.f_2

class SubstitutingTypeFactory(val typeSystem: TypeSystemContext, val substitutor: TypeSubstitutor) : c_2() {
    override fun e(state: TypeCheckerState, type: f_2): KotlinTypeMarker {
        with(typeSystem) {
            val application = substitutor.safeSubstitute(
                type.l0() as KotlinType,
                Variance.INVARIANT
            )
            val applicationType = application.n()!!
            return applicationType
        }
    }
}
