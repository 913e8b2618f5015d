package com.google.android.gms.internal.ads;

/**
 * The game's own helper bag, kept under the name its callers import (it is app code, not the ads SDK's class):
 * card rules, decks, colours and themes. Members are added as their callers come into the build.
 */
public final class k71 {

    private k71() {
    }
}
