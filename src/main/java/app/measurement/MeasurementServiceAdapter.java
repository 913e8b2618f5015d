/*
 * Implements y5_2 by forwarding every call to a single wrapped e1_2. Query methods return the
 * delegate's results unchanged. Methods that return nothing build a small object holding the
 * delegate and the call's arguments, and hand it to the delegate's f. The four String getters each
 * pass a fresh q0_2, a selector number and a timeout to h_2.m, then give that outcome and
 * String.class to q0_2.f0 and cast the result.
 */
package app.measurement;

import a8.h_2;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.measurement.g1_2;
import com.google.android.gms.internal.measurement.i1_2;
import com.google.android.gms.internal.measurement.k1_2;
import com.google.android.gms.internal.measurement.q0_2;
import com.google.android.gms.internal.measurement.q1_2;

import java.util.List;
import java.util.Map;

import t4.y5_2;

public final class MeasurementServiceAdapter implements y5_2 {

	/**
	 * Set once in the constructor and used by every method, including as the first argument of
	 * each object passed to f.
	 */
	public final e1_2 delegateService;

	public MeasurementServiceAdapter(e1_2 delegateService) {
		this.delegateService = delegateService;
	}

	@Override
	public final long a() {
		return delegateService.b();
	}

	@Override
	public final int p(String appId) {
		return delegateService.a(appId);
	}

	@Override
	public final List b(String appId, String filter) {
		return delegateService.d(appId, filter);
	}

	@Override
	public final Map c(String appId,String filter,boolean includeInternal) {
		return delegateService.e(appId, filter, includeInternal);
	}

	@Override
	public final void F(String conditionId) {
		// F and y build the same k1_2 and differ only in the last argument: 1 here, 0 in y.
		delegateService.f(new k1_2(delegateService, conditionId, 1));
	}

	@Override
	public final void y(String conditionId) {
		delegateService.f(new k1_2(delegateService, conditionId, 0));
	}

	@Override
	public final void g(String eventName, String paramName,Bundle bundle) {
		delegateService.f(new q1_2(delegateService, eventName, paramName, bundle, true));
	}

	@Override
	public final void h(String name, String origin, Bundle params) {
		delegateService.f(new i1_2(delegateService, name, origin, params, 1));
	}

	// Each lookup waits up to the given number of milliseconds for its result.
	@Override
	public final String i() {
		return (String) q0_2.f0(h_2.m(delegateService, new q0_2(), 4, 500L), String.class);
	}

	@Override
	public final String e() {
		// Unlike the other three getters, selector 0 gets 50 milliseconds rather than 500.
		return (String) q0_2.f0(h_2.m(delegateService, new q0_2(), 0, 50L), String.class);
	}

	@Override
	public final String d() {
		return (String) q0_2.f0(h_2.m(delegateService, new q0_2(), 2, 500L), String.class);
	}

	@Override
	public final String f() {
		return (String) q0_2.f0(h_2.m(delegateService, new q0_2(), 1, 500L), String.class);
	}

	@Override
	public final void m0(Bundle conditionalUserProperty) {
		delegateService.f(new g1_2(delegateService, conditionalUserProperty, 0));
	}


}
