/*
 * Receives a switch's new value as a one-argument Kotlin function and acts only when kind is 3,
 * writing the value as a boolean through the preferences editor; every other kind returns Unit
 * with no effect.
 */
package app.datastore;

import android.app.Activity;

import app.game.SettingsScreen;

import display.DensityUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A settings switch turned on or off. Kind 3 (the settings screen's separated cards switch) saves
 * "are_cards_separated" in the settings preferences.
 */
public final class SwitchListener extends Lambda implements Function1 {
    public final int kind;
    public final Object owner;

    public SwitchListener(int kind, Object owner) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object isOn) {
        if (this.kind == 3) {
            // Kind 3 needs a SettingsScreen owner and a Boolean argument; anything else fails with
            // a ClassCastException before any preference is written.
            Activity activity = ((SettingsScreen) this.owner).activity;
            DensityUtil.getSettingsPreferences(activity).edit().putBoolean("are_cards_separated", (Boolean) isOn).apply();
        }
        return Unit.INSTANCE;
    }
}
